package ch.syrelix.planbar.planbar_mockschooladminapi._Services.AuthenticationService;

import ch.syrelix.planbar.planbar_mockschooladminapi._MODELS.AuthenticationRequest;
import ch.syrelix.planbar.planbar_mockschooladminapi._UTIL.JwtUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

/**
 * Checks login credentials and issues a token for the authenticated user.
 */
@Service
public class AuthenticationService {

    @Autowired
    private AuthenticationManager authenticationManager;

    @Autowired
    private JwtUtil jwtUtil;

    /**
     * The manager throws AuthenticationException on bad credentials, so a returned value always
     * means success.
     */
    public Authentication getAuthentication(AuthenticationRequest loginUser) {
        return authenticationManager
                .authenticate(new UsernamePasswordAuthenticationToken(loginUser.getEmail(), loginUser.getPassword()));
    }

    /**
     * The context is set before the token is built, so on failure neither happens and the previous
     * context stays.
     */
    public String generateToken(AuthenticationRequest loginUser) throws AuthenticationException {
        // generate the authentication
        final Authentication authentication = getAuthentication(loginUser);

        // if the username and password does not match an exception will be thrown
        // otherwise we save the authentication in our security context
        SecurityContextHolder.getContext().setAuthentication(authentication);

        // and return a new generated token back to the user :)
        return jwtUtil.generateToken(authentication);
    }
}
