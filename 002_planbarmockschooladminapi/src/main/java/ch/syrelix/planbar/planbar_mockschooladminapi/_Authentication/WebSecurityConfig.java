/*
 * Configures stateless JWT security. Passwords are checked with BCrypt and users are looked up by
 * email. Every request except ping, authenticate and the error path needs an authenticated user,
 * and rejections go to UnauthorizedEntryPoint. JwtRequestFilter runs before the username-password
 * filter, so a bearer token sets the user before access is checked. prePostEnabled turns on
 * method-level checks such as @PreAuthorize.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi._Authentication;

import ch.syrelix.planbar.planbar_mockschooladminapi.User.User;
import ch.syrelix.planbar.planbar_mockschooladminapi.User.UserRepository;
import ch.syrelix.planbar.planbar_mockschooladminapi._UTIL.JwtUtil;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.config.annotation.authentication.configuration.AuthenticationConfiguration;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

@Configuration
@EnableGlobalMethodSecurity(prePostEnabled = true)
public class WebSecurityConfig {

    @Bean
    public PasswordEncoder passwordEncoder() {
        // Stored passwords must be BCrypt-encoded, since matches compares the raw input against an
        // encoded value.
        return new BCryptPasswordEncoder();
    }

    // der Benutzername ist die E-Mail
    @Bean
    public UserDetailsService userDetailsService(UserRepository userRepo) {
        return email -> {
            User user = userRepo.findByEmail(email);
            // A missing user must raise UsernameNotFoundException rather than return null, as the
            // UserDetailsService contract requires.
            if (user == null) {
                throw new UsernameNotFoundException(email);
            }
            return user;
        };
    }

    @Bean
    public AuthenticationManager authenticationManager(AuthenticationConfiguration configuration) throws Exception {
        // Exposes Spring's configured AuthenticationManager as a bean so it can be injected.
        return configuration.getAuthenticationManager();
    }

    @Bean
    public SecurityFilterChain filterChain(HttpSecurity http, JwtUtil jwtUtil, UserDetailsService userDetailsService,
                                           UnauthorizedEntryPoint unauthorizedEntryPoint) throws Exception {
        // CSRF protection is off and no HTTP session is created, so each request must carry its
        // own token.
        http.csrf().disable()
                .sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS).and()
                .exceptionHandling().authenticationEntryPoint(unauthorizedEntryPoint).and()
                .authorizeRequests()
                .antMatchers("/api/v1/authentication/ping", "/api/v1/authentication/authenticate", "/error").permitAll()
                .anyRequest().authenticated().and()
                .addFilterBefore(new JwtRequestFilter(jwtUtil, userDetailsService), UsernamePasswordAuthenticationFilter.class);
        return http.build();
    }
}
