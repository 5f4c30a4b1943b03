/*
 * Extends Spring's RestTemplate with a helper that joins a relative path onto the external REST
 * base URL and GETs the decoded body. When the service can't be reached, it returns a fixed error
 * string instead.
 */
package ch.syrelix.planbar.planbar_backend_api._REST;

import ch.syrelix.planbar.planbar_backend_api._CONFIG.Constants;

import org.springframework.http.HttpMethod;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

public class RestTemplateImpl extends RestTemplate {

    // Only GET is handled; any other method returns null.
    public Object callToRestAPI(HttpMethod httpMethod, String path, Object requestObject, Class<?> responseObject) {

        // The slash is always inserted, so a path that already starts with one produces a double
        // slash.
        String url = Constants.EXT_REST_URL + "/" + path;

        if (httpMethod.equals(HttpMethod.GET)) {
            try {
                return getForObject(url, responseObject);
            } catch (ResourceAccessException e) {
                // Callers get a String here instead of the requested type, so they must check
                // before casting. Other RestClientExceptions, such as HTTP error statuses, still
                // propagate.
                return "Cannot access API";
            }
        }

        return null;
    }


    public Object callToRestAPI(HttpMethod httpMethod, String path, Class<?> responseObject) {
        String url = Constants.EXT_REST_URL + "/" + path;

        if (httpMethod.equals(HttpMethod.GET)) {
            try {
                return getForObject(url, responseObject);
            } catch (ResourceAccessException e) {
                return "Cannot access API";
            }
        }

        return null;
    }
}
