/*
 * Exposes subject endpoints: an admin-only sync that fetches the subject list from the external
 * REST service with the current user's Mocknetz token, stores each entry and returns what was
 * stored, and a lookup of the subjects linked to the current user.
 */
package ch.syrelix.planbar.planbar_backend_api._CONTROLLERS.EntityController;

import ch.syrelix.planbar.planbar_backend_api.Subject.Subject;
import ch.syrelix.planbar.planbar_backend_api.Subject.SubjectDTO;
import ch.syrelix.planbar.planbar_backend_api.Subject.SubjectRepository;
import ch.syrelix.planbar.planbar_backend_api.User.User;
import ch.syrelix.planbar.planbar_backend_api._CONFIG.Constants;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AuthenticationService.AuthenticatedUserService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.EntityServices.SubjectService;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.RequestEntity;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping(Constants.BASE_API_URL + "/subjects")
public class SubjectController {

    @Autowired
    AuthenticatedUserService authenticatedUserService;
    @Autowired
    SubjectService subjectService;
    @Autowired
    SubjectRepository subjectRepo;


    @PreAuthorize("hasRole('Admin')")
    @GetMapping("/update")
    public List<Subject> getSubjects() throws RestClientException, URISyntaxException {
        User currentUser = authenticatedUserService.getCurrentUser();
        List<Subject> subjectList = new ArrayList<>();
        // A new RestTemplate is built per call; with its default error handling, a non-2xx answer
        // from the external service throws a RestClientException out of this handler.
        RestTemplate restTemplate = new RestTemplate();
        HttpHeaders headers = new HttpHeaders();
        // to provide the user's credentials we create the headers for the API call
        headers.setBearerAuth(currentUser.getMocknetzToken());
        // create API call
        ResponseEntity<SubjectDTO[]> mockNetzSubjectResponse =
                restTemplate.exchange(
                        RequestEntity.get(new URI(Constants.EXT_REST_URL + "/faecher"))
                                .headers(headers)
                                .build(), SubjectDTO[].class);
        List<SubjectDTO> mockNetzSubjects = Arrays.asList(mockNetzSubjectResponse.getBody());

        // Each DTO is converted to a Subject and passed to saveOrUpdate; the list collects the
        // values that call returns, in the order the external service sent them.
        for (SubjectDTO s: mockNetzSubjects) {
            subjectList.add(subjectService.saveOrUpdate(new Subject(s)));
        }

        return subjectList;
    }

    @GetMapping("/user")
    public ResponseEntity<?> getSubjectsForUser() {
        User currentUser = authenticatedUserService.getCurrentUser();

        try {
            // The user id is passed to the repository query as a string.
            List<Subject> subjectList = subjectRepo.findAllSubjectsForUser(currentUser.getId().toString());
            return ResponseEntity.ok(subjectList);

        } catch (Exception e) {

        }

        // Reached only when the lookup throws; a query that returns a list, even an empty one, is
        // answered with 200 above.
        return new ResponseEntity<>("No subjects found", HttpStatus.BAD_REQUEST);
    }

}
