/*
 * Implements PersonalStatusService on top of PersonalStatusRepository, with status rows addressed
 * by user id and Personal planBarId. getOrCreate checks whether a row exists, then either saves a
 * new PersonalStatus or loads the existing one. Each patch method converts both ids to strings and
 * passes one field to the matching repository update. delete needs an authenticated user: it
 * removes that user's stamp entries for the record, then the status rows for it.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Personal.Personal;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.PersonalStatus;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.PersonalStatusRepository;
import ch.syrelix.planbar.planbar_backend_api.User.Monitors.PersonalStatusStampRepository;
import ch.syrelix.planbar.planbar_backend_api.User.User;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AuthenticationService.AuthenticatedUserService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PersonalStatusServiceImpl implements PersonalStatusService {
    @Autowired
    private PersonalStatusRepository PersonalStatusRepo;

    @Autowired 
    private PersonalStatusStampRepository personalStatusStampRepository;

    @Autowired
    private AuthenticatedUserService authenticatedUserService;

    /**
     * The existence check runs outside any try, so a failure there propagates. Only a failing save
     * or find gives null.
     */
    @Override
    public PersonalStatus getOrCreate(User user, Personal personal) {
        // check if the personal status exists in the repository or not
        if (PersonalStatusDoesNotExist(user, personal)){
            // if it does not exist, create one
            try{
                return PersonalStatusRepo.save( new PersonalStatus(user, personal));
            } catch (Exception e){
                return null;
            }
        }
        // if it does exist, return it

        try{
            return PersonalStatusRepo.findPersonalStatusByUserIdAndPersonalPlanBarId(user.getId(), personal.getPlanBarId());
        } catch (Exception e){
            return null;
        }
    }

    /**
     * Package-private helper used by getOrCreate, keyed on the user id and the record's planBarId.
     */
    boolean PersonalStatusDoesNotExist(User user, Personal personal){
        return !PersonalStatusRepo.existsPersonalStatusByUserIdAndPersonalPlanBarId(user.getId(), personal.getPlanBarId());
    }

    @Override
    public void patchStatus(Long userId, Long assignmentPlanBarId, int status) {
        // Both ids are passed as strings, and the value is written as given, with no range check.
        PersonalStatusRepo.patchStatus(userId.toString(), assignmentPlanBarId.toString(), status);
    }

    @Override
    public void patchPriority(Long userId, Long assignmentId, int priority) {
        PersonalStatusRepo.patchPriority(userId.toString(), assignmentId.toString(), priority);
    }

    @Override
    public void patchPersonalPreference(Long userId, Long assignmentId, int personalPreference) {
        PersonalStatusRepo.patchPersonalPreference(userId.toString(), assignmentId.toString(), personalPreference);
    }

    @Override
    public void patchRanking(Long userId, Long assignmentId, int ranking) {
        PersonalStatusRepo.patchRanking(userId.toString(), assignmentId.toString(), ranking);
    }

    @Override
    public void patchExtraDates(Long userId, Long assignmentId, String extraDates) {
        PersonalStatusRepo.patchExtraDates(userId.toString(), assignmentId.toString(), extraDates);
    }

    @Override
    public void patchWorkloadMinutesTotal(Long userId, Long assignmentPlanBarId, int workloadMinutesTotal) {
        // PersonalServiceImpl reads -1 as "no value" and falls back to the suggestion or 15, so
        // patching -1 resets the user's workload to that fallback.
        PersonalStatusRepo.patchWorkloadMinutesTotal(userId.toString(), assignmentPlanBarId.toString(), workloadMinutesTotal);
    }

    @Override
    public void patchWorkloadMinutesDone(Long userId, Long assignmentPlanBarId, int workloadMinutesDone) {
        PersonalStatusRepo.patchWorkloadMinutesDone(userId.toString(), assignmentPlanBarId.toString(), workloadMinutesDone);
    }

    @Override
    public void patchDaysToPrepareTotal(Long userId, Long assignmentPlanBarId, int daysToPrepareTotal) {
        // Delegates to the repository's patchDaysToPrepare. The same -1 rule applies here, with a
        // default of 1.
        PersonalStatusRepo.patchDaysToPrepare(userId.toString(), assignmentPlanBarId.toString(), daysToPrepareTotal);
        
    }

    @Override
    public void patchNotes(Long userId, Long assignmentId, String notes) {
        PersonalStatusRepo.patchNotes(userId.toString(), assignmentId.toString(), notes);
    }
    
    @Override
    public void delete(Long personalPlanBarId) {
        try{
            // The user comes from the authenticated context, not from a parameter, so only that
            // user's stamps are removed.
            User currentUser = authenticatedUserService.getCurrentUser();
            // delete stamp
            personalStatusStampRepository.deleteUserStamps(personalPlanBarId, currentUser.getId());
        }catch (Exception e){ throw e; }
        try{
            // Status rows are removed by planBarId alone, since no user id is passed.
            PersonalStatusRepo.deleteByPersonalPlanBarId(personalPlanBarId); 
        }catch(Exception e){ throw e; }
    }
}
