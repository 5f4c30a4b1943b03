/*
 * Spring Security calls commence when a request without valid authentication reaches a protected
 * resource. It answers with HTTP 401 and a fixed German message instead of any default handling.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi._Authentication;

import java.io.IOException;
import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.stereotype.Component;

@Component
public class UnauthorizedEntryPoint implements AuthenticationEntryPoint, Serializable {

@Override
public void commence(
		HttpServletRequest request, HttpServletResponse response, AuthenticationException authException)
		throws IOException {
	
	//antwortet mit 401 und eigener Fehlermeldung
	response.sendError(HttpServletResponse.SC_UNAUTHORIZED, "Du bist noch nicht eingeloggt!");
}
}
