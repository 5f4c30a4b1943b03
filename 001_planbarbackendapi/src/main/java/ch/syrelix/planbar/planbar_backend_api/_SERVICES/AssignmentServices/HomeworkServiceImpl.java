/*
 * Keeps homework records in step with two sources: entries from the Mocknetz feed, matched by
 * their mock id, and edits from the frontend, matched by their PlanBar id. Each source either
 * creates a new Homework, resolving its course and creator through CourseService and UserService,
 * or patches the stored one field by field. The real edit date moves only when one of the tracked
 * content fields changes. Range reads merge each homework with the current user's HomeworkStatus
 * and fill in workload and preparation defaults where neither the status nor the suggestion holds
 * a value. Deletion removes the statuses before the homework row.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Assignment;
import ch.syrelix.planbar.planbar_backend_api.Assignment.AssignmentUpdateDTO;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Homework.Homework;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Homework.HomeworkDTO;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Homework.HomeworkRepository;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.HomeworkStatus;
import ch.syrelix.planbar.planbar_backend_api.Course.Course;
import ch.syrelix.planbar.planbar_backend_api.Course.CourseRepository;
import ch.syrelix.planbar.planbar_backend_api.Role.RoleRepository;
import ch.syrelix.planbar.planbar_backend_api.Semester.Semester;
import ch.syrelix.planbar.planbar_backend_api.Subject.Subject;
import ch.syrelix.planbar.planbar_backend_api.Subject.SubjectRepository;
import ch.syrelix.planbar.planbar_backend_api.User.User;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.EntityServices.CourseService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.EntityServices.SemesterService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.UserServices.UserService;

import java.net.URISyntaxException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;

@Service
public class HomeworkServiceImpl implements HomeworkService {

    @Autowired
    private HomeworkRepository homeworkRepo;
    @Autowired
    private CourseService courseService;
    @Autowired
    private UserService userService;
    /**
     * Used only in addUser, to fetch the "Teacher" role that decides who becomes a new homework's
     * creator.
     */
    @Autowired
	private RoleRepository roleRepo;
	/**
	 * This and courseRepo are used only by createHomeworkFromUpdateDTO, to find the course through
	 * a subject tag.
	 */
	@Autowired
	private SubjectRepository subjectRepo;
	@Autowired
	private CourseRepository courseRepo;

    @Autowired
    private HomeworkStatusService homeworkStatusService;
    @Autowired
    private SemesterService semesterService;

    /**
     * Upserts by mock id. A DTO with no id, or with an id not yet stored, creates a new homework;
     * otherwise the stored one is loaded and patched. Exceptions from the course or user lookups
     * are not caught on either path and reach the caller.
     */
    @Override
    public Homework getOrSaveHomeworkFromMocknetz(HomeworkDTO h, User currentUser) throws  RestClientException, URISyntaxException {
        if (HomeworkDoesNotExist(h))
            return createHomeworkFromDTO(h, currentUser);
        Homework homework = homeworkRepo.findHomeworkByMockId(h.getId());
        return patch(homework, h, currentUser);
    }

    /**
     * A null id counts as new, and the short-circuit means the repository is never queried with
     * null.
     */
    private boolean HomeworkDoesNotExist(HomeworkDTO dto) {
        return dto.getId() == null || !homeworkRepo.existsHomeworkByMockId(dto.getId());
    }

    /**
     * Overload keyed by PlanBar id for the frontend paths, which identify homework by PlanBar id
     * and not by mock id.
     */
    private boolean HomeworkDoesNotExist(Long id) { return !homeworkRepo.existsHomeworkByPlanBarId(id); }

    /**
     * Maps the feed DTO onto the stored homework: bezeichnung becomes the name, kommentar the
     * description and datum the due date. The kurs and author ids are resolved to a course and a
     * creator only when they differ from the stored ones. realChange tracks only name, description
     * and due date, so a new course or creator alone leaves the real edit date unchanged.
     */
    private Homework patch(Homework homework, HomeworkDTO patch, User currentUser) throws RestClientException, URISyntaxException {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        boolean realChange = false;
        if (patch.getId() != homework.getMockId())
            homework.setMockId(patch.getId());
        // Objects.equals treats two nulls as equal, so a null on both sides is no change, while a
        // null bezeichnung clears a stored name and counts as a real change.
        if (!Objects.equals(patch.getBezeichnung(), homework.getName())) {
            homework.setName(patch.getBezeichnung());
            realChange = true;
        }
        try {
            if (patch.getBezeichnung() != null && !patch.getBezeichnung().equals(homework.getName())) {
                homework.setName(patch.getBezeichnung());
                realChange = true;
            }
        } catch (Exception e) { }
        if (!Objects.equals(patch.getKommentar(), homework.getDescription())) {
            homework.setDescription(patch.getKommentar());
            realChange = true;
        }
        try {
            if (patch.getKommentar() != null && !patch.getKommentar().equals(homework.getDescription())) {
               homework.setDescription(patch.getKommentar());
                realChange = true;
            }
            if (patch.getKommentar() == null && homework.getDescription() != null) {
                homework.setDescription(patch.getKommentar());
                realChange = true;
            }
        } catch (Exception e) { }
        try {
            // datum must be in yyyy-MM-dd form. Otherwise parse throws, the empty catch keeps the
            // old due date, and the rest of the patch still runs.
            if (patch.getDatum() != null && !(LocalDate.parse(patch.getDatum(), formatter).equals(homework.getDueDate()))) {
                homework.setDueDate(LocalDate.parse(patch.getDatum(), formatter ));
                realChange = true;
            }
        } catch (Exception e) { }

        // Comparing ids avoids a course lookup or save when the course is unchanged. This line is
        // outside any try, so the stored homework must already have a course, or the
        // NullPointerException reaches the caller. The same holds for the creator below.
        if (!Objects.equals(patch.getKurs(), homework.getCourse().getId()))
            homework.setCourse(courseService.getOrSaveCourse(patch.getKurs(), currentUser));
        if (!Objects.equals(patch.getAuthor(), homework.getCreator().getId()))
            homework.setCreator(userService.getOrSaveUser(patch.getAuthor(), currentUser));

        // Only name, description and due date changes move this timestamp. Mock id, course and
        // creator updates do not.
        if (realChange)
            homework.setRealEditDate(LocalDateTime.now());
        // If the save fails, the caller gets the modified but unsaved entity instead of an
        // exception.
        try {
            return homeworkRepo.save(homework);
        } catch (Exception e) {  return homework; }
    }

    /**
     * Course and creator are resolved first because the Homework constructor takes them. addUser
     * may then replace the creator, and it adds the course to the current user. The semester is
     * looked up from whatever due date the new homework holds at that point. Create date and real
     * edit date start out equal.
     */
    private Homework createHomeworkFromDTO(HomeworkDTO homeworkDTO, User currentUser) throws RestClientException, URISyntaxException {
        Course course = courseService.getOrSaveCourse(homeworkDTO.getKurs(), currentUser);
        User creator = userService.getOrSaveUser(homeworkDTO.getAuthor(), currentUser);
        Homework newHomework = new Homework(homeworkDTO, creator, course);
        newHomework = addUser(homeworkDTO, newHomework, course, currentUser);
        Semester homeworkSemester = semesterService.findSemesterBasedOnDate(newHomework.getDueDate(), currentUser);
        newHomework.setSemester(homeworkSemester);
        newHomework.setCreateDate(LocalDateTime.now());
        newHomework.setRealEditDate(newHomework.getCreateDate());

        return homeworkRepo.save(newHomework);
    }

    /**
     * If the current user's roles contain the Teacher role, that user becomes the creator.
     * Otherwise the creator is resolved again from the DTO's author and is null when that lookup
     * fails. Either way the course is added to the current user, and the creator chosen earlier by
     * the caller is overwritten.
     */
    private Homework addUser(HomeworkDTO homeworkDTO, Homework newHomework, Course course, User currentUser) {
        if (currentUser.getRoles().contains(roleRepo.findByName("Teacher"))) {
            newHomework.setCreator(currentUser);
            userService.addCourseToUser(currentUser, course);
        } else {
            User creator = addTeacher(homeworkDTO, currentUser);
            userService.addCourseToUser(currentUser, course);
            newHomework.setCreator(creator);
        }
        return newHomework;
    }

    /**
     * Any lookup failure yields null, so the import continues with no creator and does not fail.
     */
    private User addTeacher(HomeworkDTO homeworkDTO, User currentUser) {
        try {
            return userService.getOrSaveUser(homeworkDTO.getAuthor(), currentUser);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Upserts by PlanBar id from a frontend edit. If the lookup or the patch throws any exception,
     * the method falls back to creating a new homework from the same DTO.
     */
    @Override
    public Homework saveOrUpdateHomeworkFromFrontend(AssignmentUpdateDTO assignmentDTO, User currentUser) throws RestClientException, URISyntaxException {
        try {
            if (HomeworkDoesNotExist(assignmentDTO.getPlanBarId()))
                return createHomeworkFromUpdateDTO(assignmentDTO, currentUser);
            Homework homework = homeworkRepo.findHomeworkByPlanBarId(assignmentDTO.getPlanBarId());
            return patch(homework, assignmentDTO);
        } catch (Exception e) {
            return createHomeworkFromUpdateDTO(assignmentDTO, currentUser);
        }
    }

    /**
     * Uses the same patch as saving, so every field in the DTO is applied along with visibility.
     * An unknown id or any exception returns null, and no homework is created.
     */
    @Override
    public Homework hideHomeworkFromFrontend(AssignmentUpdateDTO assignmentDTO, User currentUser) throws RestClientException, URISyntaxException {
        try {
            if (HomeworkDoesNotExist(assignmentDTO.getPlanBarId()))
                return null;
            Homework homework = homeworkRepo.findHomeworkByPlanBarId(assignmentDTO.getPlanBarId());
            return patch(homework, assignmentDTO);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds a homework owned by the current user. The course is looked up by the subject found
     * from the DTO's course subject tag, together with the user's id. If the tag, the subject or
     * the course is missing, that step throws and the course is set to null, so the homework is
     * saved without one. A failed save returns null.
     */
    Homework createHomeworkFromUpdateDTO(AssignmentUpdateDTO assignmentDTO, User currentUser) throws RestClientException, URISyntaxException{
        Subject subject = new Subject();
        try {
            String subjectTag = assignmentDTO.getCourse().getSubject().getTag();
            subject = subjectRepo.findSubjectByTag(subjectTag);
        } catch (Exception e) {
            subject = null;
        }
        Course course = new Course();
        try {
            course = courseRepo.findCourseBySubjectIdAndUserId(subject.getId().toString(), currentUser.getId().toString());
        } catch (Exception e) {
            course = null;
        }
        Homework newHomework = new Homework(assignmentDTO, currentUser, course);
        try {
            newHomework.setCreateDate(LocalDateTime.now());
            newHomework.setRealEditDate(newHomework.getCreateDate());

            return homeworkRepo.save(newHomework);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Applies frontend edits one field at a time, each in its own try so a failing field does not
     * stop the others. A null name, due date or start date leaves that field unchanged, while a
     * null description clears the stored one. Visibility, name, description and both dates count
     * as real changes. Type, suggested workload and suggested preparation days are copied without
     * counting. A failed save returns null.
     */
    Homework patch(Homework homework, AssignmentUpdateDTO assignmentDTO) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        boolean realChange = false;
        try {
            try {
                if (assignmentDTO.isVisible() != homework.isVisible()) {
                    homework.setVisible(assignmentDTO.isVisible());

                    realChange = true;
                } else {
                    homework.setVisible(assignmentDTO.isVisible());
                }
            } catch (Exception e) { }
            try {
                if (assignmentDTO.getName() != null && !assignmentDTO.getName().equals(homework.getName())) {
                    homework.setName(assignmentDTO.getName());
                    realChange = true;
                }
            } catch (Exception e) { }
            try {
                if (assignmentDTO.getDescription() != null && !assignmentDTO.getDescription().equals(homework.getDescription())) {
                    homework.setDescription(assignmentDTO.getDescription());
                    realChange = true;
                }
                if (assignmentDTO.getDescription() == null && homework.getDescription() != null) {
                    homework.setDescription(assignmentDTO.getDescription());
                    realChange = true;
                }
            } catch (Exception e) { }
            try {
                // Both dates must be in yyyy-MM-dd form. An unparsable value is skipped silently
                // and leaves the stored date as it was.
                if (assignmentDTO.getDueDate() != null && !(LocalDate.parse(assignmentDTO.getDueDate(), formatter).equals(homework.getDueDate()))) {
                    homework.setDueDate(LocalDate.parse(assignmentDTO.getDueDate(), formatter ));
                    realChange = true;
                }
            } catch (Exception e) { }

            try {
                if (assignmentDTO.getStartDate() != null && !(LocalDate.parse(assignmentDTO.getStartDate(), formatter).equals(homework.getStartDate()))) {
                    homework.setStartDate(LocalDate.parse(assignmentDTO.getStartDate(), formatter ));
                    realChange = true;
                }
            } catch (Exception e) { }

            try {
                if (assignmentDTO.getType() != homework.getType()) {
                    homework.setType(assignmentDTO.getType());
                }
            } catch (Exception e) { }
            try {
                if (assignmentDTO.getWorkloadMinutesTotalSugg() != homework.getWorkloadMinutesTotalSugg()) {
                    homework.setWorkloadMinutesTotalSugg(assignmentDTO.getWorkloadMinutesTotalSugg());
                }
            } catch (Exception e) {  }

            try {
                if (assignmentDTO.getDaysToPrepareTotalSugg() != homework.getDaysToPrepareTotalSugg()) {
                    homework.setDaysToPrepareTotalSugg(assignmentDTO.getDaysToPrepareTotalSugg());
                }
            } catch (Exception e) { }

        } catch (Exception e) { }

        if (realChange) {
            homework.setRealEditDate(LocalDateTime.now());
        }

        try {
            return homeworkRepo.save(homework);

        } catch (Exception e) {  return null; }
    }

    /**
     * Dates reach the repository as yyyy-MM-dd strings along with the user id. Each homework's
     * per-user status is fetched or created, and its fields are copied onto the entity before the
     * entity is returned as an Assignment.
     */
    @Override
    public List<Assignment> getPlanBarAssignmentsBetweenDates(LocalDate finalSelectedStartDate, LocalDate finalSelectedEndDate, User currentUser) {
        List<Assignment> assignmentList = new ArrayList<>();
        String startDate = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(finalSelectedStartDate);
        String endDate = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(finalSelectedEndDate);
        List<Homework> specialHomeworks = homeworkRepo.findAllHomeworkBetweenDatesForUser(startDate, endDate, currentUser.getId().toString());

        for (Homework homework : specialHomeworks) {
            HomeworkStatus assignmentStatus = homeworkStatusService.getOrCreate(currentUser, homework);
            homework.setStatus(assignmentStatus.getStatus());
            homework.setPriority(assignmentStatus.getPriority());
            homework.setPersonalPreference(assignmentStatus.getPersonalPreference());
            homework.setRanking(assignmentStatus.getRanking());
            homework.setExtraDates(assignmentStatus.getExtraDates());
            // -1 means not set. The user's own value wins, then the homework's suggestion, then 15
            // minutes. Example: status -1 and suggestion 40 gives 40, status 25 gives 25 whatever
            // the suggestion is, and -1 for both gives 15.
            if (assignmentStatus.getWorkloadMinutesTotal() == -1) {
                if (homework.getWorkloadMinutesTotalSugg() == -1) {
                    homework.setWorkloadMinutesTotal(15); // default workload
                } else {
                    homework.setWorkloadMinutesTotal(homework.getWorkloadMinutesTotalSugg());
                }
            } else {
                homework.setWorkloadMinutesTotal(assignmentStatus.getWorkloadMinutesTotal());
            }
            // Same fallback chain for preparation days with a default of 3. Example: status -1 and
            // suggestion 5 gives 5, and -1 for both gives 3.
            if (assignmentStatus.getDaysToPrepareTotal() == -1) {
                if (homework.getDaysToPrepareTotalSugg() == -1) {
                    homework.setDaysToPrepareTotal(3); // default
                } else {
                    homework.setDaysToPrepareTotal(homework.getDaysToPrepareTotalSugg());
                }
            } else {
                homework.setDaysToPrepareTotal(assignmentStatus.getDaysToPrepareTotal());
            }
            homework.setNotes(assignmentStatus.getNotes());

            assignmentList.add(homework);
        }


        return assignmentList;
    }

	/**
	 * Statuses are removed before the homework row they refer to. An exception from either call
	 * reaches the caller, and a failure in the first call skips the second.
	 */
	@Override
	public void delete(Long homeworkId) {
        try {
            homeworkStatusService.delete(homeworkId);
        } catch (Exception e) { throw e; }
        try {
            homeworkRepo.deleteByPlanBarId(homeworkId);
        } catch (Exception e) { throw e; }
	}

    /**
     * Returns every homework of one course in the date range. The result is not filtered by user
     * and no per-user status is merged in.
     */
    @Override
    public List<Homework> getCoreCourseHomeworksBetweenDates(LocalDate finalSelectedStartDate, LocalDate finalSelectedEndDate, Long courseId, User currentUser) {
        String startDate = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(finalSelectedStartDate);
        String endDate = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(finalSelectedEndDate);
        List<Homework> homeworkList = homeworkRepo.findAllHomeworksBetweenDatesForCoreCourse(startDate, endDate, courseId.toString());
        for (Homework homework : homeworkList) {
            homework.setWorkloadMinutesTotalSugg(homework.getWorkloadMinutesTotalSugg());
        }

        return homeworkList;
    }
}
