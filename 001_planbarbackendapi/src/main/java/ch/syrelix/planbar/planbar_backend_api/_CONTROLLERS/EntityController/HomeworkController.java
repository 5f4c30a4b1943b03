package ch.syrelix.planbar.planbar_backend_api._CONTROLLERS.EntityController;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Homework.Homework;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Homework.HomeworkDTO;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.HomeworkStatus;
import ch.syrelix.planbar.planbar_backend_api.Course.Course;
import ch.syrelix.planbar.planbar_backend_api.Course.CourseRepository;
import ch.syrelix.planbar.planbar_backend_api.User.User;
import ch.syrelix.planbar.planbar_backend_api.User.UserRepository;
import ch.syrelix.planbar.planbar_backend_api._CONFIG.Constants;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.HomeworkService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.HomeworkStatusService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AuthenticationService.AuthenticatedUserService;

import java.net.URISyntaxException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestClientException;

/**
 * Endpoints under BASE_API_URL + "/homeworks". Every write here acts for the user that
 * AuthenticatedUserService returns.
 */
@RestController
@RequestMapping(Constants.BASE_API_URL + "/homeworks")
public class HomeworkController {

    @Autowired
    AuthenticatedUserService authenticatedUserService;
    @Autowired
    HomeworkService homeworkService;
    @Autowired
    HomeworkStatusService homeworkStatusService;
    @Autowired
    UserRepository userRepo;
    @Autowired
    CourseRepository courseRepo;

    // create a new homework object from user input but get the homework data from Mocknetz
    @PostMapping(value = "/new", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> createNewHomework(@RequestBody HomeworkDTO homeworkDTO) throws RestClientException, URISyntaxException {

        // This call sits outside the try, so a failure here is not turned into the 400 reply
        // below.
        User currentUser = authenticatedUserService.getCurrentUser();

        try {
            // Find the Course for the assignment
            Course course = new Course();

            // A course id sent by the client wins. Otherwise the course is found by subject and
            // current user, and its id is written back into the DTO so the leader lookup and the
            // service call see it.
            if (homeworkDTO.getKurs() != null) {
                try {
                    // Find the course by course ID if it is there
                    course = courseRepo.findCourseById(homeworkDTO.getKurs());
                } catch (Exception e) { throw e; }
            } else {
                try {
                    // Find the course by subject id
                    course = courseRepo.findCourseBySubjectIdAndUserId(homeworkDTO.getFach().toString(), currentUser.getId().toString());
                } catch (Exception e) { throw e; }
                // Set the new kurs ID
                homeworkDTO.setKurs(course.getId());
            }

            try {
                // Find the teacher and set it as author
                List<User> authors = courseRepo.findCourseLeaders(homeworkDTO.getKurs().toString());
                // The first course leader returned becomes the author. With no leader, or if the
                // lookup throws, the current user is the author.
                if (!authors.isEmpty()) {
                    homeworkDTO.setAuthor(authors.get(0).getId());
                } else {
                    // no course leader found - the current user is the author
                    homeworkDTO.setAuthor(currentUser.getId());
                }
            } catch (Exception e) {
                homeworkDTO.setAuthor(currentUser.getId());
            }

            // Runs only after both kurs and author are set on the DTO.
            Homework homework = homeworkService.getOrSaveHomeworkFromMocknetz(homeworkDTO, currentUser);

            // An empty status is the starting value, so the copy below still runs if getOrCreate
            // throws. The fields then come from a fresh HomeworkStatus.
            HomeworkStatus homeworkStatus = new HomeworkStatus();
            // check if HWStatus can be found if not try to generate a new one
            try {
                // try and find homeworkStatus element for logged-in user
                homeworkStatus = homeworkStatusService.getOrCreate(currentUser, homework);

            } catch (Exception e) {}
                // if an homeworkStatus element is found save the details from the status element to the current assignment


                try {
                    // The per-user fields from the status are copied onto the homework that is
                    // returned.
                    homework.setStatus(homeworkStatus.getStatus());
                    homework.setPriority(homeworkStatus.getPriority());
                    homework.setPersonalPreference(homeworkStatus.getPersonalPreference());
                    homework.setRanking(homeworkStatus.getRanking());
                    homework.setExtraDates(homeworkStatus.getExtraDates());
                    homework.setNotes(homeworkStatus.getNotes());

                    // if total days to prepare suggested value available - set it as value
                    if (homework.getDaysToPrepareTotalSugg() != -1) {
                        homework.setDaysToPrepareTotal(homework.getDaysToPrepareTotalSugg());
                    } else {
                        // A suggested value of -1 means no suggestion, so 1 day is used.
                        homework.setDaysToPrepareTotal(1);
                    }

                    // if total workload minutes suggested are availble - set them
                    if (homework.getWorkloadMinutesTotalSugg() != -1) {
                        homework.setWorkloadMinutesTotal(homework.getWorkloadMinutesTotalSugg());
                    } else {
                        // Same -1 rule, with 15 minutes as the fallback.
                        homework.setWorkloadMinutesTotal(15);
                    }

                } catch (Exception e) {
                    // ignored
                }

            // return the homework to the user
            return ResponseEntity.ok(homework);

        } catch (Exception e) {
            // Any exception from the course lookup or the homework service ends here as a 400 with
            // a text body.
            return new ResponseEntity<>("Homework was not added", HttpStatus.BAD_REQUEST);
        }
    }

    /**
     * Stores the count from the body as sent for the current user. This is the same repository
     * call as /users/updateHomeworksDone.
     */
    @PostMapping(value = "/updateHomeworksDone", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseStatus(HttpStatus.OK)
    public ResponseEntity<?> updateHomeworksDone(@RequestBody int homeworksDone) {

        try {
            // Find the user
            User currentUser = authenticatedUserService.getCurrentUser();

            // Update the user
            userRepo.patchHomeworksDone(currentUser.getId().toString(), homeworksDone);

            // The client gets the 201 from the returned ResponseEntity, not the OK from
            // @ResponseStatus.
            return new ResponseEntity<>(HttpStatus.CREATED);

        } catch (Exception e) {
            return new ResponseEntity<>("Homeworks have not been updated", HttpStatus.BAD_REQUEST);
        }
    }

    /**
     * Only the role is checked here. The id is passed to the service as given.
     */
    @PreAuthorize("hasAnyRole('Admin','Teacher','Student')")
    @GetMapping("/kill/{id}")
    public ResponseEntity<?> deletePlanBarHomework(@PathVariable Long id) {

        try {
            homeworkService.delete(id);

            return ResponseEntity.ok("We deleted the homework");

        } catch (Exception e) {
            return new ResponseEntity<>("Unable to delete Homework", HttpStatus.BAD_REQUEST);
        }
    }
}
