package ch.syrelix.planbar.planbar_backend_api.User.ToDoList;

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

    @Query(value = "SELECT * From to_do_list_item WHERE user_id=?1", nativeQuery = true)
    List<ToDoListItem> findAllToDoListItemsForUser(String userId);

    boolean existsToDoListItemById(Long id);

}
