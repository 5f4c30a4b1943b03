package ch.syrelix.planbar.planbar_mockschooladminapi._Services.EntityServices;

import ch.syrelix.planbar.planbar_mockschooladminapi.Kurs.Kurs;

/**
 * Declares finding or creating a Kurs by name, linked to a Fach tag.
 */
public interface KursService {

    Kurs getOrSaveKurs(String kursname,String fachName);
}
