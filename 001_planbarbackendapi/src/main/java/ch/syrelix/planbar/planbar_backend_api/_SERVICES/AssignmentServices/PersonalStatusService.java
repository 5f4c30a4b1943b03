/*
 * Contract for the per-user status of a Personal record, addressed by user id and the record's
 * planBarId. getOrCreate returns a user's status row and creates it on first access. Each patch
 * method updates one field of that row, and delete removes the status data for a record.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Personal.Personal;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.PersonalStatus;
import ch.syrelix.planbar.planbar_backend_api.User.User;

public interface PersonalStatusService {
    PersonalStatus getOrCreate(User user, Personal personal);
    void patchStatus(Long userId, Long assignmentPlanBarId, int status);
    void patchPriority(Long userId, Long assignmentPlanBarId, int priority);

    void patchWorkloadMinutesTotal(Long userId, Long assignmentPlanBarId, int workloadMinutesTotal);
    void patchWorkloadMinutesDone(Long userId, Long assignmentPlanBarId, int workloadMinutesDone);

    void patchDaysToPrepareTotal(Long userId, Long assignmentPlanBarId, int daysToPrepareTotal);

    /**
     * Takes only the planBarId; the implementation gets the user from the authenticated context.
     */
    void delete(Long personalPlanBarId);
    void patchPersonalPreference(Long id, Long planBarId, int personalPreference);
    void patchNotes(Long id, Long planBarId, String notes);
    void patchRanking(Long id, Long planBarId, int selectedRanking);
    void patchExtraDates(Long id, Long planBarId, String extraDates);
    }
