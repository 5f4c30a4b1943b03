/*
 * Serves the REST endpoints under the assignments path for the authenticated user: it reads exams,
 * homeworks and personal entries by date window or school year, hides single entries, and updates
 * each entry together with the user's status record for it. Every handler first resolves the
 * current user through AuthenticatedUserService. It then dispatches on a type string to the exam,
 * homework or personal service. Date parameters are optional and are filled in by selectStartDate
 * and selectEndDate before any service call. Updates save the entry, make sure a status record
 * exists, and patch only the status fields that differ from the request. A stamp is stored
 * whenever the status value itself changes, and most failures are caught and turned into a 400, an
 * empty result, or a reset of the affected field.
 */
package ch.syrelix.planbar.planbar_backend_api._CONTROLLERS.AppControllers;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Assignment;
import ch.syrelix.planbar.planbar_backend_api.Assignment.AssignmentUpdateDTO;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Exam.Exam;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Homework.Homework;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Personal.Personal;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.ExamStatus;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.HomeworkStatus;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.PersonalStatus;
import ch.syrelix.planbar.planbar_backend_api.Semester.SchoolyearDTO;
import ch.syrelix.planbar.planbar_backend_api.Semester.Semester;
import ch.syrelix.planbar.planbar_backend_api.User.Monitors.ExamStatusStamp;
import ch.syrelix.planbar.planbar_backend_api.User.Monitors.ExamStatusStampRepository;
import ch.syrelix.planbar.planbar_backend_api.User.Monitors.HomeworkStatusStamp;
import ch.syrelix.planbar.planbar_backend_api.User.Monitors.HomeworkStatusStampRepository;
import ch.syrelix.planbar.planbar_backend_api.User.Monitors.PersonalStatusStamp;
import ch.syrelix.planbar.planbar_backend_api.User.Monitors.PersonalStatusStampRepository;
import ch.syrelix.planbar.planbar_backend_api.User.User;
import ch.syrelix.planbar.planbar_backend_api._CONFIG.Constants;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.ExamService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.ExamStatusService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.HomeworkService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.HomeworkStatusService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.PersonalService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.PersonalStatusService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AuthenticationService.AuthenticatedUserService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.DateService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.EntityServices.SemesterService;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.net.URISyntaxException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestClientException;

/**
 * Controller whose handlers share only the injected services and repositories below and keep no
 * per-request state in fields. Each request works on its own locals, starting from the user
 * returned by authenticatedUserService.
 */
@RestController
@RequestMapping(path = Constants.BASE_API_URL + "/assignments")
public class AssignmentController {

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
    private PersonalService personalService;
    @Autowired
    private PersonalStatusService personalStatusService;
    /**
     * Supplies the school-year bounds for a date and the list of Monday dates within a semester,
     * both used only by getAssignmentsOfCurrentYear.
     */
    @Autowired
    private DateService dateService;
    @Autowired
    private SemesterService semesterService;
    /**
     * The three stamp repositories are written directly by updateAssignment, one per entry type,
     * to persist a history entry each time a status value changes.
     */
    @Autowired
    private ExamStatusStampRepository examStatusStampRepository;
    @Autowired
    private HomeworkStatusStampRepository homeworkStatusStampRepository;
    @Autowired
    private PersonalStatusStampRepository personalStatusStampRepository;

    /**
     * Builds the school-year view around an optional ISO date such as 2024-03-15, falling back to
     * today when it is absent. The window is the school year containing that date. Its first
     * semester is the one containing the year's start, and its second is the one containing the
     * year's end. All three entry types for that window, the names, bounds and Mondays of both
     * semesters, and two neighbour flags are packed into one SchoolyearDTO.
     */
    @GetMapping(path = "/getCurrentYear")
    public SchoolyearDTO getAssignmentsOfCurrentYear(
        @RequestParam(name = "date", required = false) @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) LocalDate selectedStartDate
    ) {
        User currentUser = this.authenticatedUserService.getCurrentUser();
        LocalDate finalSelectedStartDate = selectStartDate(selectedStartDate);
        // The returned list is read positionally: index 0 is taken as the school-year start and
        // index 1 as its end, so both services and semester lookups below depend on that order.
        List<LocalDate> schoolYear = dateService.getDatesOfCurrentSchoolyear(finalSelectedStartDate);
        LocalDate startDate = schoolYear.get(0);
        LocalDate endDate = schoolYear.get(1);
        List<Assignment> exams = new ArrayList<Assignment>();
        List<Assignment> homeworks = new ArrayList<Assignment>();
        List<Assignment> personals = new ArrayList<Assignment>();
        try {
           // All three types are fetched for the whole year window and only filtered for
           // visibility afterwards, in memory, when the DTO is built.
           exams.addAll(examService.getPlanBarAssignmentsBetweenDates(startDate, endDate, currentUser));
            homeworks.addAll(homeworkService.getPlanBarAssignmentsBetweenDates(startDate, endDate, currentUser));
            personals.addAll(personalService.getPlanBarAssignmentsBetweenDates(startDate, endDate, currentUser));
            // Semesters are looked up by the window's edge dates, not by the selected date. If a
            // lookup yields null, the getName call throws a NullPointerException, which is caught
            // below and produces an empty DTO instead of an error.
            Semester firstSemester = semesterService.findSemesterBasedOnDate(startDate);
            String nameFirstSemester = firstSemester.getName();
            // Two-element list in the fixed order start, end, mirroring the shape used for the
            // school year itself.
            List<LocalDate> datesFirstSemester = new ArrayList<LocalDate>();
            datesFirstSemester.add(firstSemester.getStartDate());
            datesFirstSemester.add(firstSemester.getEndDate());
            List<LocalDate> mondaysFirstSemester = dateService.getAllMondaysOfSemester(firstSemester);
            Semester secondSemester = semesterService.findSemesterBasedOnDate(endDate);
            String nameSecondSemester = secondSemester.getName();
            List<LocalDate> datesSecondSemester = new ArrayList<LocalDate>();
            datesSecondSemester.add(secondSemester.getStartDate());
            datesSecondSemester.add(secondSemester.getEndDate());
            List<LocalDate> mondaysSecondSemester = dateService.getAllMondaysOfSemester(secondSemester);
            // The probe date is shifted outward from the outer edges of the two semesters by 60
            // days. For example, with a first semester starting on day D, the lookup is made at D
            // minus 60. Both flags come straight from the service and are passed unchanged into
            // the DTO.
            Boolean existEarlierSemester = semesterService.existSemesterBasedOnStartDate(firstSemester.getStartDate().minusDays(60)); // check if semester 60 days before firstsemester start exist
            Boolean existLaterSemester = semesterService.existSemesterBasedOnStartDate(secondSemester.getEndDate().plusDays(60)); // check if semester 60 days after secondsemester end exist

            // Only assignments whose isVisible() is true are returned, so entries hidden through
            // the delete endpoint disappear here while still being fetched from the services.
            return new SchoolyearDTO(
                            exams.stream().filter(a -> a.isVisible()).collect(Collectors.toList()),
                            homeworks.stream().filter(a -> a.isVisible()).collect(Collectors.toList()),
                            personals.stream().filter(a -> a.isVisible()).collect(Collectors.toList()), 
                            nameFirstSemester, 
                            datesFirstSemester, 
                            mondaysFirstSemester, 
                            nameSecondSemester, 
                            datesSecondSemester, 
                            mondaysSecondSemester,
                            existEarlierSemester,
                            existLaterSemester
            );
        }catch(NullPointerException e) {
            // Any NullPointerException in the block, whether from a service, a semester lookup or
            // a date list, yields a DTO built by the no-argument constructor with status 200
            // rather than an error status.
            return new SchoolyearDTO();
        }
    }

    /**
     * Returns exams and homeworks in a date window for the current user. Personal entries are
     * never included here, even when no type is given. The type must be exactly "exams" or
     * "homeworks", or absent for both; any other value matches neither branch and yields an empty
     * list.
     */
    @GetMapping(path = "/show")
    public List<Assignment> showAssignmentsForDate(
        @RequestParam(name = "type", required = false) String assignmentType,
        @RequestParam(name = "startDate", required = false) @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) LocalDate selectedStartDate,
        @RequestParam(name = "endDate", required = false) @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) LocalDate selectedEndDate
        ) throws RestClientException, URISyntaxException, JsonMappingException, JsonProcessingException {
        User currentUser = this.authenticatedUserService.getCurrentUser();
        // If selectedStartDate is null(a GET request with no startDate) Set startDate = today.
        LocalDate finalSelectedStartDate = selectStartDate(selectedStartDate);
        // Resolved after the start date because the default end is computed from the
        // already-defaulted start, so a request with no dates covers today through today plus 7
        // days.
        LocalDate finalSelectedEndDate = selectEndDate(selectedEndDate, finalSelectedStartDate);
        List<Assignment> assignmentList = new ArrayList<Assignment>();
        // Each type is fetched in its own try, so a failure of one service still returns the other
        // type's results. A failing type contributes nothing and leaves no trace in the response.
        if (assignmentType == null || assignmentType.equals("exams")) {
            try {
                assignmentList.addAll(examService.getPlanBarAssignmentsBetweenDates(finalSelectedStartDate, finalSelectedEndDate, currentUser));
            } catch (Exception e) {
                // do nothing
            }
        }
        if (assignmentType == null || assignmentType.equals("homeworks")) {
            try {
                assignmentList.addAll(homeworkService.getPlanBarAssignmentsBetweenDates(finalSelectedStartDate, finalSelectedEndDate, currentUser));
            } catch (Exception e) {
                // do nothing
            }
        }
        // Unlike the school-year endpoint, this list is not filtered by isVisible, so hidden
        // entries are returned as well.
        return assignmentList;
        }



	/**
	 * Hiding is a PATCH and not a removal: the type-specific service receives the whole DTO plus
	 * the user and returns the affected assignment. Types are singular here ("exam", "homework",
	 * "personal"), unlike the plural values of /show.
	 */
	@PatchMapping(value = "/delete", consumes = "application/json")
	public ResponseEntity<?> setAssignmentInvisible(@RequestBody AssignmentUpdateDTO assignmentUpdateDTO)
        throws RestClientException, URISyntaxException {
        try {
            User currentUser = this.authenticatedUserService.getCurrentUser();
            Assignment assignment = null;
            // A null type makes equals throw a NullPointerException, which becomes a 400. An
            // unknown non-null type matches no branch, so assignment stays null and the response
            // is 200 with an empty body.
            if (assignmentUpdateDTO.getType().equals("exam")) {
                assignment = examService.hideExamFromFrontend(assignmentUpdateDTO, currentUser);
            } else if (assignmentUpdateDTO.getType().equals("homework")) {
                assignment = homeworkService.hideHomeworkFromFrontend(assignmentUpdateDTO, currentUser);
            } else if (assignmentUpdateDTO.getType().equals("personal")) {
                assignment = personalService.hidePersonalFromFrontend(assignmentUpdateDTO, currentUser);
            }
            return ResponseEntity.ok(assignment);
        } catch (NullPointerException e) {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).build();
        }
    }

    /**
     * Saves or updates one entry and then synchronises its per-user status record field by field.
     * The path type selects the branch: "exam" and "homework" have their own blocks, and every
     * other value, including "personal" or a misspelling, falls through to the personal block at
     * the end.
     */
    @PatchMapping(value = "/update/{type}", consumes = "application/json")
    public ResponseEntity<?> updateAssignment(
        @PathVariable String type,
        @RequestBody AssignmentUpdateDTO assignmentUpdateDTO
        ) throws RestClientException, URISyntaxException {
        // Resolved outside every try block, so an exception while fetching the user is not turned
        // into a 400 and propagates out of the handler.
        User currentUser = this.authenticatedUserService.getCurrentUser();
        if (type.equals("exam")) {
            try {
                // A NullPointerException thrown while saving, or anywhere else not caught by an
                // inner handler, is mapped to 400 by the outer catch. Other exception types from
                // this call propagate.
                Exam exam = examService.saveOrUpdateExamFromFrontend(assignmentUpdateDTO, currentUser);
                try {
                    // The first getOrCreate call ensures a status record exists for this user and
                    // exam; its result is discarded, and the record is read again just below.
                    examStatusService.getOrCreate(currentUser, exam);
                } catch (Exception e) {
                    // do nothing
                }
                // Default-constructed baseline used when the lookup below throws. In that case
                // every comparison runs against the default field values of a fresh ExamStatus, so
                // any field that differs from those defaults is patched.
                ExamStatus assignmentStatus = new ExamStatus();
                try {
                    assignmentStatus = examStatusService.getOrCreate(currentUser, exam);
                } catch (Exception e) {
                    // do nothing
                }
                try {
                    // The stamp is saved before the patch and receives the current status record,
                    // so it pairs the record with the new value and the source tool from the
                    // request. If the comparison, the stamp save or the patch throws, the catch
                    // patches the status to 0. An exception in that fallback is not caught
                    // locally: a NullPointerException reaches the outer catch as a 400, and
                    // anything else propagates.
                    if (assignmentStatus.getStatus() != assignmentUpdateDTO.getStatus()) {
                    examStatusStampRepository.save(new ExamStatusStamp(assignmentStatus, assignmentUpdateDTO.getStatus(), assignmentUpdateDTO.getSourceTool()));
                    examStatusService.patchStatus(currentUser.getId(), exam.getPlanBarId(), assignmentUpdateDTO.getStatus());
                }
                } catch (Exception e) {
                    examStatusService.patchStatus(currentUser.getId(), exam.getPlanBarId(), 0);
                }
                try {
                    // Same compare-then-patch pattern as status, but without a stamp. On any
                    // exception the priority is patched to 0. The ranking and personal-preference
                    // blocks below follow the same rule.
                    if (assignmentStatus.getPriority() != assignmentUpdateDTO.getPriority()) {
                        examStatusService.patchPriority(currentUser.getId(), exam.getPlanBarId(), assignmentUpdateDTO.getPriority());
                    }
                } catch (Exception e) {
                    examStatusService.patchPriority(currentUser.getId(), exam.getPlanBarId(), 0);
                }
                try {
                    if (assignmentStatus.getPersonalPreference() != assignmentUpdateDTO.getPersonalPreference()) {
                        examStatusService.patchPersonalPreference(currentUser.getId(), exam.getPlanBarId(), assignmentUpdateDTO.getPersonalPreference());
                    }
                } catch (Exception e) {
                    examStatusService.patchPersonalPreference(currentUser.getId(), exam.getPlanBarId(), 0);
                }
                try {
                    if (assignmentStatus.getRanking() != assignmentUpdateDTO.getRanking()) {
                        examStatusService.patchRanking(currentUser.getId(), exam.getPlanBarId(), assignmentUpdateDTO.getRanking());
                    }
                } catch (Exception e) {
                    examStatusService.patchRanking(currentUser.getId(), exam.getPlanBarId(), 0);
                }
                try {
                    // A null extraDates in the request leaves the stored value untouched. When the
                    // stored value is null, equals throws a NullPointerException and the catch
                    // patches extraDates to the empty string.
                    if (assignmentUpdateDTO.getExtraDates() != null) {
                        if(!assignmentStatus.getExtraDates().equals(assignmentUpdateDTO.getExtraDates())) { 
                            examStatusService.patchExtraDates(currentUser.getId(), exam.getPlanBarId(), assignmentUpdateDTO.getExtraDates());
                        }
                    }    
                } catch (Exception e) {
                    examStatusService.patchExtraDates(currentUser.getId(), exam.getPlanBarId(), "");
                }
                try {
                    // No null guard on the request side. A null stored note throws and resets
                    // notes to the empty string. A null request note against a non-null stored one
                    // compares unequal and is passed to patchNotes as null.
                    if (!assignmentStatus.getNotes().equals(assignmentUpdateDTO.getNotes())) {
                        examStatusService.patchNotes(currentUser.getId(), exam.getPlanBarId(), assignmentUpdateDTO.getNotes());
                    }
                } catch (Exception e) {
                    examStatusService.patchNotes(currentUser.getId(), exam.getPlanBarId(), "");
                }
                try {
                    // The three workload and preparation fields share the compare-then-patch rule.
                    // Here an exception is ignored with no fallback patch, so the stored value
                    // simply stays as it was.
                    if (assignmentStatus.getWorkloadMinutesTotal() != assignmentUpdateDTO.getWorkloadMinutesTotal()) {
                    examStatusService.patchWorkloadMinutesTotal(currentUser.getId(), exam.getPlanBarId(), assignmentUpdateDTO.getWorkloadMinutesTotal());
                }
                } catch (Exception e) {
                    
                }
                try {
                    if (assignmentStatus.getWorkloadMinutesDone() != assignmentUpdateDTO.getWorkloadMinutesDone()) {
                    examStatusService.patchWorkloadMinutesDone(currentUser.getId(), exam.getPlanBarId(), assignmentUpdateDTO.getWorkloadMinutesDone());
                }
                } catch (Exception e) {
                    
                }
                try {
                    if (assignmentStatus.getDaysToPrepareTotal() != assignmentUpdateDTO.getDaysToPrepareTotal()) {
                    examStatusService.patchDaysToPrepareTotal(currentUser.getId(), exam.getPlanBarId(), assignmentUpdateDTO.getDaysToPrepareTotal());
                }
                } catch (Exception e) {
                    
                }
                // The body is the saved Exam returned by the service. It does not reflect the
                // status patches applied afterwards.
                return ResponseEntity.ok(exam);
            } catch (NullPointerException e) {
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).build();
            }
        }
        // Mirrors the exam branch step by step, with the homework service, status service and
        // stamp repository. The same fallbacks apply: 0 for numeric fields, "" for extra dates and
        // notes, and no fallback for the workload fields.
        if (type.equals("homework")) {
            try {
                Homework homework = homeworkService.saveOrUpdateHomeworkFromFrontend(assignmentUpdateDTO, currentUser);
                try {
                    homeworkStatusService.getOrCreate(currentUser, homework);
                } catch (Exception e) {
                    // do nothing
                }
                // Fresh HomeworkStatus baseline, so if the lookup fails, every request field that
                // differs from its default value is patched.
                HomeworkStatus assignmentStatus = new HomeworkStatus();
                try {
                    assignmentStatus = homeworkStatusService.getOrCreate(currentUser, homework);
                } catch (Exception e) {
                    // do nothing
                }
                try {
                    if (assignmentStatus.getStatus() != assignmentUpdateDTO.getStatus()) {
                        // The stamp records the change before the status is patched. It is written
                        // only when the incoming status differs from the baseline.
                        homeworkStatusStampRepository.save(new HomeworkStatusStamp(assignmentStatus, assignmentUpdateDTO.getStatus(), assignmentUpdateDTO.getSourceTool()));
                        homeworkStatusService.patchStatus(currentUser.getId(), homework.getPlanBarId(), assignmentUpdateDTO.getStatus());
                    }
                } catch (Exception e) {
                    homeworkStatusService.patchStatus(currentUser.getId(), homework.getPlanBarId(), 0);
                }
                try {
                    if (assignmentStatus.getPriority() != assignmentUpdateDTO.getPriority()) {
                        homeworkStatusService.patchPriority(currentUser.getId(), homework.getPlanBarId(), assignmentUpdateDTO.getPriority());
                    }
                } catch (Exception e) {
                    homeworkStatusService.patchPriority(currentUser.getId(), homework.getPlanBarId(), 0);
                }
                try {
                    if (assignmentStatus.getPersonalPreference() != assignmentUpdateDTO.getPersonalPreference()) {
                        homeworkStatusService.patchPersonalPreference(currentUser.getId(), homework.getPlanBarId(), assignmentUpdateDTO.getPersonalPreference());
                    }
                } catch (Exception e) {
                    homeworkStatusService.patchPersonalPreference(currentUser.getId(), homework.getPlanBarId(), 0);
                }
                try {
                    if (assignmentStatus.getRanking() != assignmentUpdateDTO.getRanking()) {
                        homeworkStatusService.patchRanking(currentUser.getId(), homework.getPlanBarId(), assignmentUpdateDTO.getRanking());
                    }
                } catch (Exception e) {
                    homeworkStatusService.patchRanking(currentUser.getId(), homework.getPlanBarId(), 0);
                }
                try {
                    // Skipped entirely when the request carries no extraDates; a null stored value
                    // leads to a reset to "" through the catch.
                    if (assignmentUpdateDTO.getExtraDates() != null) {
                        if(!assignmentStatus.getExtraDates().equals(assignmentUpdateDTO.getExtraDates())) { 
                            homeworkStatusService.patchExtraDates(currentUser.getId(), homework.getPlanBarId(), assignmentUpdateDTO.getExtraDates());
                        }
                    }                
                } catch (Exception e) {
                    homeworkStatusService.patchExtraDates(currentUser.getId(), homework.getPlanBarId(), "");
                }
                try {
                    // Equality of notes uses equals on the stored value, so a null stored note
                    // triggers the reset to "" rather than a patch with the request's text.
                    if (!assignmentStatus.getNotes().equals(assignmentUpdateDTO.getNotes())) {
                        homeworkStatusService.patchNotes(currentUser.getId(), homework.getPlanBarId(), assignmentUpdateDTO.getNotes());
                    }
                } catch (Exception e){
                    homeworkStatusService.patchNotes(currentUser.getId(), homework.getPlanBarId(), "");
                }
                try {
                    // Failures here are swallowed, so a failed workload patch leaves the old value
                    // without any error in the response.
                    if (assignmentStatus.getWorkloadMinutesTotal() != assignmentUpdateDTO.getWorkloadMinutesTotal()) {
                    homeworkStatusService.patchWorkloadMinutesTotal(currentUser.getId(), homework.getPlanBarId(), assignmentUpdateDTO.getWorkloadMinutesTotal());
                }
                } catch (Exception e) {
                    
                }
                try {
                    if (assignmentStatus.getWorkloadMinutesDone() != assignmentUpdateDTO.getWorkloadMinutesDone()) {
                    homeworkStatusService.patchWorkloadMinutesDone(currentUser.getId(), homework.getPlanBarId(), assignmentUpdateDTO.getWorkloadMinutesDone());
                }
                } catch (Exception e) {
                    
                }
                try {
                    if (assignmentStatus.getDaysToPrepareTotal() != assignmentUpdateDTO.getDaysToPrepareTotal()) {
                    homeworkStatusService.patchDaysToPrepareTotal(currentUser.getId(), homework.getPlanBarId(), assignmentUpdateDTO.getDaysToPrepareTotal());
                }
                } catch (Exception e) {
                    
                }
                // Returns the saved Homework as the service produced it, before the status
                // patches.
                return ResponseEntity.ok(homework);
            } catch (NullPointerException e) {
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).build();
            }
        }
        // Reached for every type other than "exam" and "homework". It saves a Personal entry and
        // runs the same status synchronisation through the personal services.
        try {
            // As in the other branches, a NullPointerException from saving is mapped to 400 by the
            // catch at the end of this block.
            Personal personal = personalService.saveOrUpdatePersonalFromFrontend(assignmentUpdateDTO, currentUser);
            try {
                personalStatusService.getOrCreate(currentUser, personal);
            } catch (Exception e) {
                // do nothing
            }
            // Default-constructed baseline kept when getOrCreate throws, so comparisons then run
            // against the defaults of a new PersonalStatus.
            PersonalStatus assignmentStatus = new PersonalStatus();
            try {
                assignmentStatus = personalStatusService.getOrCreate(currentUser, personal);
            } catch (Exception e) {
                // do nothing
            }
            try {
                if (assignmentStatus.getStatus() != assignmentUpdateDTO.getStatus()) {
                    // History entry first, then the patch. Any exception along the way resets the
                    // status to 0 through the catch.
                    personalStatusStampRepository.save(new PersonalStatusStamp(assignmentStatus, assignmentUpdateDTO.getStatus(), assignmentUpdateDTO.getSourceTool()));
                    personalStatusService.patchStatus(currentUser.getId(), personal.getPlanBarId(), assignmentUpdateDTO.getStatus());
                }
            } catch (Exception e) {
                personalStatusService.patchStatus(currentUser.getId(), personal.getPlanBarId(), 0);
            }
            try {
                if (assignmentStatus.getPriority() != assignmentUpdateDTO.getPriority()) {
                    personalStatusService.patchPriority(currentUser.getId(), personal.getPlanBarId(), assignmentUpdateDTO.getPriority());
                }
            } catch (Exception e) {
                personalStatusService.patchPriority(currentUser.getId(), personal.getPlanBarId(), 0);
            }
            try {
                if (assignmentStatus.getPersonalPreference() != assignmentUpdateDTO.getPersonalPreference()) {
                    personalStatusService.patchPersonalPreference(currentUser.getId(), personal.getPlanBarId(), assignmentUpdateDTO.getPersonalPreference());
                }
            } catch (Exception e) {
                personalStatusService.patchPersonalPreference(currentUser.getId(), personal.getPlanBarId(), 0);
            }
            try {
                if (assignmentStatus.getRanking() != assignmentUpdateDTO.getRanking()) {
                    personalStatusService.patchRanking(currentUser.getId(), personal.getPlanBarId(), assignmentUpdateDTO.getRanking());
                }
            } catch (Exception e) {
                personalStatusService.patchRanking(currentUser.getId(), personal.getPlanBarId(), 0);
            }
            try {
                // A null request value skips this field; a null stored value is reset to ""
                // through the catch.
                if (assignmentUpdateDTO.getExtraDates() != null) {
                    if(!assignmentStatus.getExtraDates().equals(assignmentUpdateDTO.getExtraDates())) { 
                        personalStatusService.patchExtraDates(currentUser.getId(), personal.getPlanBarId(), assignmentUpdateDTO.getExtraDates());
                    }
                } 
            } catch (Exception e) {
                personalStatusService.patchExtraDates(currentUser.getId(), personal.getPlanBarId(), "");
            }
            try {
                // A stored null note resets notes to the empty string. A differing non-null note
                // is patched with the request's value, which may itself be null.
                if (!assignmentStatus.getNotes().equals(assignmentUpdateDTO.getNotes())) {
                    personalStatusService.patchNotes(currentUser.getId(), personal.getPlanBarId(), assignmentUpdateDTO.getNotes());
                }
            } catch (Exception e){
                personalStatusService.patchNotes(currentUser.getId(), personal.getPlanBarId(), "");
            }
            try {
                // The workload and preparation patches for personal entries ignore failures,
                // matching the exam and homework branches.
                if (assignmentStatus.getWorkloadMinutesTotal() != assignmentUpdateDTO.getWorkloadMinutesTotal()) {
                    personalStatusService.patchWorkloadMinutesTotal(currentUser.getId(), personal.getPlanBarId(), assignmentUpdateDTO.getWorkloadMinutesTotal());
                }
            } catch (Exception e) {
                    
            }
            try {
                if (assignmentStatus.getWorkloadMinutesDone() != assignmentUpdateDTO.getWorkloadMinutesDone()) {
                    personalStatusService.patchWorkloadMinutesDone(currentUser.getId(), personal.getPlanBarId(), assignmentUpdateDTO.getWorkloadMinutesDone());
                }
            } catch (Exception e) {
                    
            }
            try {
                if (assignmentStatus.getDaysToPrepareTotal() != assignmentUpdateDTO.getDaysToPrepareTotal()) {
                    personalStatusService.patchDaysToPrepareTotal(currentUser.getId(), personal.getPlanBarId(), assignmentUpdateDTO.getDaysToPrepareTotal());
                }
            } catch (Exception e) {
                    
            }
            // The response carries the saved Personal entry and does not include its status
            // record.
            return ResponseEntity.ok(personal);
        } catch (NullPointerException e) {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).build();
        }
    }

    /**
     * Defaults the window to one week: a missing end date, or one equal to the start, becomes
     * start plus 7 days. For example, a start on a Monday with no end yields the following Monday.
     * Any other end date is returned as is, including one earlier than the start.
     */
    private LocalDate selectEndDate(LocalDate selectedEndDate, LocalDate selectedStartDate) {
        // If endDate is not set or equals startDate, set endDate to one week after the startDate.
        if (selectedEndDate == null || selectedEndDate.equals(selectedStartDate)) {
            return selectedStartDate.plusDays(7);
        } else { // set endDate to specific selectedEndDate
            return selectedEndDate;
        }
    }

    /**
     * Fills a missing start date with LocalDate.now(), which reads the server's system clock in
     * its default time zone. A supplied date is returned unchanged.
     */
    private LocalDate selectStartDate(LocalDate selectedStartDate) {
        if (selectedStartDate == null) {
            return LocalDate.now();
        } else { // set startDate to specific selectedStartDate
            return selectedStartDate;
        }
    }

}
