/*
 * Checks login credentials with the Spring AuthenticationManager and, on success, stores the
 * result in the security context and turns it into a token via JwtUtil. Wrong credentials surface
 * as an AuthenticationException before anything is stored.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.AuthenticationService;

import ch.syrelix.planbar.planbar_backend_api._MODELS.AuthenticationRequest;
import ch.syrelix.planbar.planbar_backend_api._UTIL.JwtUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

@Service
public class AuthenticationService {
    
    @Autowired
    private AuthenticationManager authenticationManager;

    @Autowired
    private JwtUtil jwtUtil;

    
    /**
     * Passes the email as principal and the password as credentials; authenticate returns an
     * authenticated Authentication or throws.
     */
    public Authentication getAuthentication(AuthenticationRequest loginUser){
        return authenticationManager.authenticate(new
        UsernamePasswordAuthenticationToken(
            loginUser.getEmail(),
            loginUser.getPassword()
        ));
    }

    /**
     * Order matters: the context is set only after authenticate succeeds, so a failed login leaves
     * the context untouched and yields no token.
     */
    public String generateToken(AuthenticationRequest loginUser) throws AuthenticationException{
        // spring checks the given credentials
        Authentication authentication = getAuthentication(loginUser);

        // set Authentication so that Spring recognizes the user
        SecurityContextHolder.getContext().setAuthentication(authentication);

        // generate new Token
        return jwtUtil.generateToken(authentication);
    }

    
}
