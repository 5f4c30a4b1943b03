/*
 * Serves the authentication endpoints under the base API path: a public ping, a login that returns
 * a token and the caller's identity, a password change for the signed-in user, and two
 * role-limited pings. Login and password change both read the signed-in user from
 * AuthenticatedUserService. The password change first checks the current password through the
 * AuthenticationManager, then stores a BCrypt hash of the new one through UserRepository. Failures
 * in login and password change become status codes instead of propagating.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi._Controllers.AuthenticationController;

import ch.syrelix.planbar.planbar_mockschooladminapi.User.Security.PasswordDTO;
import ch.syrelix.planbar.planbar_mockschooladminapi.User.User;
import ch.syrelix.planbar.planbar_mockschooladminapi.User.UserRepository;
import ch.syrelix.planbar.planbar_mockschooladminapi._Controllers.ControllerConstant;
import ch.syrelix.planbar.planbar_mockschooladminapi._MODELS.AuthenticationRequest;
import ch.syrelix.planbar.planbar_mockschooladminapi._MODELS.AuthenticationResponse;
import ch.syrelix.planbar.planbar_mockschooladminapi._Services.AuthenticationService.AuthenticatedUserService;
import ch.syrelix.planbar.planbar_mockschooladminapi._Services.AuthenticationService.AuthenticationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = ControllerConstant.BASE_API_URL + "/authentication")
public class AuthenticationController {

    /**
     * The manager and repository are field-injected, while the two services arrive through the
     * constructor; the manager is used only by the password change.
     */
    @Autowired
    AuthenticationManager authenticationManager;
    @Autowired
    UserRepository userRepo;
    private final AuthenticatedUserService authenticatedUserService;
    private final AuthenticationService service;

    public AuthenticationController(
            AuthenticationService service,
            AuthenticatedUserService
                    authenticatedUserService
    ) {
        this.service = service;
        this.authenticatedUserService = authenticatedUserService;
    }

    @RequestMapping(value = "/ping", method = RequestMethod.GET)
    public String ping() {
        return "Willkommen bei MockNetz - öffentlicher ping";
    }

    @RequestMapping(value = "/authenticate", method = RequestMethod.POST)
    public ResponseEntity<?> authenticateUser(@RequestBody AuthenticationRequest authenticationRequest
    )
            throws AuthenticationException {
        try {
            // The token is generated first and the current user is read right after it. Any
            // exception from either step, including rejected credentials, is caught below and
            // gives 406 with a plain text body instead of the JSON response.
            final String token = service.generateToken(authenticationRequest);
            User currentUser = authenticatedUserService.getCurrentUser();
            return ResponseEntity.ok(
                    new AuthenticationResponse(
                            token,
                            currentUser.getId(),
                            currentUser.getVorname() + " " + currentUser.getName(),
                            currentUser.getFunktion(),
                            currentUser.getEmail()));
        } catch (Exception e) {
            return new ResponseEntity<>("Authentication failed", HttpStatus.NOT_ACCEPTABLE);
        }

    }

    @PostMapping(value = "/passwordupdate", consumes = "application/json")
    @ResponseStatus(HttpStatus.OK)
    public ResponseEntity<?> updateUserPassword(
            @RequestBody PasswordDTO passwordDTO
    ) {
        // This read sits outside the try, so a failure to resolve the signed-in user is not mapped
        // to a status here.
        User currentUser = authenticatedUserService.getCurrentUser();
        BCryptPasswordEncoder encoder = new BCryptPasswordEncoder();
        encoder.encode(passwordDTO.getCurrentPassword());
        try {
            // Checks the supplied current password against the signed-in user's email. A wrong
            // password makes authenticate throw, which the outer catch turns into 403.
            Authentication authentication = authenticationManager
                    .authenticate(new UsernamePasswordAuthenticationToken
                            (currentUser.getEmail(),
                                    passwordDTO.getCurrentPassword()));
            // An unauthenticated result that arrives without an exception gives 400 instead of
            // 403.
            if (authentication.isAuthenticated()) {
                try {
                    // The new password is hashed with the local BCrypt encoder and written by user
                    // id. A failure while hashing or patching gives 400 with an empty body.
                    String newEncodedPassword = encoder.encode(passwordDTO.getNewPassword());
                    userRepo.patchPassword(currentUser.getId(), newEncodedPassword);
                    return ResponseEntity.ok("Password updated");
                } catch (Exception e) {
                    return new ResponseEntity<>(null, HttpStatus.BAD_REQUEST);
                }
            } else {
                return new ResponseEntity<>(null, HttpStatus.BAD_REQUEST);
            }
        } catch (Exception e) {
            return new ResponseEntity<>(null, HttpStatus.FORBIDDEN);
        }
    }

    /**
     * Spring's hasRole adds the ROLE_ prefix, so the caller needs the authority ROLE_Teacher;
     * other callers are refused before the method body runs.
     */
    @PreAuthorize("hasRole('Teacher')")
    @RequestMapping(value = "/teacherping", method = RequestMethod.GET)
    public String teacherPing() {
        return "Nur Lehrer können das lesen";
    }


    /**
     * Same check as the teacher ping, but for the authority ROLE_Student.
     */
    @PreAuthorize("hasRole('Student')")
    @RequestMapping(value = "/studentping", method = RequestMethod.GET)
    public String studentPing() {
        return "Nur Lernende können das lesen";
    }

}
