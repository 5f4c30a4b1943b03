/*
 * Declares two lookups about the caller: whether a UUID matches them, and their User record.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi._Services.AuthenticationService;

import ch.syrelix.planbar.planbar_mockschooladminapi.User.User;

import java.util.UUID;

public interface AuthenticatedUserService {

    boolean hasId(UUID id);
    User getCurrentUser();
}
