/*
 * Stores and edits to-do items for the current user. A create-or-update request is routed by its
 * id: -1, or an id the user does not own, makes a new item, while an id the user owns loads that
 * item, copies the changed DTO fields onto it and saves it. Listing returns only ranked items in
 * rank order, and deletion is limited to the user's own rows.
 */
package ch.syrelix.planbar.planbar_backend_api.User.ToDoList;

import ch.syrelix.planbar.planbar_backend_api.User.User;

import java.net.URISyntaxException;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;

@Service
public class ToDoListServiceImpl implements ToDoListService {

    @Autowired private ToDoListItemRepository toDoListItemRepository;

    @Override
    public ToDoListItem createOrUpdateToDoListItemFromFrontend(ToDoListItemDTO toDoListItemDTO, User currentUser) throws RestClientException, URISyntaxException {
        try {
            // Example: id 42 owned by another user fails existsToDoListItemByIdAndUser, so a new
            // item is created for the current user instead of editing item 42.
            if (toDoListItemDTO.getId() == -1 || ToDoListItemDoesNotExist(toDoListItemDTO.getId(), currentUser)) {
                return createToDoListItemFromUpdateDTO(toDoListItemDTO, currentUser);
            } else {
                ToDoListItem toDoListItem = toDoListItemRepository.findToDoListItemById(toDoListItemDTO.getId());
                return patch(toDoListItem, toDoListItemDTO);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    // an item of another user does not exist for the current user
    private boolean ToDoListItemDoesNotExist(Long id, User currentUser) {
        return !toDoListItemRepository.existsToDoListItemByIdAndUser(id, currentUser);
    }

    ToDoListItem createToDoListItemFromUpdateDTO(ToDoListItemDTO toDoListItemDTO, User currentUser) throws RestClientException, URISyntaxException {
        try {
            ToDoListItem newToDoListItem = new ToDoListItem(currentUser, toDoListItemDTO);
            try {
                // The method passes on save's return value rather than the local object, since
                // save may return a different managed instance.
                return toDoListItemRepository.save(newToDoListItem);
            } catch (Exception e) { throw e; }
        } catch (Exception e) { throw e; }
    }

    /**
     * Each field is compared and copied in its own try block. A comparison that throws, such as
     * equals on a null name or type from the DTO, leaves only that field unchanged and the
     * remaining fields are still copied. Only a failure in the final save reaches the caller.
     */
    ToDoListItem patch(ToDoListItem toDoListItem, ToDoListItemDTO toDoListItemDTO) {
        try {
            if (toDoListItemDTO.getId() != toDoListItem.getId()) {
                toDoListItem.setId(toDoListItemDTO.getId());
            }
        } catch (Exception e) {}
        try {
            if (toDoListItemDTO.getAssignmentId() != toDoListItem.getAssignmentId()) {
                toDoListItem.setAssignmentId(toDoListItemDTO.getAssignmentId());
            }
        } catch (Exception e) {}
        try {
            if (!toDoListItemDTO.getName().equals(toDoListItem.getName())) {
                toDoListItem.setName(toDoListItemDTO.getName());
            }
        } catch (Exception e) {}
        try {
            if (toDoListItemDTO.getStatus() != toDoListItem.getStatus()) {
                toDoListItem.setStatus(toDoListItemDTO.getStatus());
            }
        } catch (Exception e) {}
        try {
            if(toDoListItemDTO.getRanking() != toDoListItem.getRanking()) {
                toDoListItem.setRanking(toDoListItemDTO.getRanking());
            }
        } catch (Exception e) {}
        try {
            if (toDoListItemDTO.getPriority() != toDoListItem.getPriority()) {
                toDoListItem.setPriority(toDoListItemDTO.getPriority());
            }
        } catch (Exception e) {}
        try {
            if (!toDoListItemDTO.getType().equals(toDoListItem.getType())) {
                 toDoListItem.setType(toDoListItemDTO.getType());
            }
        } catch (Exception e) {}
        try {
            toDoListItem = toDoListItemRepository.save(toDoListItem);
        } catch (Exception e) {
            throw e;
        }
        return toDoListItem;
    }

    @Override
    public List<ToDoListItem> getToDoListItems(User currentUser) {
        try {
            List<ToDoListItem> toDoListItems = toDoListItemRepository.findAllToDoListItemsForUser(currentUser.getId().toString());
            // Items with a null ranking are dropped and the rest are sorted in ascending order.
            // For example, rankings 3, null, 1 give the items ranked 1 then 3.
            return toDoListItems.stream()
                    .filter(toDo -> Objects.nonNull(toDo.getRanking()))
                    .sorted((p1, p2) -> p1.getRanking().compareTo(p2.getRanking()))
                    .collect(Collectors.toList());
        } catch (Exception e) {
            // Any failure, such as a null currentUser, gives null rather than an empty list, so
            // callers must check for null.
            return null;
        }
    }

    @Override
    public void delete(Long id, User currentUser) {
        try {
            // The user id is part of the DELETE condition, so an id owned by someone else deletes
            // nothing and throws nothing.
            toDoListItemRepository.deleteUserItem(id, currentUser.getId());
        } catch (Exception e){ throw e; }
    }

}
