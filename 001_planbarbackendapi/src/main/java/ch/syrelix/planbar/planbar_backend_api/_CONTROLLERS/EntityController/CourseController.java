package ch.syrelix.planbar.planbar_backend_api._CONTROLLERS.EntityController;

import ch.syrelix.planbar.planbar_backend_api.Course.Course;
import ch.syrelix.planbar.planbar_backend_api.Course.CourseDTO;
import ch.syrelix.planbar.planbar_backend_api.Course.CourseRepository;
import ch.syrelix.planbar.planbar_backend_api.User.User;
import ch.syrelix.planbar.planbar_backend_api._CONFIG.Constants;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AuthenticationService.AuthenticatedUserService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.EntityServices.CourseService;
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

/**
 * Course endpoints: /update pulls the user's courses from MockNetz and stores them, /user reads
 * only the stored courses.
 */
@RestController
@RequestMapping(Constants.BASE_API_URL + "/courses")
public class CourseController {

    @Autowired
    AuthenticatedUserService authenticatedUserService;

    @Autowired
    CourseService courseService;

    @Autowired
    CourseRepository courseRepo;

    @Autowired
    SubjectService subjectService;

    /**
     * Anfrage, um aktuelle Kurse des Users von MockNetz abzurufen und bei Bedarf auf den neusten Stand zu bringen.
     * Anfrage, um aktuelle Fächer des Users von MockNetz abzurufen und bei Bedarf auf den neusten Stand zu bringen.
     * @return membership/Kurse mit Fächern, Bezeichnungen sowie Start-/Endzeiten zurück
     */
    @PreAuthorize("hasRole('Admin')")
    @GetMapping("/update")
    public List<Course> getCourses() throws RestClientException, URISyntaxException {

        // Anfragen mit Userdaten und Websitedaten initialisieren, user holen, liste für api aktualisierte Kurse vorbereiten
        User currentUser = authenticatedUserService.getCurrentUser();

        List<Course> courseList = new ArrayList<>();

        RestTemplate restTemplate = new RestTemplate();

        // hier den authentication header im gewünschten http request setzen
        HttpHeaders headers = new HttpHeaders();
        // Reuses the MockNetz token stored on the user at login. If MockNetz rejects it, exchange
        // throws and the exception leaves this method.
        headers.setBearerAuth(currentUser.getMocknetzToken());
        ResponseEntity<CourseDTO[]> mockNetzCourseResponse =  restTemplate.exchange(
                RequestEntity.get(new URI(Constants.EXT_REST_URL + "/kurse")).headers(headers).build(),
                CourseDTO[].class
        );

        // Konvertieren der erhaltenen Kurse vom MockNetz und Abspeichern ins planbar
        List<CourseDTO> mockNetzCourses = Arrays.asList(mockNetzCourseResponse.getBody());

        // The subject is looked up or created before each course, so every saved course refers to
        // a stored subject. Courses are saved one by one, so a failure partway keeps the earlier
        // ones.
        for (CourseDTO c : mockNetzCourses) {
            courseList.add(courseService.saveOrUpdate(new Course(c, subjectService.getOrSaveSubject(c.getFachId(), currentUser))));
        }

        // signalisieren, dass die Kurse richtig gelesen, gespeichert, zugeordnet und verarbeitet wurden
        return courseList;
    }


    /**
     * Anfrage, um die Kurse eines (eingeloggten) Nutzers anzuzeigen
     * @return ein erfolgreiches OK bei gefundenen courses
     */
    @GetMapping("/user")
    public ResponseEntity<?> getCoursesForUser(){
        User currentUser = authenticatedUserService.getCurrentUser();
        try{
            // The user id is passed as a string to the query.
            List<Course> courseList = courseRepo.findAllCoursesForUser(currentUser.getId().toString());
            return ResponseEntity.ok(courseList);
        } catch (Exception e) {
            // Only a thrown exception gives 400; a result list is returned with 200.
            return new ResponseEntity(
                    "No courses found",
                    HttpStatus.BAD_REQUEST);
        }
    }
}
