/*
 * Answers two plain-text greetings under the shared base API path: a GET ping and a root mapping.
 */
package ch.syrelix.planbar.planbar_backend_api._CONTROLLERS.HomeController;

import ch.syrelix.planbar.planbar_backend_api._CONFIG.Constants;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(path = Constants.BASE_API_URL)
public class HomeController {

    @RequestMapping(value = "/ping", method = RequestMethod.GET)
    public String ping() {
        return "Willkommen bei planBar - Das ist unser authorisierter Home Ping";
    }

    /**
     * No method is given, so this root mapping answers every HTTP method, not just GET.
     */
    @RequestMapping("/")
    public @ResponseBody
    String greeting() {
        return "Willkommen bei planBar - public space";
    }
}
