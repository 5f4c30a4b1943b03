/*
 * Implements the per-user exam status store on top of ExamStatusRepository. getOrCreate checks
 * existence by user id and exam PlanBar id, then either saves a fresh ExamStatus or loads the
 * stored one; both paths return null on any exception. Each patch method converts its ids to
 * strings and passes one field to a matching repository update, so the ids must be non-null.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Exam.Exam;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.ExamStatus;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.ExamStatusRepository;
import ch.syrelix.planbar.planbar_backend_api.User.User;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExamStatusServiceImpl implements ExamStatusService {
    @Autowired
    private ExamStatusRepository ExamStatusRepo;

    /**
     * Callers must handle null, because a failed save or lookup returns null instead of throwing.
     */
    @Override
    public ExamStatus getOrCreate(User user, Exam exam) {
        if(ExamStatusDoesNotExist(user, exam)){
            try{
                return ExamStatusRepo.save(new ExamStatus(user, exam));
            }catch (Exception e){
                return null;
            }
        }

        try{
            return ExamStatusRepo.findExamStatusByUserIdAndExamPlanBarId(user.getId(), exam.getPlanBarId());
        }catch (Exception e){
            return null;
        }
    }

    /**
     * getOrCreate saves a new status only when this check finds none for the user and exam.
     */
    boolean ExamStatusDoesNotExist(User user, Exam exam) {
        return !ExamStatusRepo.existsExamStatusByUserIdAndExamPlanBarId(user.getId(), exam.getPlanBarId());
    }

    @Override
    public void patchStatus(Long userId, Long assignmentPlanBarId, int status) {
        ExamStatusRepo.patchStatus(userId.toString(), assignmentPlanBarId.toString(), status);
    }

    @Override
    public void patchPriority(Long userId, Long assignmentId, int priority) {
        ExamStatusRepo.patchPriority(userId.toString(), assignmentId.toString(), priority);
    }

    @Override
    public void patchPersonalPreference(Long userId, Long assignmentId, int personalPreference) {
        ExamStatusRepo.patchPersonalPreference(userId.toString(), assignmentId.toString(), personalPreference);
    }

    @Override
    public void patchRanking(Long userId, Long assignmentId, int ranking) {
        ExamStatusRepo.patchRanking(userId.toString(), assignmentId.toString(), ranking);
    }

    /**
     * extraDates must be non-null, since toString is called on it before it is passed on.
     */
    @Override
    public void patchExtraDates(Long userId, Long assignmentId, String extraDates) {
        ExamStatusRepo.patchExtraDates(userId.toString(), assignmentId.toString(), extraDates.toString());
    }

    @Override
    public void patchWorkloadMinutesTotal(Long userId, Long assignmentPlanBarId, int workloadMinutesTotal) {
        ExamStatusRepo.patchWorkloadMinutesTotal(userId.toString(), assignmentPlanBarId.toString(), workloadMinutesTotal);
    }

    /**
     * Delegates to the repository method patchDaysToPrepare.
     */
    @Override
    public void patchDaysToPrepareTotal(Long userId, Long assignmentPlanBarId, int daysToPrepare) {
        ExamStatusRepo.patchDaysToPrepare(userId.toString(), assignmentPlanBarId.toString(), daysToPrepare);
    }

    @Override
    public void patchWorkloadMinutesDone(Long userId, Long assignmentId, int workloadMinutesDone) {
        ExamStatusRepo.patchWorkloadMinutesDone(userId.toString(), assignmentId.toString(), workloadMinutesDone);
    }

    @Override
    public void patchNotes(Long userId, Long assignmentId, String notes) {
        ExamStatusRepo.patchNotes(userId.toString(), assignmentId.toString(), notes);
    }

    /**
     * Repository exceptions are rethrown unchanged, so ExamServiceImpl.delete stops before
     * deleting the exam itself.
     */
    @Override
    public void delete(Long examPlanBarId) {
        // delete by examPlanBarId
        try {
            ExamStatusRepo.deleteByExamPlanBarId(examPlanBarId);
        }catch (Exception e){ throw e; }
    }
}
