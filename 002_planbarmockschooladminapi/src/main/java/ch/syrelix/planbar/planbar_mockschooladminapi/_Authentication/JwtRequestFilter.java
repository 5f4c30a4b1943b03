/*
 * Runs once per request. It takes the username from the bearer token through JwtUtil, loads that
 * user through UserDetailsService, and stores an authenticated token in the SecurityContext.
 * Requests without a valid token continue with no authentication, and the access rules of the
 * security chain decide what they may reach.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi._Authentication;

import ch.syrelix.planbar.planbar_mockschooladminapi._UTIL.JwtUtil;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.web.filter.OncePerRequestFilter;

// liest "Authorization: Bearer <token>" und meldet den User für diese Anfrage an
public class JwtRequestFilter extends OncePerRequestFilter {

    private final JwtUtil jwtUtil;
    private final UserDetailsService userDetailsService;

    public JwtRequestFilter(JwtUtil jwtUtil, UserDetailsService userDetailsService) {
        this.jwtUtil = jwtUtil;
        this.userDetailsService = userDetailsService;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        String header = request.getHeader("Authorization");
        // The check is case-sensitive and needs the trailing space, so "bearer x", or "Bearer"
        // with nothing after it, is skipped.
        if (header != null && header.startsWith("Bearer ")) {
            try {
                // substring(7) removes the seven characters of "Bearer ", so "Bearer abc" yields
                // "abc". An invalid or expired token, or an unknown user, throws and is caught
                // below.
                UserDetails user = userDetailsService.loadUserByUsername(jwtUtil.getUsernameFromToken(header.substring(7)));
                // Credentials are null because the token stands in for the password. The
                // three-argument constructor marks the authentication as authenticated.
                SecurityContextHolder.getContext().setAuthentication(
                        new UsernamePasswordAuthenticationToken(user, null, user.getAuthorities()));
            } catch (Exception e) {
                // ungültiger Token: die Anfrage bleibt anonym
            }
        }
        // Runs in every case, so a failed token check never ends the request here.
        chain.doFilter(request, response);
    }
}
