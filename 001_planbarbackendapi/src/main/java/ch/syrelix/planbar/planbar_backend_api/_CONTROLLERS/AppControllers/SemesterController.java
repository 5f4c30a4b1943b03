/*
 * Builds a week-by-week calendar of one user's semester for a given day. The request date, or
 * today, selects the user's semester. The exams due inside that semester are fetched and each is
 * overlaid with the user's own status values. The list is then walked once to sort every
 * assignment into a Monday-to-Sunday bucket of its week. Helper failures are absorbed: a missing
 * semester gives a text reply, and failed lookups leave fields or lists empty rather than failing
 * the request.
 */
package ch.syrelix.planbar.planbar_backend_api._CONTROLLERS.AppControllers;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Assignment;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Exam.Exam;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.ExamStatus;
import ch.syrelix.planbar.planbar_backend_api.Semester.Semester;
import ch.syrelix.planbar.planbar_backend_api.Semester.SemesterWeekDTO;
import ch.syrelix.planbar.planbar_backend_api.User.User;
import ch.syrelix.planbar.planbar_backend_api._CONFIG.Constants;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.ExamService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.ExamStatusService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AuthenticationService.AuthenticatedUserService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.EntityServices.SemesterService;

import java.net.URISyntaxException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestClientException;

@RestController
@RequestMapping(Constants.BASE_API_URL + "/semester")
public class SemesterController {

    @Autowired
    private AuthenticatedUserService authenticatedUserService;
    @Autowired
    private ExamService examService;
    @Autowired
    private SemesterService semesterService;
    @Autowired
    private ExamStatusService examStatusService;

    /**
     * Returns 200 both with the list of week objects and, when no semester is found, with a plain
     * text notice.
     */
    @GetMapping("/view")
    public ResponseEntity<?> showSemesterExams(@RequestParam(name = "date", required = false) String incomingDate) throws RestClientException, URISyntaxException {

        User currentUser = authenticatedUserService.getCurrentUser();
        LocalDate date = defineDateIfNotGiven(incomingDate);

        Semester currentSemester = getSemesterBasedOnDate(currentUser, date);

        // return info when no current semester
        if(currentSemester == null) {
            return new ResponseEntity("Semester does not exist", HttpStatus.OK);
        }

        List<Assignment> assignmentList = getAssignments(currentUser, currentSemester);

        List<SemesterWeekDTO> semesterView = createSemesterView(currentSemester, assignmentList);

        return ResponseEntity.ok(semesterView);
    }

    private Semester getSemesterBasedOnDate(User currentUser, final LocalDate date) {
        //get current semester or null if user not in one
        Semester currentSemester = new Semester();
        try {
            // Any exception the service throws becomes a null result, which the caller treats as
            // no semester.
            currentSemester = semesterService.findSemesterBasedOnDate(date,currentUser);
        } catch (Exception e) {
            currentSemester = null;
        }
        return currentSemester;
    }

    private LocalDate defineDateIfNotGiven(String incomingDate) {
        DateTimeFormatter dateformatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        // A null or empty parameter means today; anything else must match yyyy-MM-dd, and a
        // malformed value throws a DateTimeParseException that nothing in this class catches, so
        // the request fails.
        return (incomingDate == null || incomingDate.equals("")) ? LocalDate.now() : LocalDate.parse(incomingDate,dateformatter);
    }

    private List<Assignment> getAssignments(User currentUser, Semester currentSemester) {
        //get current assignments
        List<Assignment> assignmentList = new ArrayList<>();
        try {
            // The semester's start and end dates bound the query; if the fetch throws, an empty
            // list is returned.
            assignmentList.addAll(examService.getPlanBarAssignmentsBetweenDates(currentSemester.getStartDate(), currentSemester.getEndDate(),currentUser));
            addPlanBarData(currentUser, assignmentList);
        } catch (Exception e) {
            //not grasped error here
        }
        return assignmentList;
    }

    private void addPlanBarData(User currentUser, List<Assignment> assignmentList) {
        for (Assignment assignment:assignmentList) {
            ExamStatus assignmentStatus = new ExamStatus();
            try {
                // Each assignment is cast to Exam; if the lookup or the cast fails, the freshly
                // constructed ExamStatus stays, so its default values are what get copied.
                assignmentStatus = examStatusService.getOrCreate(currentUser, (Exam) assignment);
            } catch (Exception e) {
            }
            try {
                // Copies the user's personal fields onto the assignment object; a failure part way
                // keeps the fields already set and skips the rest.
                assignment.setStatus(assignmentStatus.getStatus());
                assignment.setPriority(assignmentStatus.getPriority());
                assignment.setPersonalPreference(assignmentStatus.getPersonalPreference());
                assignment.setRanking(assignmentStatus.getRanking());
                assignment.setExtraDates(assignmentStatus.getExtraDates());
                assignment.setNotes(assignmentStatus.getNotes());
            } catch (Exception e) {
            }
        }
    }

    private List<SemesterWeekDTO> createSemesterView(Semester currentSemester, List<Assignment> assignmentList) {
        List<SemesterWeekDTO> semesterView = new ArrayList<>();
        ListIterator <Assignment> assignmentIterator = assignmentList.listIterator();

        // Moves back to the Monday of the start date's ISO week, so a semester starting on a
        // Wednesday gets a first week beginning two days earlier, and one starting on a Sunday
        // goes back six days.
        LocalDate monday = currentSemester.getStartDate().with(DayOfWeek.MONDAY);

        // start monday
        int id = 1;
        List<Assignment> mondayAssignments = new ArrayList<>();
        List<Assignment> tuesdayAssignments = new ArrayList<>();
        List<Assignment> wednesdayAssignments = new ArrayList<>();
        List<Assignment> thursdayAssignments = new ArrayList<>();
        List<Assignment> fridayAssignments = new ArrayList<>();
        List<Assignment> saturdayAssignments = new ArrayList<>();
        List<Assignment> sundayAssignments = new ArrayList<>();

        try {
            Assignment current = assignmentIterator.hasNext() ? assignmentIterator.next() : null;
            // One pass per week while monday is on or before the end date; a semester starting on
            // a Wednesday and ending on the Friday of the following week gives two weeks, ids 1
            // and 2.
            while (monday.isBefore(currentSemester.getEndDate().plusDays(1))) {
                int calendarWeek = monday.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
                // The iterator only moves forward, so each assignment lands in its right week only
                // when the list is in ascending due-date order. Any assignment due before the
                // first Monday goes into the first week, and any still unread when the loop ends
                // is not shown.
                while(current != null &&current.getDueDate().isBefore(monday.plusWeeks(1))) {
                    // The bucket is picked by weekday alone; the week comes from which pass of the
                    // outer loop consumed the assignment.
                    DayOfWeek currentDay = current.getDueDate().getDayOfWeek();
                    switch(currentDay) {
                        case MONDAY: mondayAssignments.add(current); break;
                        case TUESDAY: tuesdayAssignments.add(current); break;
                        case WEDNESDAY: wednesdayAssignments.add(current); break;
                        case THURSDAY: thursdayAssignments.add(current); break;
                        case FRIDAY: fridayAssignments.add(current); break;
                        case SATURDAY: saturdayAssignments.add(current); break;
                        case SUNDAY: sundayAssignments.add(current); break;
                    }
                    if(assignmentIterator.hasNext()) {
                        current = assignmentIterator.next();
                    } else {
                        current = null;
                    }
                }

                SemesterWeekDTO semesterWeek = new SemesterWeekDTO(id, calendarWeek, monday, mondayAssignments, tuesdayAssignments, wednesdayAssignments, thursdayAssignments, fridayAssignments, saturdayAssignments, sundayAssignments);
                semesterView.add(semesterWeek);

                // New lists are created rather than cleared, so the lists handed to the week
                // object just added are left as they are.
                mondayAssignments = new ArrayList<>();
                tuesdayAssignments = new ArrayList<>();
                wednesdayAssignments = new ArrayList<>();
                thursdayAssignments = new ArrayList<>();
                fridayAssignments = new ArrayList<>();
                saturdayAssignments = new ArrayList<>();
                sundayAssignments = new ArrayList<>();
                id++;
                monday = monday.plusWeeks(1);
            }
        } catch (NoSuchElementException e) {
        }

        return semesterView;
    }

}
