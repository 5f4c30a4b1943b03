/*
 * Declares one operation that takes a Pruefung to store and returns a Pruefung.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi._Services.UploadService;

import ch.syrelix.planbar.planbar_mockschooladminapi.Schularbeiten.Pruefung;

public interface UploadService {

    Pruefung uploadExams(Pruefung pruefung);
}
