/*
 * Provides data access for ExamStatus rows. It combines the CRUD methods inherited from
 * JpaRepository, derived lookups by embedded id or by user and exam identifiers, and native SQL
 * that reads or overwrites a single column of the exam_status table. Each native query matches
 * rows on user_id and exam_plan_bar_id, the columns behind the composite key. The patch methods
 * run one UPDATE each in their own transaction and skip the persistence context. As a result,
 * ExamStatus objects already loaded in the same context keep their old field values until they are
 * reloaded.
 */
package ch.syrelix.planbar.planbar_backend_api.Assignment.Status;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface ExamStatusRepository extends JpaRepository<ExamStatus, ExamStatusId> {
    /**
     * Derived from the method name; returns null when no row has this key.
     */
    ExamStatus findExamStatusById(ExamStatusId id);

    boolean existsExamStatusById(ExamStatusId id);

    /**
     * Reads the raw status column for the user/exam pair, with ?1 bound to the user and ?2 to the
     * exam. Spring Data returns null when no row matches.
     */
    @Query(value = "SELECT status FROM exam_status a WHERE a.user_id = ?1 AND a.exam_plan_bar_id = ?2", nativeQuery = true)
    Long findStatusForAssignment(String userId, String examPlanBarId);

    @Query(value = "SELECT priority FROM exam_status a WHERE a.user_id = ?1 AND a.exam_plan_bar_id = ?2", nativeQuery = true)
    Long findPriorityForAssignment(String userId, String examPlanBarId);

    /**
     * Modifying makes Spring Data run the statement as an update. The placeholders bind by
     * argument position, with ?1 the user, ?2 the exam and ?3 the new value, not by the Param
     * names. If no row matches, nothing changes and no error is raised, because the update count
     * is discarded.
     */
    @Modifying
    @Transactional
    @Query(value = "UPDATE exam_status a SET a.status = ?3 where a.user_id = ?1 AND a.exam_plan_bar_id = ?2", nativeQuery = true)
    void patchStatus(@Param("id") String userId, @Param("id") String examPlanBarId, @Param("status") int status);

    @Modifying
    @Transactional
    @Query(value = "UPDATE exam_status a SET a.priority = ?3 where a.user_id = ?1 AND a.exam_plan_bar_id = ?2", nativeQuery = true)
    void patchPriority(@Param("id") String userId, @Param("id") String examPlanBarId, @Param("status") int priority);

    @Modifying
    @Transactional
    @Query(value = "UPDATE exam_status a SET a.personal_preference = ?3 where a.user_id = ?1 AND a.exam_plan_bar_id = ?2", nativeQuery = true)
    void patchPersonalPreference(@Param("id") String userId, @Param("id") String examPlanBarId, @Param("status") int personalPreference);

    @Modifying
    @Transactional
    @Query(value = "UPDATE exam_status a SET a.workload_minutes_total = ?3 where a.user_id = ?1 AND a.exam_plan_bar_id = ?2", nativeQuery = true)
    void patchWorkloadMinutesTotal(@Param("id") String userId, @Param("id") String examPlanBarId, @Param("status") int workloadMinutesTotal);

    @Modifying
    @Transactional
    @Query(value = "UPDATE exam_status a SET a.days_to_prepare_total = ?3 where a.user_id = ?1 AND a.exam_plan_bar_id = ?2", nativeQuery = true)
    void patchDaysToPrepare(@Param("id") String userId, @Param("id") String examPlanBarId, @Param("status") int daysToPrepare);

    @Modifying
    @Transactional
    @Query(value = "UPDATE exam_status a SET a.workload_minutes_done = ?3 where a.user_id = ?1 AND a.exam_plan_bar_id = ?2", nativeQuery = true)
    void patchWorkloadMinutesDone(@Param("id") String userId, @Param("id") String examPlanBarId, @Param("status") int workloadMinutesDone);

    @Modifying
    @Transactional
    @Query(value = "UPDATE exam_status a SET a.ranking = ?3 where a.user_id = ?1 AND a.exam_plan_bar_id = ?2", nativeQuery = true)
    void patchRanking(@Param("id") String userId, @Param("id") String examPlanBarId, @Param("status") int ranking);

    /**
     * Binds its three arguments by position, in the same order as the other patch methods.
     */
    @Modifying
    @Transactional
    @Query(value = "UPDATE exam_status a SET a.extra_dates = ?3 where a.user_id = ?1 AND a.exam_plan_bar_id = ?2", nativeQuery = true)
    void patchExtraDates(String userId, String examPlanBarId, String extraDates);

    @Modifying
    @Transactional
    @Query(value = "UPDATE exam_status a SET a.notes = ?3 where a.user_id = ?1 AND a.exam_plan_bar_id = ?2", nativeQuery = true)
    void patchNotes(@Param("id") String userId, @Param("id") String examPlanBarId, @Param("status") String notes);

    /**
     * Derived from the method name; returns null when nothing matches and throws if more than one
     * row matches.
     */
    ExamStatus findExamStatusByUserIdAndExamPlanBarId(Long userId, Long examPlanBarId);

    boolean existsExamStatusByUserIdAndExamPlanBarId(Long userId, Long examPlanBarId);

    /**
     * Removes every user's status for the given exam in one SQL statement. No JPA cascades or
     * entity callbacks run, and objects already loaded for those rows stay in memory unchanged.
     */
    @Modifying
    @Transactional
    @Query(value = "DELETE FROM exam_status WHERE exam_plan_bar_id=?1", nativeQuery = true)
    void deleteByExamPlanBarId(Long examPlanBarId);
}
