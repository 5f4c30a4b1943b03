/*
 * Spring Data repository for Exam, keyed by planBarId. It mixes queries derived from method names
 * with native SQL for per-user and per-course lookups. The native queries take dates and ids as
 * strings bound by position.
 */
package ch.syrelix.planbar.planbar_backend_api.Assignment.Exam;

import java.time.LocalDate;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface ExamRepository extends JpaRepository<Exam, Long> {
    public Exam findExamByPlanBarId(Long id);

    public List<Exam> findAllByDueDateBetween(LocalDate startDate, LocalDate endDate);
    public List<Exam> findByCreatorIdEquals(Long creatorId);
    public boolean existsExamByPlanBarId(Long id);
    public boolean existsExamByMockId(Long id);
    public Exam findExamByMockId(Long id);
    /**
     * ?1 and ?2 are the inclusive date bounds and ?3 is the user. Exams are reached through the
     * courses linked to that user in user_courses.
     */
    @Query(value = "SELECT * FROM exam INNER JOIN user_courses ON exam.course_id=user_courses.courses_id WHERE users_id=?3 AND due_date BETWEEN ?1 AND ?2 ORDER BY due_date ASC",
    nativeQuery = true)
    public List<Exam> findAllExamsBetweenDatesForUser(String startDate, String endDate, String userId);
    public boolean existsExamByNameAndDueDateAndCourseId(String name, LocalDate dueDate, Long courseId);
    public Exam findExamByNameAndCourseIdAndDueDate(String name, Long courseId, LocalDate dueDate);  //method should ONLY be used when combination of name and date and course id is unique!
    /**
     * The innermost query finds users in course ?3 who hold role 2. The middle query collects the
     * exams of every course those users belong to. The outer query limits these to the date range,
     * sorted by due date.
     */
    @Query(value = "SELECT DISTINCT * From exam WHERE plan_bar_id IN (SELECT plan_bar_id from exam e INNER JOIN user_courses uc ON e.course_id=uc.courses_id WHERE uc.users_id IN (SELECT u.id FROM user u INNER JOIN user_courses uc ON uc.users_id=u.id INNER JOIN user_roles ur ON u.id=ur.users_id WHERE uc.courses_id=?3 AND ur.roles_id=2)) AND due_date BETWEEN ?1 AND ?2 ORDER BY due_date ASC",
            nativeQuery = true)
    public List<Exam> findAllExamsBetweenDatesForCoreCourse(String startDate, String endDate, String courseId); //returns the exams of all users with role 2 in the given course


    /**
     * Returns the distinct pairs of status and workload minutes that users with role 2 recorded
     * for this exam, one row per pair.
     */
    @Query(value = "SELECT DISTINCT status, workload_minutes_total FROM exam_status INNER JOIN user_roles ON user_id=users_id WHERE exam_plan_bar_id = ?1 AND roles_id = 2", nativeQuery = true)
    public int[][] getUserProgressStats(Long planbarId);


    @Transactional
    @Modifying
    @Query(value = "DELETE FROM exam WHERE plan_bar_id=?1", nativeQuery = true)
    public void deleteByPlanBarId(Long id);
}
