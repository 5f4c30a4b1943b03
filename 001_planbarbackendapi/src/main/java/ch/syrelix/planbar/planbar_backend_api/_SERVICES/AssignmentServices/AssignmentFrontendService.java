/*
 * Declares how an assignment update from the frontend is saved or updated for a user, returning
 * the stored Assignment, and how an entry is deleted by username and entityId4crud.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Assignment;
import ch.syrelix.planbar.planbar_backend_api.Assignment.AssignmentUpdateDTO;
import ch.syrelix.planbar.planbar_backend_api.User.User;

import java.net.URISyntaxException;

import org.springframework.web.client.RestClientException;

public interface AssignmentFrontendService {
    Assignment saveOrUpdateAssignmentFromFrontend(AssignmentUpdateDTO assignmentUpdateDTO, User user) throws RestClientException, URISyntaxException;
    void delete(String username, Long entityId4crud);
}
