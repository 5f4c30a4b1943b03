/*
 * Declares per-user tracking for homework. getOrCreate yields the status record that links one
 * user to one homework. Each patch method overwrites a single field of that record, addressed by
 * user id and homework id, and delete removes the statuses kept for a homework.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Homework.Homework;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.HomeworkStatus;
import ch.syrelix.planbar.planbar_backend_api.User.User;

public interface HomeworkStatusService {

    HomeworkStatus getOrCreate(User user, Homework homework);

    /**
     * Parameters named assignmentId are used the same way as assignmentPlanBarId in
     * HomeworkStatusServiceImpl.
     */
    void patchStatus(Long userId, Long assignmentPlanBarId, int status);
    void patchPriority(Long userId, Long assignmentId, int priority);

    void patchWorkloadMinutesTotal(Long userId, Long assignmentPlanBarId, int workloadMinutesTotal);

    void patchWorkloadMinutesDone(Long userId, Long assignmentPlanBarId, int workloadMinutesDone);

    void patchDaysToPrepareTotal(Long userId, Long assignmentPlanBarId, int daysToPrepareTotal);

    void delete(Long homeworkPlanBarId);

    void patchPersonalPreference(Long userId, Long assignmentId, int personalPreference);

    void patchNotes(Long userId, Long assignmentId, String notes);

    void patchRanking(Long userId, Long assignmentId, int ranking);

    void patchExtraDates(Long userId, Long assignmentId, String extraDates);
}
