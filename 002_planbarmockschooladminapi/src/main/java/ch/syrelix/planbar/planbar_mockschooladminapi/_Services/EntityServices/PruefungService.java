/*
 * Empty interface; it declares no methods for implementers to provide.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi._Services.EntityServices;

public interface PruefungService {
}
