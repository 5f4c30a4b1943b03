/*
 * Resolves User entities through UserRepository, either from an explicit id or from the Spring
 * Security context of the current thread.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.AuthenticationService;

import ch.syrelix.planbar.planbar_backend_api.User.User;
import ch.syrelix.planbar.planbar_backend_api.User.UserRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

@Service
public class AuthenticatedUserServiceImpl implements AuthenticatedUserService {

    @Autowired
    private UserRepository userRepo;

    @Override
    public User getCurrentUser(Long currentUserId){
        return userRepo.findUserById(currentUserId);
    };

    @Override
    public User getCurrentUser(){
        Authentication authLoggedInUser = SecurityContextHolder.getContext().getAuthentication();
        // The authentication name must be the numeric user id, otherwise Long.parseLong throws
        // NumberFormatException; with no authentication set the call throws NullPointerException.
        return userRepo.findUserById(Long.parseLong(authLoggedInUser.getName()));
    };
}
