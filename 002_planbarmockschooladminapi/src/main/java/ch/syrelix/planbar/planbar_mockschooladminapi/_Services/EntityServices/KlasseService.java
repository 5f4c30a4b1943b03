package ch.syrelix.planbar.planbar_mockschooladminapi._Services.EntityServices;

import ch.syrelix.planbar.planbar_mockschooladminapi.Klasse.Klasse;

/**
 * Declares finding or creating a Klasse derived from a Kurs name.
 */
public interface KlasseService {

    Klasse getOrSaveKlasse(String kursName);
}
