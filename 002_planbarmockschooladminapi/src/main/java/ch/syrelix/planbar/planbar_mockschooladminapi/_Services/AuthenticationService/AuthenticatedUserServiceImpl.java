/*
 * Resolves the logged-in user from Spring Security's thread-bound context and reloads the matching
 * User from the repository by email. Both methods read that context, so they need a thread where
 * authentication is already set.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi._Services.AuthenticationService;

import ch.syrelix.planbar.planbar_mockschooladminapi.User.User;
import ch.syrelix.planbar.planbar_mockschooladminapi.User.UserRepository;

import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

@Service
public class AuthenticatedUserServiceImpl implements AuthenticatedUserService {

    @Autowired
    private UserRepository userRepo;

    @Override
    public boolean hasId(UUID ID) {
        // The principal is cast to User, and its email is the key for the repository lookup.
        String username = ((User) SecurityContextHolder.getContext().getAuthentication().getPrincipal()).getEmail();
        User user = userRepo.findByEmail(username);
        // Only the top 64 bits of the UUID count, with the sign bit cleared; for example, top bits
        // 0x8000000000000005 become 5.
        return user.getId().equals(ID.getMostSignificantBits() & Long.MAX_VALUE);
    }

    @Override
    public User getCurrentUser() {
        Authentication authLoggedInUser = SecurityContextHolder.getContext().getAuthentication();
        // This looks up by the authentication's getName() rather than by the principal's email.
        return userRepo.findByEmail(authLoggedInUser.getName());
    }
}
