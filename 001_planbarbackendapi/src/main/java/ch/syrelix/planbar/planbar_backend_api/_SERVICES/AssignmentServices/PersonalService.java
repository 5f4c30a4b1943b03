/*
 * Declares operations for personal assignments that parallel those in HomeworkServiceImpl.
 * Frontend AssignmentUpdateDTOs are used to hide entries or to save or update them, and a
 * PersonalDTO goes through a separate save. The remaining methods query a date range for the
 * current user or for one course and delete an entry by id.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Assignment;
import ch.syrelix.planbar.planbar_backend_api.Assignment.AssignmentUpdateDTO;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Personal.Personal;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Personal.PersonalDTO;
import ch.syrelix.planbar.planbar_backend_api.User.User;

import java.net.URISyntaxException;
import java.time.LocalDate;
import java.util.Collection;
import java.util.List;

import org.springframework.web.client.RestClientException;

public interface PersonalService {

    /**
     * URISyntaxException is checked, so callers of this and the next method must handle or declare
     * it.
     */
    Personal hidePersonalFromFrontend(AssignmentUpdateDTO assignmentDTO, User currentUser) throws RestClientException, URISyntaxException;

    Personal saveOrUpdatePersonalFromFrontend(AssignmentUpdateDTO assignmentDTO, User currentUser) throws RestClientException, URISyntaxException;

    List<Assignment> getPlanBarAssignmentsBetweenDates(LocalDate finalSelectedStartDate, LocalDate finalSelectedEndDate, User currentUser);

    /**
     * Unlike the per-user range query, this one takes no User, so its result cannot depend on who
     * calls it.
     */
    Collection<? extends Assignment> getCoreCoursePersonalsBetweenDates(LocalDate finalSelectedStartDate, LocalDate finalSelectedEndDate, Long courseId);

    Personal savePersonalFromFrontend(PersonalDTO personalDTO, User currentUser);

    void delete(Long personalId);
}
