/*
 * Declares resolving or creating a User from a PruefungImportDTO or a lehrer string, linking a
 * User to a Kurs, and checking whether a Kürzel exists.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi._Services.EntityServices;

import ch.syrelix.planbar.planbar_mockschooladminapi.Kurs.Kurs;
import ch.syrelix.planbar.planbar_mockschooladminapi.Schularbeiten.PruefungImportDTO;
import ch.syrelix.planbar.planbar_mockschooladminapi.User.User;

public interface UserService {
    User getOrSaveUser(PruefungImportDTO pruefungImportDTO, String lehrer);
    void addKursToUser(User user, Kurs kurs);
    Boolean UserDoesNotExist(String lehrer);
}
