/*
 * Contract for each user's personal state on an exam: created on demand, changed one field at a
 * time by user id and exam PlanBar id, and deleted per exam.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Exam.Exam;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.ExamStatus;
import ch.syrelix.planbar.planbar_backend_api.User.User;

public interface ExamStatusService {
    /**
     * Returns the user's status for the exam, creating it first if none exists.
     */
    ExamStatus getOrCreate(User user, Exam exam);

    void patchStatus(Long userId, Long assignmentPlanBarId, int status);

    void patchPriority(Long userId, Long assignmentId, int priority);

    void patchPersonalPreference(Long userId, Long assignmentId, int personalPreference);

    void patchWorkloadMinutesTotal(Long userId, Long assignmentPlanBarId, int workloadMinutesTotal);

    void patchDaysToPrepareTotal(Long userId, Long assignmentPlanBarId, int daysToPrepare);

    void patchWorkloadMinutesDone(Long userId, Long assignmentId, int workloadMinutesDone);

    void patchNotes(Long userId, Long assignmentId, String notes);

    /**
     * Removes every status row of the exam, for all users.
     */
    void delete(Long examPlanBarId);

    void patchRanking(Long userId, Long assignmentId, int ranking);

    void patchExtraDates(Long userId, Long assignmentId, String extraDates);
}
