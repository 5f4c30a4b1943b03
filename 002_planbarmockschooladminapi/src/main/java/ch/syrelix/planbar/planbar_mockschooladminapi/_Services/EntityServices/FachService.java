/*
 * Declares fetching a Fach by its tag, creating it if absent, and collecting the Faecher of a
 * user's Kurse.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi._Services.EntityServices;

import ch.syrelix.planbar.planbar_mockschooladminapi.Fach.Fach;
import ch.syrelix.planbar.planbar_mockschooladminapi.User.User;

import java.util.List;

public interface FachService {

    Fach getOrSaveFach(String fachKuerzel);
    List<Fach> getAllFaecherForUser(User currentUser);
}
