/*
 * Loads a User by id or from the current security context.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.AuthenticationService;

import ch.syrelix.planbar.planbar_backend_api.User.User;

public interface AuthenticatedUserService {
    User getCurrentUser(Long currentUserId);
    User getCurrentUser();
}
