/*
 * Spring Security entry point that answers every request failing authentication with HTTP 401 and
 * a fixed message.
 */
package ch.syrelix.planbar.planbar_backend_api._CONFIG.Authentication;

import java.io.IOException;
import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.stereotype.Component;

@Component
public class UnauthorizedEntryPoint implements AuthenticationEntryPoint, Serializable {
    public void commence(HttpServletRequest request, HttpServletResponse response, AuthenticationException authException) throws IOException {
        // The container renders the error response; the authException is unused, so its details
        // never reach the client.
        response.sendError(HttpServletResponse.SC_UNAUTHORIZED, "Du bist noch nicht eingeloggt!");
    }
}
