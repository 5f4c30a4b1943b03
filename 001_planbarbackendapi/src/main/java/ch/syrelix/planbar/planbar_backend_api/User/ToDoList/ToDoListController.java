package ch.syrelix.planbar.planbar_backend_api.User.ToDoList;

import ch.syrelix.planbar.planbar_backend_api.User.User;
import ch.syrelix.planbar.planbar_backend_api._CONFIG.Constants;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AuthenticationService.AuthenticatedUserService;

import java.net.URISyntaxException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestClientException;

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;

@RestController
@RequestMapping(Constants.BASE_API_URL + "/todolist")
public class ToDoListController {

    @Autowired private AuthenticatedUserService authenticatedUserService;

    @Autowired private ToDoListService toDoListService;

    /**
     * Returns the saved item as JSON. Any exception from the service, whatever its cause, becomes
     * an empty 400 reply.
     */
    @PostMapping(value = "/createorupdate", consumes = APPLICATION_JSON_VALUE)
    public ResponseEntity<?> createOrUpdateToDoListItem(@RequestBody ToDoListItemDTO toDoListItemDTO) throws RestClientException, URISyntaxException {
        User currentUser = authenticatedUserService.getCurrentUser();
        try {
            ToDoListItem item = toDoListService.createOrUpdateToDoListItemFromFrontend(toDoListItemDTO, currentUser);
            return ResponseEntity.ok(item);
        } catch (Exception e) {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).build();
        }
    }

    /**
     * Items are handled one at a time in array order. The first one that throws ends the loop and
     * the call answers 400, but the items before it have already gone through the service and are
     * not undone here. An empty array does nothing and answers 200.
     */
    @PostMapping(value = "/userupdate", consumes = APPLICATION_JSON_VALUE)
    @ResponseStatus(HttpStatus.OK)
    public ResponseEntity<?> updateUsersToDoList(@RequestBody ToDoListItemDTO[] toDoList) {
        User currentUser = authenticatedUserService.getCurrentUser();
        try {
            for (ToDoListItemDTO toDoListItemDTO : toDoList) {
                try {
                    toDoListService.createOrUpdateToDoListItemFromFrontend(toDoListItemDTO, currentUser);
                } catch (Exception e) { throw e; }
            }
            return new ResponseEntity<>(null, HttpStatus.OK);
        } catch (Exception e) {
            return new ResponseEntity<>(null, HttpStatus.BAD_REQUEST);
        }
    }

    /**
     * Deletion is limited to rows whose user_id is the current user's. A DELETE that matches no
     * row raises no error, so an unknown id or another user's id still gets the 200 reply.
     */
    @GetMapping("/kill/{id}")
    public ResponseEntity<?> deleteToDoListItem(@PathVariable Long id) {
        User currentUser = authenticatedUserService.getCurrentUser();
        try {
            toDoListService.delete(id, currentUser);
            return ResponseEntity.ok("We deleted the item");
        } catch (Exception e){
            return new ResponseEntity<>("Unable to delete ToDoListItem", HttpStatus.BAD_REQUEST);
        }
    }
}
