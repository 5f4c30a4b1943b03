/*
 * Provides data access for HomeworkStatus rows. It offers the inherited JpaRepository CRUD
 * methods, derived lookups by embedded id or by user and homework identifiers, and native SQL on
 * the homework_status table. The native reads and column patches all match on user_id and
 * homework_plan_bar_id. Each patch runs a single UPDATE in its own transaction outside the
 * persistence context, so HomeworkStatus objects already loaded keep their old values until
 * reloaded. The set of patchable columns matches the exam repository.
 */
package ch.syrelix.planbar.planbar_backend_api.Assignment.Status;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface HomeworkStatusRepository extends JpaRepository<HomeworkStatus, HomeworkStatusId> {
    /**
     * Derived from the method name; returns null when no row has this key.
     */
    HomeworkStatus findHomeworkStatusById(HomeworkStatusId id);

    boolean existsHomeworkStatusById(HomeworkStatusId id);

    /**
     * Returns the stored status for the user/homework pair, or null from Spring Data when no row
     * matches.
     */
    @Query(value = "SELECT status FROM homework_status a WHERE a.user_id = ?1 AND a.homework_plan_bar_id = ?2", nativeQuery = true)
    Long findStatusForAssignment(String userId, String homeworkPlanBarId);

    @Query(value = "SELECT priority FROM homework_status a WHERE a.user_id = ?1 AND a.homework_plan_bar_id = ?2", nativeQuery = true)
    Long findPriorityForAssignment(String userId, String homeworkPlanBarId);

    /**
     * Modifying lets Spring Data run this as an update statement. Arguments bind by position (?1
     * user, ?2 homework, ?3 value) regardless of the Param names. If no row matches, nothing
     * changes and no error is reported.
     */
    @Modifying
    @Transactional
    @Query(value = "UPDATE homework_status a SET a.status = ?3 where a.user_id = ?1 AND a.homework_plan_bar_id = ?2", nativeQuery = true)
    void patchStatus(@Param("id") String userId, @Param("id") String homeworkPlanBarId, @Param("status") int status);

    @Modifying
    @Transactional
    @Query(value = "UPDATE homework_status a SET a.priority = ?3 where a.user_id = ?1 AND a.homework_plan_bar_id = ?2", nativeQuery = true)
    void patchPriority(@Param("id") String userId, @Param("id") String homeworkPlanBarId, @Param("status") int priority);

    @Modifying
    @Transactional
    @Query(value = "UPDATE homework_status a SET a.personal_preference = ?3 where a.user_id = ?1 AND a.homework_plan_bar_id = ?2", nativeQuery = true)
    void patchPersonalPreference(@Param("id") String userId, @Param("id") String homeworkPlanBarId, @Param("status") int personalPreference);

    @Modifying
    @Transactional
    @Query(value = "UPDATE homework_status a SET a.ranking = ?3 where a.user_id = ?1 AND a.homework_plan_bar_id = ?2", nativeQuery = true)
    void patchRanking(@Param("id") String userId, @Param("id") String homeworkPlanBarId, @Param("status") int ranking);

    /**
     * Has no Param annotations but binds by position exactly like the other patch methods.
     */
    @Modifying
    @Transactional
    @Query(value = "UPDATE homework_status a SET a.extra_dates = ?3 where a.user_id = ?1 AND a.homework_plan_bar_id = ?2", nativeQuery = true)
    void patchExtraDates(String userId, String homeworkPlanBarId, String extraDates);

    @Modifying
    @Transactional
    @Query(value = "UPDATE homework_status a SET a.workload_minutes_total = ?3 where a.user_id = ?1 AND a.homework_plan_bar_id = ?2", nativeQuery = true)
    void patchWorkloadMinutesTotal(@Param("id") String userId, @Param("id") String homeworkPlanBarId, @Param("status") int workloadMinutesTotal);

    @Modifying
    @Transactional
    @Query(value = "UPDATE homework_status a SET a.workload_minutes_done = ?3 where a.user_id = ?1 AND a.homework_plan_bar_id = ?2", nativeQuery = true)
    void patchWorkloadMinutesDone(@Param("id") String userId, @Param("id") String homeworkPlanBarId, @Param("status") int workloadMinutesDone);

    /**
     * Named patchDaysToPrepareTotal here, while the exam repository's matching method is
     * patchDaysToPrepare, so callers shared between the two must use different names.
     */
    @Modifying
    @Transactional
    @Query(value = "UPDATE homework_status a SET a.days_to_prepare_total = ?3 where a.user_id = ?1 AND a.homework_plan_bar_id = ?2", nativeQuery = true)
    void patchDaysToPrepareTotal(@Param("id") String userId, @Param("id") String homeworkPlanBarId, @Param("status") int daysToPrepareTotal);

    @Modifying
    @Transactional
    @Query(value = "UPDATE homework_status a SET a.notes = ?3 where a.user_id = ?1 AND a.homework_plan_bar_id = ?2", nativeQuery = true)
    void patchNotes(@Param("id") String userId, @Param("id") String homeworkPlanBarId, @Param("status") String notes);

    /**
     * Derived from the method name; returns null when nothing matches and throws if more than one
     * row matches.
     */
    HomeworkStatus findHomeworkStatusByUserIdAndHomeworkPlanBarId(Long userId, Long homeworkPlanBarId);

    boolean existsHomeworkStatusByUserIdAndHomeworkPlanBarId(Long userId, Long homeworkPlanBarId);

    /**
     * Deletes all users' status rows for one homework item in a single SQL statement. No JPA
     * cascades or callbacks run, and already loaded objects are not evicted.
     */
    @Modifying
    @Transactional
    @Query(value = "DELETE FROM homework_status WHERE homework_plan_bar_id=?1", nativeQuery = true)
    void deleteByHomeworkPlanBarId(Long homeworkPlanBarId);
}
