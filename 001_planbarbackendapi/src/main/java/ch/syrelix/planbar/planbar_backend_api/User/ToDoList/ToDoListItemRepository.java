/*
 * Gives database access to to-do items, with native SQL for deleting items and listing one user's
 * items, and derived queries for lookups and existence checks by id and owner.
 */
package ch.syrelix.planbar.planbar_backend_api.User.ToDoList;

import ch.syrelix.planbar.planbar_backend_api.User.User;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface ToDoListItemRepository extends JpaRepository<ToDoListItem, Long> {
    ToDoListItem findToDoListItemById(Long id);

    @Override
    @Modifying
    @Transactional
    @Query(value = "DELETE FROM to_do_list_item WHERE id=?1", nativeQuery = true)
    void deleteById(Long id);

    /**
     * The user_id condition removes the row only when it belongs to the given user; otherwise
     * nothing is deleted and no error is raised.
     */
    @Modifying
    @Transactional
    @Query(value = "DELETE FROM to_do_list_item WHERE id=?1 AND user_id=?2", nativeQuery = true)
    void deleteUserItem(Long id, Long userId);

    @Query(value = "SELECT * From to_do_list_item WHERE user_id=?1", nativeQuery = true)
    List<ToDoListItem> findAllToDoListItemsForUser(String userId);

    boolean existsToDoListItemById(Long id);

    boolean existsToDoListItemByIdAndUser(Long id, User user);

}
