/*
 * Spring Data access to homework rows: derived lookups by planBarId or mockId, due-date range
 * queries, and native SQL for per-user and per-course views, plus deletion by planBarId.
 */
package ch.syrelix.planbar.planbar_backend_api.Assignment.Homework;

import java.time.LocalDate;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface HomeworkRepository extends JpaRepository<Homework, Long> {
    Homework findHomeworkByPlanBarId(Long id);

    boolean existsHomeworkByPlanBarId(Long id);

    boolean existsHomeworkByMockId(Long mockId);

    Homework findHomeworkByMockId(Long mockId);

    List<Homework> findAllByDueDateBetween(LocalDate start, LocalDate end);

    /**
     * BETWEEN includes both dates. The parameters bind by position, so start, end and user id must
     * be passed as strings in that order.
     */
    @Query(value = "SELECT * FROM homework INNER JOIN user_courses ON homework.course_id=user_courses.courses_id WHERE users_id=?3 AND due_date BETWEEN ?1 AND ?2 ORDER BY due_date ASC", nativeQuery = true)
    List<Homework> findAllHomeworkBetweenDatesForUser(String start, String end, String id);

    /**
     * Returns homework from every course taken by any user who is enrolled in course ?3 and holds
     * roles_id 2. The IN subquery keeps each homework row once, even when several such users share
     * a course.
     */
    @Query(value = "SELECT DISTINCT * From homework WHERE plan_bar_id IN (SELECT plan_bar_id from homework h INNER JOIN user_courses uc ON h.course_id=uc.courses_id WHERE uc.users_id IN (SELECT u.id FROM user u INNER JOIN user_courses uc ON uc.users_id=u.id INNER JOIN user_roles ur ON u.id=ur.users_id WHERE uc.courses_id=?3 AND ur.roles_id=2)) AND due_date BETWEEN ?1 AND ?2 ORDER BY due_date ASC", nativeQuery = true)
    List<Homework> findAllHomeworksBetweenDatesForCoreCourse(String start, String end, String course);

    // distinct (status, workload) pairs of users with role 2 for one homework
    @Query(value = "SELECT DISTINCT status, workload_minutes_total FROM homework_status INNER JOIN user_roles ON user_id=users_id WHERE homework_plan_bar_id = ?1 AND roles_id = 2", nativeQuery = true)
    int[][] getUserProgressStats(Long planBarId);

    /**
     * A bulk native DELETE needs Modifying. It bypasses the persistence context, so Homework
     * entities that are already loaded are not updated.
     */
    @Transactional
    @Modifying
    @Query(value = "DELETE FROM homework WHERE plan_bar_id=?1", nativeQuery = true)
    void deleteByPlanBarId(Long planBarId);
}
