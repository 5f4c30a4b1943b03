/*
 * Pulls a user's data from an external REST service and matches it with stored records. The main
 * endpoint finds the user's semester for a date and requests exams, then homework, for that date
 * range, each with the user's bearer token. Every returned item goes through a get-or-save service
 * call and is overlaid with the user's own status fields. Further endpoints hand the subject,
 * course and core course refresh to their services, mapping a NullPointerException to 409, and one
 * stores an uploaded avatar image on the current user.
 */
package ch.syrelix.planbar.planbar_backend_api._CONTROLLERS.AppControllers;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Assignment;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Exam.Exam;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Exam.ExamDTO;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Homework.Homework;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Homework.HomeworkDTO;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.ExamStatus;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.HomeworkStatus;
import ch.syrelix.planbar.planbar_backend_api.Semester.Semester;
import ch.syrelix.planbar.planbar_backend_api.User.User;
import ch.syrelix.planbar.planbar_backend_api.User.UserRepository;
import ch.syrelix.planbar.planbar_backend_api._CONFIG.Constants;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.ExamService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.ExamStatusService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.HomeworkService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.HomeworkStatusService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AuthenticationService.AuthenticatedUserService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.EntityServices.CoreCourseService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.EntityServices.CourseService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.EntityServices.SemesterService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.EntityServices.SubjectService;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.RequestEntity;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping(Constants.BASE_API_URL + "/update")
public class UpdateController {

    @Autowired
    private AuthenticatedUserService authenticatedUserService;
    @Autowired
    private ExamService examService;
    @Autowired
    private ExamStatusService examStatusService;
    @Autowired
    private HomeworkService homeworkService;
    @Autowired
    private HomeworkStatusService homeworkStatusService;
    @Autowired
    private SemesterService semesterService;
    @Autowired
    private SubjectService subjectService;
    @Autowired
    private CourseService courseService;
    @Autowired
    private UserRepository userRepo;
    @Autowired
    private CoreCourseService coreCourseService;

    @GetMapping("")
    public ResponseEntity<?> updateFromMocknetz(@RequestParam(name = "date", required = false) String incomingDate) throws RestClientException, URISyntaxException {

        User currentUser = authenticatedUserService.getCurrentUser();

        DateTimeFormatter dateformatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        // Only null falls back to today; any other value, including an empty string, must match
        // yyyy-MM-dd or parsing throws.
        LocalDate date = (incomingDate == null) ? LocalDate.now() : LocalDate.parse(incomingDate, dateformatter);

        // Called outside any try block, so an exception thrown by this lookup is not turned into
        // one of the replies below.
        Semester currentSemester = semesterService.findSemesterBasedOnDate(date, currentUser);
        List<Assignment> assignmentList = new ArrayList<>();

        try {
            // Each fetch has its own catch, so a failure while fetching exams, including a null
            // semester's dates, does not stop the homework fetch, and neither failure changes the
            // reply.
            try {
                assignmentList.addAll(getAssignmentsFromMocknetz(currentSemester.getStartDate(), currentSemester.getEndDate(), "/pruefungen", currentUser));
            } catch (Exception e) {
            }

            try {
                assignmentList.addAll(getAssignmentsFromMocknetz(currentSemester.getStartDate(), currentSemester.getEndDate(), "/hausaufgaben", currentUser));
            } catch (Exception e) {
            }

            // Reached once both fetches have been attempted, whether or not they succeeded; the
            // reply has no body.
            return ResponseEntity.status(HttpStatus.ACCEPTED).build();
        } catch (NullPointerException e) {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).build();
        }

    }

    private List<Assignment> getAssignmentsFromMocknetz(final LocalDate startDate, final LocalDate endDate,String url, User currentUser) throws RestClientException, URISyntaxException {
        RestTemplate restTemplate = new RestTemplate();
        HttpHeaders headers = new HttpHeaders();
        // The user's stored external token is sent as an Authorization bearer header on each
        // request.
        headers.setBearerAuth(currentUser.getMocknetzToken());

        List<Assignment> assignmentList = new ArrayList<>();

        // The branch is chosen by substring: any path containing pruefungen is read as exams, and
        // every other path, including the homework one, as homework.
        if(url.contains("pruefungen")) {
            //Get exams from Mocknetz
            ResponseEntity<ExamDTO[]> mockNetzExamResponse =
                    restTemplate.exchange(RequestEntity.get(new URI(Constants.EXT_REST_URL+url+"?startDate="+startDate+"&endDate="+endDate))
                            .headers(headers)
                            .build(), ExamDTO[].class);

            // An empty JSON array gives an empty list, and then no exams are added.
            List<ExamDTO> mockNetzExams = Arrays.asList(mockNetzExamResponse.getBody());

            // loop through exams and return list
            for (ExamDTO e:mockNetzExams) {
                // Each DTO is resolved to an Exam entity for this user first, because the status
                // lookup takes that entity.
                Exam exam = examService.getOrSaveExamFromMocknetz(e,currentUser);
                ExamStatus assignmentStatus = new ExamStatus();
                try {
                    // If the lookup throws, the fresh ExamStatus stays in place and its default
                    // values are copied.
                    assignmentStatus = examStatusService.getOrCreate(currentUser, exam);
                } catch (Exception ex) {
                }
                try {
                    // Copying stops at the first getter or setter that throws; fields set before
                    // it keep their new values.
                    exam.setStatus(assignmentStatus.getStatus());
                    exam.setPriority(assignmentStatus.getPriority());
                    exam.setPersonalPreference(assignmentStatus.getPersonalPreference());
                    exam.setRanking(assignmentStatus.getRanking());
                    exam.setExtraDates(assignmentStatus.getExtraDates());
                    exam.setNotes(assignmentStatus.getNotes());
                    // A workload of -1 in the status leaves the exam's own total untouched; any
                    // other value, zero included, replaces it.
                    if (assignmentStatus.getWorkloadMinutesTotal() != -1) {
                        exam.setWorkloadMinutesTotal(assignmentStatus.getWorkloadMinutesTotal());
                    }
                } catch (Exception ex) {
                }
                assignmentList.add(exam);
            }
        } else {
            //Get homeworks from Mocknetz
            ResponseEntity<HomeworkDTO[]> mockNetzHomeworkResponse =
                    restTemplate.exchange(RequestEntity.get(new URI(Constants.EXT_REST_URL+url+"?startDate="+startDate+"&endDate="+endDate))
                            .headers(headers)
                            .build(), HomeworkDTO[].class);

            List<HomeworkDTO> mockNetzHomeworks = Arrays.asList(mockNetzHomeworkResponse.getBody());

            // loop through homeworks and return list
            for (HomeworkDTO h:mockNetzHomeworks) {
                // Same path as for exams, but homework has no workload override, so only six
                // status fields are copied.
                Homework homework = homeworkService.getOrSaveHomeworkFromMocknetz(h,currentUser);
                HomeworkStatus assignmentStatus = new HomeworkStatus();
                try {
                    assignmentStatus = homeworkStatusService.getOrCreate(currentUser, homework);
                } catch (Exception e) {
                }
                try {
                    homework.setStatus(assignmentStatus.getStatus());
                    homework.setPriority(assignmentStatus.getPriority());
                    homework.setPersonalPreference(assignmentStatus.getPersonalPreference());
                    homework.setRanking(assignmentStatus.getRanking());
                    homework.setExtraDates(assignmentStatus.getExtraDates());
                    homework.setNotes(assignmentStatus.getNotes());
                } catch (Exception e) {
                }
                assignmentList.add(homework);
            }
        }
        return assignmentList;
    }

    /**
     * Only a NullPointerException from the service becomes 409 CONFLICT; other exceptions leave
     * the method unhandled. Success is 202 ACCEPTED with no body.
     */
    @GetMapping("subjects")
    public ResponseEntity<?> updateSubjectsFromMocknetz() throws RestClientException, URISyntaxException {
        User currentUser = authenticatedUserService.getCurrentUser();
        try {
            subjectService.updateSubjects(currentUser);
            return ResponseEntity.status(HttpStatus.ACCEPTED).build();
        } catch (NullPointerException e) {
            return ResponseEntity.status(HttpStatus.CONFLICT).build();
        }

    }

    /**
     * Same pattern as the subjects endpoint, applied to courses.
     */
    @GetMapping("courses")
    public ResponseEntity<?> updateCoursesFromMocknetz() throws RestClientException, URISyntaxException {
        User currentUser = authenticatedUserService.getCurrentUser();
        try {
            courseService.updateCourses(currentUser);
            return ResponseEntity.status(HttpStatus.ACCEPTED).build();
        } catch (NullPointerException e) {
            return ResponseEntity.status(HttpStatus.CONFLICT).build();
        }

    }

    /**
     * Same pattern again, applied to core courses.
     */
    @GetMapping("corecourses")
    public ResponseEntity<?> updateCoreCoursesFromMocknetz() throws RestClientException, URISyntaxException {
        User currentUser = authenticatedUserService.getCurrentUser();
        try {
            coreCourseService.updateCoreCourses(currentUser);
            return ResponseEntity.status(HttpStatus.ACCEPTED).build();
        } catch (NullPointerException e) {
            return ResponseEntity.status(HttpStatus.CONFLICT).build();
        }

    }

    /**
     * Returns the saved user with 200 on success; the status of the returned ResponseEntity takes
     * precedence over the CREATED status in the annotation.
     */
    @PostMapping(value = "/{userId}/avatar", produces = {"image/png","application/json"})
    @ResponseStatus(HttpStatus.CREATED)
    public ResponseEntity<?> setAvatar(@PathVariable("userId") Long id, @RequestParam MultipartFile image) throws IOException {
        try {
            // The outer catch covers a failure to resolve the current user, and the inner one
            // covers reading the upload and saving; both give the same 400 text.
            User currentUser = authenticatedUserService.getCurrentUser();
            try {
                currentUser.setAvatar(image.getBytes());
                currentUser = userRepo.save(currentUser);
                return ResponseEntity.ok(currentUser);
            } catch (Exception e) {
                return new ResponseEntity("Image is not uploaded",HttpStatus.BAD_REQUEST);
            }
        } catch (Exception e) {
            return new ResponseEntity("Image is not uploaded",HttpStatus.BAD_REQUEST);
        }

    }

}
