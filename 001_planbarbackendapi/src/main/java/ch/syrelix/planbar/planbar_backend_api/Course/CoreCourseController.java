/*
 * Serves one GET endpoint that collects a core course's exams, homeworks and personal assignments
 * for the current school year, along with the start and end dates and the Mondays of its two
 * semesters. The school year comes from today's date: its start date picks the first semester and
 * its end date picks the second. Everything is packed into a CoreCourseDataDTO, and a failure
 * while collecting becomes a 400 response with a text message.
 */
package ch.syrelix.planbar.planbar_backend_api.Course;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Assignment;
import ch.syrelix.planbar.planbar_backend_api.Semester.CoreCourseDataDTO;
import ch.syrelix.planbar.planbar_backend_api.Semester.Semester;
import ch.syrelix.planbar.planbar_backend_api.User.User;
import ch.syrelix.planbar.planbar_backend_api._CONFIG.Constants;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.ExamService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.HomeworkService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.PersonalService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AuthenticationService.AuthenticatedUserService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.DateService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.EntityServices.SemesterService;

import java.net.URISyntaxException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestClientException;

@RestController
@RequestMapping(Constants.BASE_API_URL + "/corecourses")
public class CoreCourseController {


    @Autowired
    private DateService dateService;

    @Autowired
    private ExamService examService;

    @Autowired
    private HomeworkService homeworkService;

    @Autowired
    private PersonalService personalService;

    @Autowired
    private SemesterService semesterService;

    @Autowired
    private AuthenticatedUserService authenticatedUserService;


    /**
     * corecourseid is mandatory; Spring rejects a missing or non-numeric value before the method
     * runs.
     */
    @GetMapping(value = "/allassignments")
    public ResponseEntity<?> getAllAssignmentsForCoreCourseBasedOnCourseId(@RequestParam(name = "corecourseid", required = true) Long
                                                                                   courseId) throws RestClientException,
            URISyntaxException {
        // This call and the school-year lookup below run outside the try block, so their
        // exceptions are not turned into the 400 response.
        User currentUser = authenticatedUserService.getCurrentUser();

        List<LocalDate> schoolYear = dateService.getDatesOfCurrentSchoolyear(LocalDate.now());
        // The list is read as [start, end]; a list with fewer than two elements throws here, also
        // outside the try.
        LocalDate startDate = schoolYear.get(0);
        LocalDate endDate = schoolYear.get(1);

        List<Assignment> examList = new ArrayList<>();
        List<Assignment> homeworkList = new ArrayList<>();
        List<Assignment> personalList = new ArrayList<>();
        try {
            examList.addAll(examService.getCoreCourseExamsBetweenDates(startDate, endDate, courseId, currentUser));
            homeworkList.addAll(homeworkService.getCoreCourseHomeworksBetweenDates(startDate, endDate, courseId, currentUser));
            // Personal assignments are queried by course and dates only, without the current user,
            // unlike exams and homeworks.
            personalList.addAll(personalService.getCoreCoursePersonalsBetweenDates(startDate, endDate, courseId));
            // Each semester is found from one boundary date, e.g. a year running August to July
            // gives the semester containing the August start and the one containing the July end;
            // a null semester fails on getStartDate() and ends in the 400 response.
            Semester firstSemester = semesterService.findSemesterBasedOnDate(startDate);
            List<LocalDate> datesFirstSemester = new ArrayList<>();
            // Each dates list holds exactly two entries: the start first, then the end.
            datesFirstSemester.add(firstSemester.getStartDate());
            datesFirstSemester.add(firstSemester.getEndDate());
            List<LocalDate> mondaysFirstSemester = dateService.getAllMondaysOfSemester(firstSemester);
            Semester secondSemester = semesterService.findSemesterBasedOnDate(endDate);
            List<LocalDate> datesSecondSemester = new ArrayList<>();
            datesSecondSemester.add(secondSemester.getStartDate());
            datesSecondSemester.add(secondSemester.getEndDate());
            List<LocalDate> mondaysSecondSemester = dateService.getAllMondaysOfSemester(secondSemester);
            return ResponseEntity.ok(new CoreCourseDataDTO(examList, homeworkList, personalList, datesFirstSemester,
                    mondaysFirstSemester, datesSecondSemester, mondaysSecondSemester));
        } catch (Exception e) {
            // Catches every exception, so a missing course, a missing semester and a service error
            // all yield the same 400 without reporting the cause.
            return new ResponseEntity<>("Couldn't provide the assignmnets", HttpStatus.BAD_REQUEST);
        }
    }
}
