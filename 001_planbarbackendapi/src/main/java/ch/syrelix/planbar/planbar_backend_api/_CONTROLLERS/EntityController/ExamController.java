/*
 * Handles creating, deleting and progress-counter updates for exams for the signed-in user.
 * createNewExam resolves the course and author, then gets or saves the Exam through ExamService.
 * It then copies the user's personal status fields onto the returned exam and fills in suggested
 * or default preparation values. Errors in the status and mapping steps are swallowed so the exam
 * is still returned. Errors in course lookup or exam creation turn into 400 BAD_REQUEST.
 */
package ch.syrelix.planbar.planbar_backend_api._CONTROLLERS.EntityController;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Exam.Exam;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Exam.ExamDTO;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.ExamStatus;
import ch.syrelix.planbar.planbar_backend_api.Course.Course;
import ch.syrelix.planbar.planbar_backend_api.Course.CourseRepository;
import ch.syrelix.planbar.planbar_backend_api.User.User;
import ch.syrelix.planbar.planbar_backend_api.User.UserRepository;
import ch.syrelix.planbar.planbar_backend_api._CONFIG.Constants;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.ExamService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.ExamStatusService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AuthenticationService.AuthenticatedUserService;

import java.net.URISyntaxException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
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

@RestController
@RequestMapping(Constants.BASE_API_URL + "/exams")
public class ExamController {

    @Autowired
    AuthenticatedUserService authenticatedUserService;

    @Autowired
    ExamService examService;

    @Autowired
    ExamStatusService examStatusService;

    @Autowired
    UserRepository userRepo;

    @Autowired
    CourseRepository courseRepo;

    /**
     * @param examDTO ein neues Exam Objekt der Klasse ExamDTO
     * @return ein erfolgreiches OK bei validem Exam ODER BAD REQUEST
     */
    @PostMapping(value = "/new", consumes = "application/json")
    public ResponseEntity<?> createNewExam(@RequestBody ExamDTO examDTO) throws RestClientException, URISyntaxException {

        User currentUser = authenticatedUserService.getCurrentUser();

        try {
            // richtigen Kurs für die Prüfung ermitteln
            Course course = new Course();
            try {
                if (examDTO.getKurs() != null) {
                    // An explicit course id in the DTO takes precedence; otherwise the course is
                    // looked up by subject and the current user.
                    course = courseRepo.findCourseById(examDTO.getKurs());
                } else {
                    course = courseRepo.findCourseBySubjectIdAndUserId(examDTO.getFach().toString(), currentUser.getId().toString());
                }
            } catch (Exception e){
                // Rethrowing hands any lookup failure to the outer catch, which answers 400 "Exam
                // was not added".
                throw e;
            }
            // Writes the resolved course id back into the DTO, so the author lookup and exam
            // creation below use it even when only a subject was sent.
            examDTO.setKurs(course.getId());

            // Kursleitung als Autor setzen, sonst den aktuellen User
            try {
                List<User> authors = courseRepo.findCourseLeaders(examDTO.getKurs().toString());
                if (!authors.isEmpty()) {
                    // The first course leader returned becomes the author; with no leaders, or if
                    // the query fails, the current user is the author.
                    examDTO.setAuthor(authors.get(0).getId());
                } else {
                    examDTO.setAuthor(currentUser.getId());
                }
            } catch (Exception e){
                examDTO.setAuthor(currentUser.getId());
            }


            // exam erstellen
            Exam exam = examService.getOrSaveExamFromMocknetz(examDTO, currentUser);

            // zugehörigen assignment-status suchen oder neu erstellen
            ExamStatus assignmentStatus = new ExamStatus();
            try {
                // If getOrCreate throws, the empty ExamStatus created above is kept, so the fields
                // mapped below take its default values.
                assignmentStatus = examStatusService.getOrCreate(currentUser, exam);
            } catch (Exception e) {
            }

            // The status fields are copied onto the exam in the response; a failure here is
            // ignored and the exam is returned with whatever was already set.
            try {
                // ggf. assignment-status daten in exam mappen
                exam.setStatus(assignmentStatus.getStatus());
                exam.setPriority(assignmentStatus.getPriority());
                exam.setPersonalPreference(assignmentStatus.getPersonalPreference());
                exam.setRanking(assignmentStatus.getRanking());
                exam.setExtraDates(assignmentStatus.getExtraDates());
                exam.setNotes(assignmentStatus.getNotes());

                // ggf. empfohlenes setzen
                if (exam.getDaysToPrepareTotalSugg() != -1) {
                    exam.setDaysToPrepareTotal(exam.getDaysToPrepareTotalSugg());
                } else {
                    exam.setDaysToPrepareTotal(1);
                }
                // Same rule for workload: a suggestion of 90 minutes gives 90, while -1 gives the
                // fallback of 15 minutes.
                if (exam.getWorkloadMinutesTotalSugg() != -1) {
                    exam.setWorkloadMinutesTotal(exam.getWorkloadMinutesTotalSugg());
                } else {
                    exam.setWorkloadMinutesTotal(15);
                }
            }catch (Exception e){

            }

            return ResponseEntity.ok(exam);
        }
        catch(Exception e){
            return new ResponseEntity<>(
                    "Exam was not added",
                    HttpStatus.BAD_REQUEST);
        }
    }

    /**
     * Aktualisiert die Anzahl erledigter Hausaufgaben des aktuellen Users
     * @param homeworksDone Anzahl erledigter Hausaufgaben
     * @return CREATED bei erfolgreicher Aktualisierung
     */
    @PostMapping(value = "/updateHomeworksDone", consumes = "application/json")
    @ResponseStatus(HttpStatus.OK)
    public ResponseEntity<?> updateHomeworksDone(@RequestBody int homeworksDone) {

        try {
            User currentUser = authenticatedUserService.getCurrentUser();
            // Replaces the stored homework counter with the sent value rather than adding to it;
            // the body is a bare JSON number.
            userRepo.patchHomeworksDone(currentUser.getId().toString(), homeworksDone);
            // Answers 201 CREATED on success.
            return new ResponseEntity<>(HttpStatus.CREATED);
        }
        catch(Exception e){
            return new ResponseEntity<>(
                    "Homeworks have not been updated",
                    HttpStatus.BAD_REQUEST);
        }
    }

    /**
     *  Nimmt den übergebenen id Parameter der entsprechenden ExamController-Methode entgegen und löscht den Eintrag
     * @param id id des exams / der prüfung, die gelöscht werden soll
     * @return ein erfolgreiches OK bei erfolgreicher Löschung
     */
    @PreAuthorize("hasAnyRole('Admin','Teacher','Student')")
    @GetMapping("/kill/{id}")
    public ResponseEntity<?> deletePlanBarExam(@PathVariable Long id) {
        try {
            // Any exception from the delete, including an unknown id if the service throws for it,
            // becomes 400 "Unable to delete Exam".
            examService.delete(id);
            return ResponseEntity.ok("We deleted the exam");
        } catch (Exception e) {
            return new ResponseEntity<>(
                    "Unable to delete Exam",
                    HttpStatus.BAD_REQUEST);
        }
    }
}
