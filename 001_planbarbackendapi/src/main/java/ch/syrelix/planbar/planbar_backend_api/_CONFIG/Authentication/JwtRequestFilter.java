/*
 * on each request, turns a bearer token into an authenticated user in the security context before
 * authorization runs.
 */
package ch.syrelix.planbar.planbar_backend_api._CONFIG.Authentication;

import ch.syrelix.planbar.planbar_backend_api.User.User;
import ch.syrelix.planbar.planbar_backend_api.User.UserRepository;
import ch.syrelix.planbar.planbar_backend_api._UTIL.JwtUtil;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.filter.OncePerRequestFilter;

// reads "Authorization: Bearer <planBar token>"; the principal's name is the user id
public class JwtRequestFilter extends OncePerRequestFilter {

    private final JwtUtil jwtUtil;
    private final UserRepository userRepo;

    public JwtRequestFilter(JwtUtil jwtUtil, UserRepository userRepo) {
        this.jwtUtil = jwtUtil;
        this.userRepo = userRepo;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        String header = request.getHeader("Authorization");
        if (header != null && header.startsWith("Bearer ")) {
            try {
                // substring(7) strips "Bearer "; the token's subject is parsed as the user id,
                // e.g. subject "42" loads user 42.
                User user = userRepo.findUserById(Long.parseLong(jwtUtil.getUsernameFromToken(header.substring(7))));
                // a token for a user no longer stored sets nothing, as if the header were missing.
                if (user != null) {
                    SecurityContextHolder.getContext().setAuthentication(WebSecurityConfig.authenticationOf(user));
                }
            } catch (Exception e) {
                // invalid token: the request stays anonymous
            }
        }
        // runs with or without authentication and outside the try, so exceptions from later
        // filters aren't swallowed; unauthenticated requests to protected paths are then refused
        // by the entry point.
        chain.doFilter(request, response);
    }
}
