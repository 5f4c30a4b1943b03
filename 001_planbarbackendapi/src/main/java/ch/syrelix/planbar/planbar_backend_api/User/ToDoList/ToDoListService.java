/*
 * Declares the to-do operations used by the controller: create-or-update from client data, listing
 * and deleting, each taking the current user.
 */
package ch.syrelix.planbar.planbar_backend_api.User.ToDoList;

import ch.syrelix.planbar.planbar_backend_api.User.User;

import java.net.URISyntaxException;
import java.util.List;

import org.springframework.web.client.RestClientException;

public interface ToDoListService {
    ToDoListItem createOrUpdateToDoListItemFromFrontend(ToDoListItemDTO toDoListItemDTO, User currentUser) throws RestClientException, URISyntaxException;
    List<ToDoListItem> getToDoListItems(User currentUser);
    void delete(Long id, User currentUser);
}
