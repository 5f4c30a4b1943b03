/*
 * Handles sign-in against the external MockNetz service and serves ping endpoints for checking
 * access by role. authenticateUser forwards the credentials to MockNetz and parses the JSON reply.
 * It then creates or updates the local User from that reply, issues a Planbar token and records a
 * login stamp. Finally it returns one AuthenticationResponse that combines token, profile,
 * feedback state, work week and to-do items. The ping methods only return fixed strings, and the
 * role ones are limited by @PreAuthorize.
 */
package ch.syrelix.planbar.planbar_backend_api._CONTROLLERS.AuthenticationController;

import ch.syrelix.planbar.planbar_backend_api.User.Monitors.FeedbackRequest.RegularFeedbackRequest;
import ch.syrelix.planbar.planbar_backend_api.User.Monitors.FeedbackRequest.RegularFeedbackRequestRepository;
import ch.syrelix.planbar.planbar_backend_api.User.Monitors.LoginStamp;
import ch.syrelix.planbar.planbar_backend_api.User.Monitors.LoginStampRepository;
import ch.syrelix.planbar.planbar_backend_api.User.ToDoList.ToDoListItem;
import ch.syrelix.planbar.planbar_backend_api.User.ToDoList.ToDoListService;
import ch.syrelix.planbar.planbar_backend_api.User.User;
import ch.syrelix.planbar.planbar_backend_api.User.UserRepository;
import ch.syrelix.planbar.planbar_backend_api._CONFIG.Constants;
import ch.syrelix.planbar.planbar_backend_api._MODELS.AuthenticationRequest;
import ch.syrelix.planbar.planbar_backend_api._MODELS.AuthenticationResponse;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AuthenticationService.AuthenticatedUserService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AuthenticationService.AuthenticationService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.UserServices.UserService;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.core.AuthenticationException;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;

/**
 *  API: /api/v1/authentication wird repräsentiert
 *    - /ping : eine öffentlich einsehbare Seite zu Test von Verbindungen
 *    - /authenticate : Liefert einen Token für den eigenen Server
 *        (Herzstück für den Handshake mit dem MockNetz)
 */
@RestController
@RequestMapping(Constants.BASE_API_URL + "/authentication")
public class AuthenticationController {

    @Autowired
    private UserService userService;

    @Autowired
    UserRepository userRepo;

    @Autowired
    LoginStampRepository loginStampRepository;

    @Autowired
    RegularFeedbackRequestRepository regularFeedbackRequestRepository;

    @Autowired
    ToDoListService toDoListService;

    /**
     * Generates the Planbar token in authenticateUser; it is the only dependency set through the
     * constructor.
     */
    private final AuthenticationService service;

    public AuthenticationController(AuthenticationService service, AuthenticatedUserService authenticatedUserService) {
        this.service = service;
    }


    /**
     * requestMapping() - Ping
     * public ping: Lesezugriff für alle User ohne Authentication
     */
    //TODO delete redundancies!
    @RequestMapping(value = "/ping", method = RequestMethod.GET)
    public ResponseEntity<?> ping() {
        return ResponseEntity.ok("Willkommen beim neuen Planbar - öffentlicher ping");
    }

    /**
     * requestMapping() einen Token vom Planbar-Server bereitstellen
     * Dadurch dieser Server für andere Server verwendbar
     * {@return an auth token for Planbar-Applikation/-Server } für die REST-APIs des Planbar
     */
    @RequestMapping(value = "/authenticate", method = RequestMethod.POST)
    public ResponseEntity<?> authenticateUser (@RequestBody AuthenticationRequest authenticationRequest) throws AuthenticationException, JsonMappingException, JsonProcessingException {

        // Verbindung mit MockNetz testen, indem das Anfragen-Objekt weitergeleitet wird
        RestTemplate restTemplate = new RestTemplate();
        // Sends a copy of the incoming request to MockNetz rather than the bound request object.
        HttpEntity<AuthenticationRequest> mockNetzRequest = new HttpEntity<>(new AuthenticationRequest(authenticationRequest));
        ResponseEntity<String> mockNetzResponse;
        try {
            // RestTemplate's default error handler throws on 4xx/5xx replies, so a rejected login
            // lands in the catch and yields 400. The explicit status check only catches other
            // non-200 replies, which yield 403.
            mockNetzResponse = restTemplate.postForEntity(Constants.EXT_REST_URL + "/authentication/authenticate", mockNetzRequest, String.class);
            if (!(mockNetzResponse.getStatusCode().equals(HttpStatus.OK))){
                return new ResponseEntity<>(HttpStatus.FORBIDDEN);
            }
        } catch (Exception e){
            return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
        }

        // Hintergrund-Infos zur Anmeldung finden
        ObjectMapper mapper = new ObjectMapper();
        // The parsed MockNetz body is used twice: userService builds the local user from it, and
        // username and email in the response are read from it.
        JsonNode mockNetzRoot = mapper.readTree(mockNetzResponse.getBody());

        // PlanBar User eintragen oder updaten
        User currentUser = userService.saveOrUpdate(mockNetzRoot);

        // Neuen PlanBarToken generieren
        AuthenticationRequest planBarAuthentication = new AuthenticationRequest(currentUser.getId().toString(), currentUser.getId().toString());
        // The Planbar token is built from a request whose username and password are both the local
        // user id, so it depends only on that id.
        String planBarToken = service.generateToken(planBarAuthentication);

        LoginStamp loginStamp = new LoginStamp(currentUser);
        // The stamp is saved before counting, so loginCount includes the current login; on a
        // user's first login it is 1.
        loginStampRepository.save(loginStamp);
        Long loginCount = loginStampRepository.countByUserId(currentUser.getId());
        Long regularFeedbackCount = regularFeedbackRequestRepository.countByUserId(currentUser.getId());
        // pro fünf Logins wird ein Feedback erwartet
        Boolean feedbackProvided = (loginCount/5 == regularFeedbackCount);

        // Stays null in the response when the user has never given regular feedback.
        String lastFeedbackDate = null;

        if(regularFeedbackCount > 0){
            // Sorts the feedback login stamps newest first and takes element 0, the latest; this
            // is reached only when regularFeedbackCount > 0, so the list is not expected to be
            // empty.
            LocalDateTime lastUserFeedbackDate = regularFeedbackRequestRepository.findAllByUserId(currentUser.getId()).stream().map((RegularFeedbackRequest::getLoginStamp))
                    .sorted((e1, e2) -> e2.compareTo(e1)).collect(Collectors.toList()).get(0);
            lastFeedbackDate = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(lastUserFeedbackDate);
        }

        // Sends only role names to the client, not the role objects.
        List<String> roles = currentUser.getRoles().stream().map(role-> role.getName()).collect(Collectors.toList());

        List<ToDoListItem> toDoListItems = new ArrayList<>();


        toDoListItems = toDoListService.getToDoListItems(currentUser);

        // Builds the user resource URI from the current request's context path plus
        // "api/v1/users/{id}".
        String fileDownloadUri = ServletUriComponentsBuilder.fromCurrentContextPath()
                .path("api/v1/users/").path(currentUser.getId().toString())
                .toUriString();

        // The nickname, avatar and done-counters come from the stored user, while username and
        // email are read straight from the MockNetz reply; a missing JSON field yields an empty
        // string via path().asText().
        return ResponseEntity.ok(new AuthenticationResponse(planBarToken, currentUser.getMocknetzToken(),
                currentUser.getId(), mockNetzRoot.path("username").asText(), mockNetzRoot.path("email").asText(),
                currentUser.getAvatar(), fileDownloadUri, currentUser.getExamsDoneOnLogout(), currentUser.getHomeworksDoneOnLogout(),
                roles, currentUser.getNickName(), loginCount, lastFeedbackDate, feedbackProvided, currentUser.getPersonalWorkWeek().toMap(),
        toDoListItems));

    }

    /**
     * private element - Endpunkt nach Login
     */
    @RequestMapping(value = "/success")
    public String loginSuccess(){
        return "Login war erfolgreich!";
    }

    /**
     * requestMapping() - Ping für Admins
     */
    @PreAuthorize("hasRole('Admin')")
    @RequestMapping(value = "/adminping", method = RequestMethod.GET)
    public String adminPing(){
        return "Nur Admins können das lesen";
    }

    /**
     * requestMapping() - Ping für alle Lehrenden
     */
    @PreAuthorize("hasRole('Teacher')")
    @RequestMapping(value = "/teacherping", method = RequestMethod.GET)
    public String teacherPing(){
        return "Wir wünschen dir viel Spass beim Unterrichten!";
    }

    /**
     * requestMapping() - Ping für alle Studierenden
     */
    @PreAuthorize("hasRole('Student')")
    @RequestMapping(value = "/studentping", method = RequestMethod.GET)
    public String studentPing(){
        return "Nur Lernende können das lesen";
    }
}
