/*
 * Stores one HomeworkStatus for each pair of user and homework, keyed by user id and the
 * homework's PlanBar id. getOrCreate checks whether such a row exists, then either reads it or
 * saves a fresh one. Each patch method passes the ids as strings to a repository update of a
 * single field, and delete removes rows by the homework's PlanBar id.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Homework.Homework;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.HomeworkStatus;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.HomeworkStatusRepository;
import ch.syrelix.planbar.planbar_backend_api.User.User;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HomeworkStatusServiceImpl implements HomeworkStatusService {

    @Autowired
    private HomeworkStatusRepository HomeworkStatusRepo;

    /**
     * Returns null instead of throwing when the save or the read fails, so a caller gets either a
     * status or null.
     */
    @Override
    public HomeworkStatus getOrCreate(User user, Homework homework) {
        if (HomeworkStatusDoesNotExist(user,  homework)) {
            try {
                // HomeworkServiceImpl treats -1 in a status's workload and preparation days as not
                // yet set by the user.
                return HomeworkStatusRepo.save(new HomeworkStatus(user, homework));
            } catch (Exception e) { return null; }
        } else {
            try {
                return HomeworkStatusRepo.findHomeworkStatusByUserIdAndHomeworkPlanBarId(user.getId(), homework.getPlanBarId());
            } catch (Exception e) { return null; }
        }
    }

    /**
     * Uses the same pair of user id and PlanBar id as the read below, so the check and the read
     * address the same row.
     */
    boolean HomeworkStatusDoesNotExist(User user, Homework homework) {
        return !HomeworkStatusRepo.existsHomeworkStatusByUserIdAndHomeworkPlanBarId(user.getId(), homework.getPlanBarId());
    }

    /**
     * Ids are turned into strings before they reach the repository, so a null userId or assignment
     * id throws NullPointerException here. This holds for every patch method below.
     */
    @Override
    public void patchStatus(Long userId, Long assignmentPlanBarId, int status) {
        HomeworkStatusRepo.patchStatus(userId.toString(), assignmentPlanBarId.toString(), status);
    }

    @Override
    public void patchPriority(Long userId, Long assignmentId, int priority) {
        HomeworkStatusRepo.patchPriority(userId.toString(), assignmentId.toString(), priority);
    }

    @Override
    public void patchPersonalPreference(Long userId, Long assignmentId, int personalPreference) {
        HomeworkStatusRepo.patchPersonalPreference(userId.toString(), assignmentId.toString(), personalPreference);
    }

    @Override
    public void patchRanking(Long userId, Long assignmentId, int ranking) {
        HomeworkStatusRepo.patchRanking(userId.toString(), assignmentId.toString(), ranking);
    }


    @Override
    public void patchExtraDates(Long userId, Long assignmentId, String extraDates) {
        HomeworkStatusRepo.patchExtraDates(userId.toString(), assignmentId.toString(), extraDates);
    }

    @Override
    public void patchWorkloadMinutesTotal(Long userId, Long assignmentPlanBarId, int workloadMinutesTotal) {
        HomeworkStatusRepo.patchWorkloadMinutesTotal(userId.toString(), assignmentPlanBarId.toString(), workloadMinutesTotal);
    }

    @Override
    public void patchWorkloadMinutesDone(Long userId, Long assignmentPlanBarId, int workloadMinutesDone) {
        HomeworkStatusRepo.patchWorkloadMinutesDone(userId.toString(), assignmentPlanBarId.toString(), workloadMinutesDone);
    }

    @Override
    public void patchDaysToPrepareTotal(Long userId, Long assignmentPlanBarId, int daysToPrepareTotal) {
        HomeworkStatusRepo.patchDaysToPrepareTotal(userId.toString(), assignmentPlanBarId.toString(), daysToPrepareTotal);
    }

    @Override
    public void patchNotes(Long userId, Long assignmentId, String notes) {
        HomeworkStatusRepo.patchNotes(userId.toString(), assignmentId.toString(), notes);
    }

    /**
     * Any repository exception reaches the caller, so in HomeworkServiceImpl.delete a failure here
     * prevents the homework itself from being deleted.
     */
    @Override
    public void delete(Long homeworkPlanBarId) {
        try {
            HomeworkStatusRepo.deleteByHomeworkPlanBarId(homeworkPlanBarId);
        } catch (Exception e) { throw e; }
    }
}
