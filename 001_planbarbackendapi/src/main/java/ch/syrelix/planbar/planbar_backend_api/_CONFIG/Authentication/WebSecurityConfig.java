/*
 * sets up stateless token security: a request filter fills the security context from a token, an
 * authentication manager checks sign-in requests, and method-level rules such as @PreAuthorize are
 * switched on. Both the filter and the manager build the same kind of authentication through
 * authenticationOf.
 */
package ch.syrelix.planbar.planbar_backend_api._CONFIG.Authentication;

import ch.syrelix.planbar.planbar_backend_api.User.User;
import ch.syrelix.planbar.planbar_backend_api.User.UserRepository;
import ch.syrelix.planbar.planbar_backend_api._UTIL.JwtUtil;

import java.util.stream.Collectors;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

@Configuration
@EnableGlobalMethodSecurity(prePostEnabled = true)
public class WebSecurityConfig {

    /**
     * the principal name is the id as text and each role becomes an authority prefixed "ROLE_",
     * e.g. role "Admin" gives "ROLE_Admin", which hasRole('Admin') matches.
     */
    static UsernamePasswordAuthenticationToken authenticationOf(User user) {
        return new UsernamePasswordAuthenticationToken(user.getId().toString(), null, user.getRoles().stream()
                .map(role -> new SimpleGrantedAuthority("ROLE_" + role.getName())).collect(Collectors.toList()));
    }

    // MockNetz has already checked the password: a known user's id as name and password gets the planBar token
    @Bean
    public AuthenticationManager authenticationManager(UserRepository userRepo) {
        return authentication -> {
            String name = authentication.getName();
            // name "42" with credentials "42" looks up user 42; "42" with "43", or "abc", gives
            // null without touching the repository; a digit string beyond the long range makes
            // parseLong throw NumberFormatException instead.
            User user = name != null && name.matches("\\d+") && name.equals(authentication.getCredentials())
                    ? userRepo.findUserById(Long.parseLong(name)) : null;
            if (user == null) {
                throw new BadCredentialsException("Unknown user");
            }
            return authenticationOf(user);
        };
    }

    @Bean
    public SecurityFilterChain filterChain(HttpSecurity http, JwtUtil jwtUtil, UserRepository userRepo,
                                           UnauthorizedEntryPoint unauthorizedEntryPoint) throws Exception {
        // stateless means no HTTP session, so every request to a protected path needs its own
        // token; "/error" stays open so error responses aren't blocked as well. The token filter
        // is created here rather than as a bean, so it runs only inside this chain, before the
        // login filter and before authorization.
        http.csrf().disable()
                .sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS).and()
                .exceptionHandling().authenticationEntryPoint(unauthorizedEntryPoint).and()
                .authorizeRequests()
                .antMatchers("/api/v1/", "/api/v1/authentication/ping", "/api/v1/authentication/authenticate", "/error").permitAll()
                .anyRequest().authenticated().and()
                .addFilterBefore(new JwtRequestFilter(jwtUtil, userRepo), UsernamePasswordAuthenticationFilter.class);
        return http.build();
    }
}
