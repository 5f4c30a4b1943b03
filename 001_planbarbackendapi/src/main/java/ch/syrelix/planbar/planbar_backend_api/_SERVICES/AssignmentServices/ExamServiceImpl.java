/*
 * Keeps stored exams in step with two sources: exam records fetched from the external REST service
 * (ExamDTO) and edits sent by the frontend (AssignmentUpdateDTO). Each source has its own
 * get-or-create path. An existence check picks a lookup key, a missing exam is built and saved,
 * and an existing one goes through a field-by-field patch that moves the real edit date only for
 * content changes. Date-range reads merge each exam with the current user's ExamStatus and replace
 * -1 workload or preparation values with exam or exam-type suggestions. Deletion removes status
 * rows before the exam.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Assignment;
import ch.syrelix.planbar.planbar_backend_api.Assignment.AssignmentUpdateDTO;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Exam.Exam;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Exam.ExamDTO;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Exam.ExamRepository;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Exam.ExamType.ExamType;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Exam.ExamType.ExamTypeRepository;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.ExamStatus;
import ch.syrelix.planbar.planbar_backend_api.Course.Course;
import ch.syrelix.planbar.planbar_backend_api.Course.CourseRepository;
import ch.syrelix.planbar.planbar_backend_api.Role.RoleRepository;
import ch.syrelix.planbar.planbar_backend_api.Semester.Semester;
import ch.syrelix.planbar.planbar_backend_api.Subject.Subject;
import ch.syrelix.planbar.planbar_backend_api.Subject.SubjectRepository;
import ch.syrelix.planbar.planbar_backend_api.User.User;
import ch.syrelix.planbar.planbar_backend_api._CONFIG.Constants;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AuthenticationService.AuthenticatedUserService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.EntityServices.CourseService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.EntityServices.SemesterService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.UserServices.UserService;

import java.net.URI;
import java.net.URISyntaxException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.RequestEntity;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

@Service
public class ExamServiceImpl implements ExamService {

    @Autowired
    AuthenticatedUserService authenticatedUserService;

    @Autowired
    private ExamRepository examRepo;

    /**
     * Used to look up the role named "Teacher"; role checks test whether the user's roles contain
     * that entity.
     */
    @Autowired
    private RoleRepository roleRepo;

    @Autowired
    private CourseRepository courseRepo;

    @Autowired
    private CourseService courseService;

    @Autowired
    private UserService userService;

    @Autowired
    private SubjectRepository subjectRepo;

    @Autowired
    private ExamStatusService examStatusService;

    @Autowired
    private ExamTypeRepository examTypeRepo;

    @Autowired
    private SemesterService semesterService;

    /**
     * Handles one exam record from the external service. A missing exam is created; an existing
     * one is loaded by the same key ExamDoesNotExist chose (the external mock id when present,
     * otherwise name, course id and due date) and then patched.
     */
    @Override
    public Exam getOrSaveExamFromMocknetz(ExamDTO examDTO, User currentUser) throws RestClientException, URISyntaxException {
        if(ExamDoesNotExist(examDTO)){
            return createExamFromDTO(examDTO, currentUser);
        }

        // Case 2: Exam exists: update what is new
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");    // Define the date format to parse the string
        Exam exam;
        // This branch must pick the same key as ExamDoesNotExist, or an exam found to exist could
        // be loaded as null here.
        if(examDTO.getId() != null){
            exam = examRepo.findExamByMockId(examDTO.getId());
        }
        else{
            exam = examRepo.findExamByNameAndCourseIdAndDueDate(examDTO.getBezeichnung(), examDTO.getKurs(), LocalDate.parse(examDTO.getDatum(), formatter));
        }

        return patch(exam, examDTO, currentUser);
    }

    /**
     * Chooses the lookup key: the external id if set, otherwise name, due date and course id
     * together. The date string is parsed before the choice, so a missing or non yyyy-MM-dd date
     * makes this throw even when the id alone would do.
     */
    private boolean ExamDoesNotExist(ExamDTO examDTO) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");    // Define the date format to parse the string
        LocalDate date = LocalDate.parse(examDTO.getDatum(), formatter);
        return examDTO.getId() != null ? !examRepo.existsExamByMockId(examDTO.getId()) : !examRepo.existsExamByNameAndDueDateAndCourseId(examDTO.getBezeichnung(), date, examDTO.getKurs());
    }

    // update an existing exam
    private Exam patch(Exam exam, ExamDTO patch, User currentUser) throws RestClientException, URISyntaxException {
        // Applies the external record over the stored exam. Name, description, due date and weight
        // count as real changes, while mock id, course and creator are replaced without moving the
        // real edit date. Name, description and date steps swallow their exceptions, so one bad
        // field doesn't stop the rest.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");    // Define the date format to parse the string
        boolean realChange = false;

        if(patch.getId() != exam.getMockId()){
            exam.setMockId(patch.getId());
        }

        try {
            if (patch.getBezeichnung() != null && !patch.getBezeichnung().equals(exam.getName())) {
                exam.setName(patch.getBezeichnung());
                realChange = true;
            }
        }catch (Exception ignore){}

        try {
            if(patch.getKommentar() != null && !patch.getKommentar().equals(exam.getDescription())) {
                exam.setDescription(patch.getKommentar());
                realChange = true;
            }
        }catch (Exception ignore){}

        try{
            if(patch.getDatum() != null && !LocalDate.parse(patch.getDatum(), formatter).equals(exam.getDueDate())) {
                exam.setDueDate(LocalDate.parse(patch.getDatum(), formatter));
                realChange = true;
            }
        }
        catch (Exception ignore){}

        // Compared with equals, so a stored null weight counts as different and gets replaced.
        if(patch.getGewicht() != null && !patch.getGewicht().equals(exam.getCountingFactor())){
            exam.setCountingFactor(patch.getGewicht());
            realChange = true;
        }

        // +++ Add course to exam:
        if(!Objects.equals(patch.getKurs(), exam.getCourse().getId())){
            // Course and creator come from get-or-save calls, which may create those records as a
            // side effect.
            exam.setCourse(courseService.getOrSaveCourse(patch.getKurs(), currentUser));
        }

        // +++ Add user to exam
        if(!Objects.equals(patch.getAuthor(), exam.getCreator().getId())){
            exam.setCreator(userService.getOrSaveUser(patch.getAuthor(), currentUser));
        }


        if(realChange)
        {
            exam.setRealEditDate(LocalDateTime.now());
        }

        // If saving fails, the in-memory exam with its unsaved changes is returned, so callers
        // can't tell from the result whether it was stored.
        try {
            return examRepo.save(exam);
        }catch(Exception e)
        {
            return exam;
        }
    }

    // Create the exam from external source:
    private Exam createExamFromDTO(ExamDTO examDTO, User currentUser) throws RestClientException, URISyntaxException {
        // Get or save the course of the exam
        Course course = courseService.getOrSaveCourse(examDTO.getKurs(), currentUser);

        // Define the exam type
        ExamType et;
        // The type id comes from the DTO; id 1 is used only when this lookup throws.
        try{
            et = examTypeRepo.findExamTypeById(examDTO.getExamType());

        }catch (Exception ee){
            et = examTypeRepo.findExamTypeById(1L); // fall back to the default exam type
        }

        // Create the exam object
        User creator = userService.getOrSaveUser(examDTO.getAuthor(), currentUser);
        // The creator passed to the constructor is provisional: addUser below replaces it based on
        // the current user's role.
        Exam newExam  = new Exam(examDTO, creator, course, et);

        // Add correct user to exam
        newExam = addUser(examDTO, newExam, course, currentUser);



        // Add correct semester to exam:
        Semester examSemester = semesterService.findSemesterBasedOnDate(newExam.getDueDate(), currentUser);
        // The semester is looked up from the exam's due date, so the exam has to be built before
        // this step.
        newExam.setSemester(examSemester);

        newExam.setCreateDate(LocalDateTime.now());
        // Create and real edit dates start identical; later patches move only the real edit date.
        newExam.setRealEditDate(newExam.getCreateDate());
        return examRepo.save(newExam);
    }

    /**
     * A teacher becomes the creator. For anyone else the DTO author is resolved, or null if that
     * fails. Either way the exam's course is added to the current user's courses.
     */
    private Exam addUser(ExamDTO examDTO, Exam newExam, Course course, User currentUser) {
        if(currentUser.getRoles().contains(roleRepo.findByName("Teacher"))){
            newExam.setCreator(currentUser);
            userService.addCourseToUser(currentUser, course);
        }else{
            // use the exam's author as creator
            User creator = addTeacher(examDTO, currentUser);
            userService.addCourseToUser(currentUser, course);
            newExam.setCreator(creator);
        }

        return newExam;
    }

    /**
     * Wraps getOrSaveUser so that any failure yields a null creator instead of aborting exam
     * creation.
     */
    private User addTeacher(ExamDTO examDTO, User user){
        try {
            return userService.getOrSaveUser(examDTO.getAuthor(), user);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Frontend save keyed on the PlanBar id: an existing exam is patched and a missing one is
     * created. Any exception raised while checking or loading also leads to creation, so a failed
     * lookup produces a new exam rather than an error.
     */
    @Override
    public Exam saveOrUpdateExamFromFrontend(AssignmentUpdateDTO assignmentDTO, User currentUser) throws RestClientException, URISyntaxException {
        try{
            if(ExamDoesNotExist(assignmentDTO.getPlanBarId()))
            {
                return createExamFromUpdateDTO(assignmentDTO, currentUser);
            }

            // Case: Exam exists: update what is new
            Exam exam = examRepo.findExamByPlanBarId(assignmentDTO.getPlanBarId());

            return patch(exam, assignmentDTO, currentUser);

        }catch (Exception e){
            // Exam does not exist, save exam
            return createExamFromUpdateDTO(assignmentDTO, currentUser);
        }
    }

    /**
     * Hiding itself happens through the visible flag that patch copies from the DTO. Any exception
     * during lookup or patching also returns null.
     */
    @Override
    public Exam hideExamFromFrontend(AssignmentUpdateDTO assignmentDTO, User currentUser) throws RestClientException, URISyntaxException {
        // Like the save method, but a missing exam is not created; null is returned instead.

        try{
            if(ExamDoesNotExist(assignmentDTO.getPlanBarId()))
            {
                return null;
            }

            // Case: Exam exists: update what is new
            Exam exam = examRepo.findExamByPlanBarId(assignmentDTO.getPlanBarId());

            return patch(exam, assignmentDTO, currentUser);

        }catch (Exception e){
            return null;
        }
    }

    /**
     * Builds a new exam from frontend data with the current user as creator. The course is the
     * current user's course for the subject found by the DTO's subject tag. If the subject lookup
     * fails, subject is null, reading its id throws, and the course becomes null too.
     */
    Exam createExamFromUpdateDTO(AssignmentUpdateDTO assignmentDTO, User currentUser) throws RestClientException, URISyntaxException {
        Subject subject;
        try{
            subject = subjectRepo.findSubjectByTag(assignmentDTO.getCourse().getSubject().getTag());
        }catch (Exception e){
            subject = null;
        }

        Course course;
        try{
            course = courseRepo.findCourseBySubjectIdAndUserId(subject.getId().toString(), currentUser.getId().toString());
        }catch (Exception e){
            course = null;
        }

        // Add the current user as creator
        Exam newExam  = new Exam(assignmentDTO, currentUser, course);

        newExam.setCreateDate(LocalDateTime.now());
        newExam.setRealEditDate(newExam.getCreateDate());

        return examRepo.save(newExam);
    }

    // Perform patch on whole Object
    Exam patch(Exam exam, AssignmentUpdateDTO assignmentDTO, User currentUser){
        // Applies frontend edits. Visibility, name, description, due date, start date and counting
        // factor count as real changes. Type, exam type and the two suggestion values are updated
        // without moving the real edit date. Each field has its own try, so a failure skips only
        // that field.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");    // Define the date format to parse the string
        boolean realChange = false; // only real content changes update the real edit date

        try {
            try{
                // Both branches set visible; only an actual change marks realChange.
                if(assignmentDTO.isVisible() != exam.isVisible()){
                    exam.setVisible(assignmentDTO.isVisible());
                    realChange = true;
                }else{
                    exam.setVisible(assignmentDTO.isVisible());
                }
            }catch (Exception ignore){}

            try {
                if (assignmentDTO.getName() != null && !assignmentDTO.getName().equals(exam.getName())) {
                    exam.setName(assignmentDTO.getName());
                    realChange = true;
                }
            }catch (Exception ignore){}

            try {
                if(assignmentDTO.getDescription() != null && !assignmentDTO.getDescription().equals(exam.getDescription())) {
                    exam.setDescription(assignmentDTO.getDescription());
                    realChange = true;
                }
                // Unlike name and dates, a null description clears a stored one, so the frontend
                // can remove a description.
                if(assignmentDTO.getDescription() == null && exam.getDescription() != null) {
                    exam.setDescription(assignmentDTO.getDescription());
                    realChange = true;
                }
            }catch (Exception ignore){}

            try{
                if(assignmentDTO.getDueDate() != null && !LocalDate.parse(assignmentDTO.getDueDate(), formatter).equals(exam.getDueDate())) {
                    exam.setDueDate(LocalDate.parse(assignmentDTO.getDueDate(), formatter));
                    realChange = true;
                }
            }
            catch (Exception ignore){}

            try{
                if(assignmentDTO.getStartDate() != null && !LocalDate.parse(assignmentDTO.getStartDate(), formatter).equals(exam.getStartDate())) {
                    exam.setStartDate(LocalDate.parse(assignmentDTO.getStartDate(), formatter));
                    realChange = true;
                }
            }
            catch (Exception ignore){}


            try {
                // Compared as double values; a null on either side throws, and the stored factor
                // stays unchanged.
                if (assignmentDTO.getCountingFactor().doubleValue() != exam.getCountingFactor().doubleValue()) {
                    exam.setCountingFactor(assignmentDTO.getCountingFactor());
                    realChange = true;
                }
            } catch (Exception ignore) {}

            try{
                if(assignmentDTO.getType() != exam.getType()){
                    exam.setType(assignmentDTO.getType());
                }
            }catch (Exception ignore) {}

            // When the DTO carries no exam type, or its name compares equal to the stored one, the
            // exam type is set to the one with id 1.
            try {
                if (assignmentDTO.getExamType() != null && assignmentDTO.getExamType().getName() != exam.getExamType().getName()) {
                    // get the new examType from the assignmentDTO
                    exam.setExamType(examTypeRepo.findExamTypeByName(assignmentDTO.getExamType().getName()));
                } else {
                    // set the default exam type
                    exam.setExamType(examTypeRepo.findExamTypeById(1L));
                }
            }catch (Exception ignore){}

            try{
                // The suggestion values are copied without marking a real change.
                if(assignmentDTO.getWorkloadMinutesTotalSugg() != exam.getWorkloadMinutesTotalSugg()){
                    exam.setWorkloadMinutesTotalSugg(assignmentDTO.getWorkloadMinutesTotalSugg());
                }
            }catch (Exception ignore){}

            try{
                if(assignmentDTO.getDaysToPrepareTotalSugg() != exam.getDaysToPrepareTotalSugg()){
                    exam.setDaysToPrepareTotalSugg(assignmentDTO.getDaysToPrepareTotalSugg());
                }
            }catch (Exception ignore){}

        }catch (Exception ignore){}

        if(realChange){
            exam.setRealEditDate(LocalDateTime.now());
        }

        try {
            // Unlike the external-record patch, a failed save here returns null instead of the
            // unsaved exam.
            return examRepo.save(exam);
        }catch (Exception e){
            // just return null if the update failed.
            return null;
        }
    }

    /**
     * Returns the current user's exams in the range. Each exam is enriched with that user's
     * status, which is created on first access: status, priority, preference, ranking, extra dates
     * and notes, plus progress stats for teachers.
     */
    @Override
    public List<Assignment> getPlanBarAssignmentsBetweenDates(LocalDate finalSelectedStartDate, LocalDate finalSelectedEndDate, User currentUser) {
        List<Assignment> assignmentList = new ArrayList<>();
        // Both dates go to the repository as yyyy-MM-dd strings, and the user id goes as a string.
        String startDate = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(finalSelectedStartDate);
        String endDate = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(finalSelectedEndDate);
        List<Exam> exams = examRepo.findAllExamsBetweenDatesForUser(startDate, endDate, currentUser.getId().toString());

        for(Exam exam : exams) {
            ExamStatus assignmentStatus = examStatusService.getOrCreate(currentUser, exam);

            exam.setStatus(assignmentStatus.getStatus());
            exam.setPriority(assignmentStatus.getPriority());
            exam.setPersonalPreference(assignmentStatus.getPersonalPreference());
            exam.setRanking(assignmentStatus.getRanking());
            exam.setExtraDates(assignmentStatus.getExtraDates());

            // if user has role "teacher", fetch the user progress stats: for each exam
            if(currentUser.getRoles().contains(roleRepo.findByName("Teacher"))){
                exam.setUserProgressStats(examRepo.getUserProgressStats(exam.getPlanBarId()));
            }

            // set notes:
            exam.setNotes(assignmentStatus.getNotes());

            // An exam type is ensured first because the fallbacks below read suggestions from it.
            if (exam.getExamType() == null) {
                exam.setExamType(examTypeRepo.findExamTypeById(1L));
            }
            // -1 means no value set; fall back to the exam's, then the exam type's suggestion
            if(assignmentStatus.getWorkloadMinutesTotal() == -1){
                // Example: status -1, exam suggestion -1 and type suggestion 90 give 90. Status -1
                // with exam suggestion 45 gives 45. Status 120 gives 120 whatever the suggestions
                // are. The type value is cast to int.
                if(exam.getWorkloadMinutesTotalSugg() == -1){
                    exam.setWorkloadMinutesTotal((int) exam.getExamType().getWorkloadMinutesTotalSugg());
                }else{
                    exam.setWorkloadMinutesTotal(exam.getWorkloadMinutesTotalSugg());
                }
            }else{
                exam.setWorkloadMinutesTotal(assignmentStatus.getWorkloadMinutesTotal());
            }

            // The same three-step fallback is applied to preparation days.
            if(assignmentStatus.getDaysToPrepareTotal() == -1){
                if(exam.getDaysToPrepareTotalSugg() == -1){
                    exam.setDaysToPrepareTotal((int) exam.getExamType().getDaysToPrepareTotalSugg());
                }else{
                    exam.setDaysToPrepareTotal(exam.getDaysToPrepareTotalSugg());
                }
            }else{
                exam.setDaysToPrepareTotal(assignmentStatus.getDaysToPrepareTotal());
            }

            assignmentList.add(exam);
        }
        return assignmentList;
    }

    /**
     * Returns a core course's exams in the range. Each exam's exam type is replaced by the one
     * with id 1, and its two suggestions are copied from that type, overwriting per-exam values on
     * the returned objects.
     */
    @Override
    public List<Exam> getCoreCourseExamsBetweenDates(LocalDate finalSelectedStartDate, LocalDate finalSelectedEndDate, Long courseId, User currentUser) {
        String startDate = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(finalSelectedStartDate);
        String endDate = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(finalSelectedEndDate);

        List<Exam> examList = examRepo.findAllExamsBetweenDatesForCoreCourse(startDate, endDate, courseId.toString());
        for(Exam exam : examList) {
            exam.setExamType(examTypeRepo.findExamTypeById(1L));
            exam.setWorkloadMinutesTotalSugg((int) exam.getExamType().getWorkloadMinutesTotalSugg());
            exam.setDaysToPrepareTotalSugg((int) exam.getExamType().getDaysToPrepareTotalSugg());
        }

        return examList;
    }

    /**
     * Frontend overload: existence is checked by PlanBar id only.
     */
    private boolean ExamDoesNotExist(Long id) {
        return !examRepo.existsExamByPlanBarId(id);
    }

    /**
     * Status rows are removed before the exam they belong to. An exception from either step
     * propagates, so a failed status delete stops before the exam delete.
     */
    @Override
    public void delete(Long examId) {
        // delete exam and all exam-status records

        // first delete all the exam status
        try{
            examStatusService.delete(examId);
        }catch (Exception e){ throw e; }

        // then delete the exam
        try{
            examRepo.deleteByPlanBarId(examId);
        }catch (Exception e){ throw e; }
    }

    /**
     * Pulls all exams of a course from the external service using the current user's bearer token;
     * for example, course id 42 requests EXT_REST_URL + "/pruefungen/kurs/42". Each record goes to
     * getOrSaveExamFromMocknetz with its resolved author as the acting user, so addUser's Teacher
     * check applies to that author, not to the caller.
     */
    @Override
    public List<Exam> fetchExamsForNewCourse(Course course, User currentUser) throws RestClientException, URISyntaxException {
        List<Exam> examList = new ArrayList<>();

        RestTemplate restTemplate = new RestTemplate();
        HttpHeaders headers = new HttpHeaders();
        headers.setBearerAuth(currentUser.getMocknetzToken());

        ResponseEntity<ExamDTO[]> mockNetzCourseResponse =
                restTemplate.exchange(RequestEntity.get(new URI(Constants.EXT_REST_URL + "/pruefungen/kurs/"+course.getId().toString())).headers(headers).build(), ExamDTO[].class);
        List<ExamDTO> mockNetzExams = Arrays.asList(mockNetzCourseResponse.getBody());

        // Add each exam of the course from mocknetz to planbar; existing exams are updated
        for (ExamDTO examDTO : mockNetzExams) {
            // Check if the user exists and if not, create it
            User creator = userService.getOrSaveUser(examDTO.getAuthor(), currentUser);
            examList.add(getOrSaveExamFromMocknetz(examDTO, creator));
        }
        return examList;
    }

}
