/*
 * Stores and serves Personal assignment records built from frontend DTOs, keyed by their
 * planBarId. An incoming update either creates a new record, stamped with creation and real-edit
 * times, or patches the stored one field by field. In a patch, only changes to visibility,
 * description or due date move the real-edit time. Reads fetch records in a date range, passing
 * the dates as "yyyy-MM-dd" strings. The per-user read overlays each record with that user's
 * PersonalStatus from PersonalStatusService and falls back to suggested or default workload and
 * preparation values. The create, patch and hide paths catch exceptions and return null or fall
 * back to creation instead of throwing.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Assignment;
import ch.syrelix.planbar.planbar_backend_api.Assignment.AssignmentUpdateDTO;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Personal.Personal;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Personal.PersonalDTO;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Personal.PersonalRepository;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.PersonalStatus;
import ch.syrelix.planbar.planbar_backend_api.User.User;

import java.net.URISyntaxException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;

@Service
public class PersonalServiceImpl implements PersonalService {
    @Autowired
    private PersonalRepository personalRepo;
    @Autowired
    private PersonalStatusService personalStatusService;

    /**
     * True when no record with this planBarId exists; the save path uses it to choose between
     * create and patch.
     */
    private boolean PersonalDoesNotExist(Long id) {
        return !personalRepo.existsPersonalByPlanBarId(id);
    }

    @Override
    public Personal saveOrUpdatePersonalFromFrontend(AssignmentUpdateDTO assignmentDTO, User currentUser) throws RestClientException, URISyntaxException {
        // check planbarId
        try{
            // An unknown planBarId creates a new record; a known one is loaded and patched in
            // place.
            if (PersonalDoesNotExist(assignmentDTO.getPlanBarId())) {
                return createPersonalFromUpdateDTO(assignmentDTO, currentUser);
            }
            // patch Assignment if exists
            Personal personal = personalRepo.findPersonalByPlanBarId(assignmentDTO.getPlanBarId());

            return patch(personal, assignmentDTO);
        } catch (Exception e){
            // Any exception from the lookup or the patch leads to an insert attempt rather than an
            // error. An exception thrown here by the Personal constructor escapes this method.
            return createPersonalFromUpdateDTO(assignmentDTO, currentUser);
        }

    }

    @Override
    public Personal hidePersonalFromFrontend(AssignmentUpdateDTO assignmentDTO, User currentUser) throws RestClientException, URISyntaxException {
        try {
            // Unlike the save path, an unknown planBarId returns null instead of creating a
            // record. A known record gets the DTO's fields, including visible, through patch.
            if(PersonalDoesNotExist(assignmentDTO.getPlanBarId())){
                return null;
            }
            Personal personal = personalRepo.findPersonalByPlanBarId(assignmentDTO.getPlanBarId());

            return patch(personal, assignmentDTO);
        } catch (Exception e){
            return null;
        }
    }

    @Override
    public Personal savePersonalFromFrontend(PersonalDTO personalDTO, User currentUser) {
        // createAssignment
        try{
            // Built from a PersonalDTO rather than an update DTO, and no create or edit dates are
            // set here. Returns null if construction or save throws.
            Personal newPersonal = new Personal(personalDTO, currentUser);
            
            return personalRepo.save(newPersonal);
        } catch (Exception e){
            return null;
        }
    }

    /**
     * Both save paths use this method. The constructor runs outside the try, so a constructor
     * exception reaches the caller, while a save failure returns null.
     */
    Personal createPersonalFromUpdateDTO(AssignmentUpdateDTO assignmentDTO, User currentUser)
            throws RestClientException, URISyntaxException {
        // createAssignment
        Personal newPersonal = new Personal(assignmentDTO, currentUser);
        try{
            // save dates
            newPersonal.setCreateDate(LocalDateTime.now());
            // realEditDate starts equal to createDate, so a new record counts as just edited.
            newPersonal.setRealEditDate(newPersonal.getCreateDate());
            // save
            return personalRepo.save(newPersonal);
        } catch (Exception e){
            return null;
        }
    }


    /**
     * Copies DTO fields onto the loaded entity, and most fields sit in their own try so that a
     * failing getter or parse skips only that field. realChange is set only for visibility,
     * description and due date. Name, start date, type and the suggestion values are copied
     * without setting it, so they leave realEditDate as it was.
     */
    Personal patch(Personal personal, AssignmentUpdateDTO assignmentDTO) {
        // Date strings must match this pattern: "2024-03-05" parses to 5 March 2024, while
        // "05.03.2024" throws.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        boolean realChange=false;
        try{
            // make the changes (if any)
            try{if(assignmentDTO.isVisible()!=personal.isVisible()){
                personal.setVisible(assignmentDTO.isVisible()); realChange=true;
            }
            else{
                personal.setVisible(assignmentDTO.isVisible());
            }
            }catch (Exception e){}
            // The name is compared with != and copied without setting realChange.
            try{if(assignmentDTO.getName() != personal.getName()){personal.setName(assignmentDTO.getName());}}catch (Exception e){}
            // description (optional!)
            try{
                // A non-null description that differs from the stored one replaces it.
                if(
                        assignmentDTO.getDescription() != null &&
                        !assignmentDTO.getDescription().equals(personal.getDescription()))
                {
                    personal.setDescription(assignmentDTO.getDescription());
                    realChange=true;
                }
                // A null description clears a stored one, so null means "remove", not "unchanged";
                // both cases count as real changes.
                if(assignmentDTO.getDescription()==null && personal.getDescription()!=null)
                {
                    personal.setDescription(assignmentDTO.getDescription());
                    realChange=true;
                }
            }catch (Exception e){}
            // dueDate (optional)
            try{if(assignmentDTO.getDueDate()!=null
                    && !LocalDate.parse(assignmentDTO.getDueDate(), formatter).equals(personal.getDueDate())){
                // Unlike description, a null dueDate leaves the stored date in place. A parse
                // failure skips only this field.
                personal.setDueDate(LocalDate.parse(assignmentDTO.getDueDate(), formatter));
                realChange=true;
            }}catch (Exception e){}
            // This check has no try of its own. An unparsable startDate jumps to the outer catch,
            // which also skips type and both suggestion fields below, but the save still runs.
            if(assignmentDTO.getStartDate() != null
                    && (LocalDate.parse(assignmentDTO.getStartDate(), formatter))!=personal.getStartDate())
            {
                personal.setStartDate(LocalDate.parse(assignmentDTO.getStartDate(), formatter));
            }
            // Type and the two suggestion values are copied whenever they differ, without setting
            // realChange.
            if(assignmentDTO.getType()!=personal.getType()){personal.setType(assignmentDTO.getType());}
            try{if(assignmentDTO.getWorkloadMinutesTotalSugg() != personal.getWorkloadMinutesTotalSugg())
            {personal.setWorkloadMinutesTotalSugg(assignmentDTO.getWorkloadMinutesTotalSugg());}}catch (Exception e){}
            try{if(assignmentDTO.getDaysToPrepareTotalSugg() != personal.getDaysToPrepareTotalSugg())
            {personal.setDaysToPrepareTotalSugg(assignmentDTO.getDaysToPrepareTotalSugg());}}catch (Exception e){}
        }catch (Exception e){}
        
        // Only the three flagged fields move realEditDate; the save below happens either way.
        if(realChange){
            personal.setRealEditDate(LocalDateTime.now());
        }
        try{
            return personalRepo.save(personal);}catch (Exception e){return null;
        }
    }

    /**
     * Loads the user's records in the date range. For each one, getOrCreate makes sure a status
     * row exists, creating it on first read. The status values then overwrite the entity's
     * per-user fields before it is returned as an Assignment.
     */
    @Override
    public List<Assignment> getPlanBarAssignmentsBetweenDates(LocalDate finalSelectedStartDate, LocalDate finalSelectedEndDate, User currentUser){
        // variables
        List<Assignment> assignmentList = new ArrayList<Assignment>();
        // The repository query takes both dates and the user id as strings.
        String startDate = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(finalSelectedStartDate);
        String endDate = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(finalSelectedEndDate);

        // get repository information
        List<Personal> specialPersonals = personalRepo.findAllPersonalBetweenDatesForUser(startDate, endDate, currentUser.getId().toString());

        // fill assignment list

        for(Personal personal : specialPersonals) {
            // get assignmentStatus
            PersonalStatus assignmentStatus = personalStatusService.getOrCreate(currentUser, personal);
            // apply AssignmentStatus values together with values from Assignment itself
            personal.setStatus(assignmentStatus.getStatus());
            personal.setPriority(assignmentStatus.getPriority());
            personal.setPersonalPreference(assignmentStatus.getPersonalPreference());
            personal.setRanking(assignmentStatus.getRanking());
            personal.setExtraDates(assignmentStatus.getExtraDates());
            
            // -1 in the status means unset, so the record's suggestion is used, and 15 minutes if
            // that is also -1. Example: status -1 and suggestion 45 give 45; both -1 give 15;
            // status 30 gives 30 whatever the suggestion is.
            if(assignmentStatus.getWorkloadMinutesTotal() == -1){
                if(personal.getWorkloadMinutesTotalSugg()==-1){
                    personal.setWorkloadMinutesTotal(15);
                } else {
                    personal.setWorkloadMinutesTotal(personal.getWorkloadMinutesTotalSugg());
                }
            } else {
                personal.setWorkloadMinutesTotal(assignmentStatus.getWorkloadMinutesTotal());
            }
            // The same fallback applies to preparation days, with a default of 1. Example: status
            // -1 and suggestion -1 give 1; status 3 gives 3.
            if(assignmentStatus.getDaysToPrepareTotal() == -1){
                if(personal.getDaysToPrepareTotalSugg()==-1){
                    personal.setDaysToPrepareTotal(1);
                } else {
                    personal.setDaysToPrepareTotal(personal.getDaysToPrepareTotalSugg());
                }
            } else {
                personal.setDaysToPrepareTotal(assignmentStatus.getDaysToPrepareTotal());
            }
            personal.setNotes(assignmentStatus.getNotes());

            // add to list
            assignmentList.add(personal);
        }

        return assignmentList;
    }

    /**
     * Course-wide read, with no per-user status overlay; the course id is passed to the query as a
     * string.
     */
    @Override
    public List<Personal> getCoreCoursePersonalsBetweenDates(LocalDate finalSelectedStartDate, LocalDate finalSelectedEndDate, Long courseId){
        String startDate = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(finalSelectedStartDate);
        String endDate = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(finalSelectedEndDate);

        List<Personal> personalList = personalRepo.findAllPersonalsBetweenDatesForCoreCourse(startDate, endDate, courseId.toString());
        for(Personal personal : personalList){
            personal.setWorkloadMinutesTotalSugg(personal.getWorkloadMinutesTotalSugg());
        }
        return personalList;
    }
    /**
     * Status data is deleted before the record itself, and exceptions are rethrown, so a failing
     * status delete stops the record delete.
     */
    @Override
    public void delete(Long personalId){
        try{
            personalStatusService.delete(personalId);
        } catch (Exception e){ throw e; }
        try{
            personalRepo.deleteByPlanBarId(personalId);
        } catch (Exception e){ throw e; }
    }
}
