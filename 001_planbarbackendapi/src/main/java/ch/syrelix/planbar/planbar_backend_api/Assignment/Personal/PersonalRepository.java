/*
 * Spring Data access to personal rows: lookups by planBarId, mockId or name, due-date range
 * queries, and native SQL for per-creator and per-course views, plus deletion.
 */
package ch.syrelix.planbar.planbar_backend_api.Assignment.Personal;

import java.time.LocalDate;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface PersonalRepository extends JpaRepository<Personal, Long> {
    Personal findPersonalByPlanBarId(Long id);

    boolean existsPersonalByPlanBarId(Long id);

    boolean existsPersonalByMockId(Long mockId);

    Personal findPersonalByMockId(Long mockId);

    boolean existsPersonalByName(String name);

    Personal findPersonalByName(String name);

    List<Personal> findAllByDueDateBetween(LocalDate start, LocalDate end);

    /**
     * Filters by creator_id, so a user sees only the entries they created; BETWEEN includes both
     * boundary dates.
     */
    @Query(value = "SELECT * FROM personal WHERE creator_id=?3 AND due_date BETWEEN ?1 AND ?2 ORDER BY due_date ASC", nativeQuery = true)
    List<Personal> findAllPersonalBetweenDatesForUser(String start, String end, String id);

    /**
     * Same shape as the homework core-course query, joined on personal.course_id and limited to
     * users holding roles_id 2 in course ?3.
     */
    @Query(value = "SELECT DISTINCT * From personal WHERE plan_bar_id IN (SELECT plan_bar_id from personal p INNER JOIN user_courses uc ON p.course_id=uc.courses_id WHERE uc.users_id IN (SELECT u.id FROM user u INNER JOIN user_courses uc ON uc.users_id=u.id INNER JOIN user_roles ur ON u.id=ur.users_id WHERE uc.courses_id=?3 AND ur.roles_id=2)) AND due_date BETWEEN ?1 AND ?2 ORDER BY due_date ASC", nativeQuery = true)
    List<Personal> findAllPersonalsBetweenDatesForCoreCourse(String start, String end, String course);

    /**
     * A native bulk delete that bypasses the persistence context, so Personal entities that are
     * already loaded stay unchanged.
     */
    @Transactional
    @Modifying
    @Query(value = "DELETE FROM personal WHERE plan_bar_id=?1", nativeQuery = true)
    void deleteByPlanBarId(Long planBarId);

}
