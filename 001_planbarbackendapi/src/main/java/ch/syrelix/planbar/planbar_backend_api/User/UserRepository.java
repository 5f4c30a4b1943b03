/*
 * Repository for User entities, with derived lookups by id and native SQL that links a user to a
 * course or overwrites single columns of the user or personal_work_week tables. Each native
 * statement runs inside a transaction, opening one if none is active. These statements bypass the
 * persistence context, so a User that is already loaded keeps stale values until it is reloaded.
 */
package ch.syrelix.planbar.planbar_backend_api.User;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface UserRepository extends JpaRepository<User, Long> {
    /**
     * Inserts one link row directly without checking for an existing pair, so a duplicate only
     * fails if the table's key rejects it.
     */
    @Modifying
    @Transactional
    @Query(value = "INSERT INTO user_courses (users_id, courses_id) VALUES (?1, ?2)", nativeQuery = true)
    void addCourseToUser(String userId, String courseId);

    public boolean existsUserById(Long id);

    public User getUserById(Long id);

    public User findUserById(Long id);

    @Modifying
    @Transactional
    @Query(value = "UPDATE user u SET u.avatar =?2 where u.id = ?1", nativeQuery = true)
    void patchUserAvatar(String id, byte[] avatar);


    @Modifying
    @Transactional
    @Query(value = "UPDATE user u SET u.exams_done_on_logout =?2 where u.id = ?1", nativeQuery = true)
    void patchExamsDone(String id, int examsDone);

    @Modifying
    @Transactional
    @Query(value = "UPDATE user u SET u.homeworks_done_on_logout =?2 where u.id = ?1", nativeQuery = true)
    void patchHomeworksDone(String id, int homeworksDone);

    @Modifying
    @Transactional
    @Query(value = "UPDATE user u SET u.personals_done_on_logout =?2 where u.id = ?1", nativeQuery = true)
    void patchPersonalsDone(String id, int personalsDone);

    @Modifying
    @Transactional
    @Query(value = "UPDATE user u SET u.nick_name =?2 where u.id = ?1", nativeQuery = true)
    void patchUserNickname(String id, String nickName);


    /**
     * Parameters map by position: ?1 is the work-week id, and ?2 through ?8 are the minutes for
     * Monday through Sunday.
     */
    @Modifying
    @Transactional
    @Query(value = "UPDATE personal_work_week w SET w.working_minutes_monday=?2, w.working_minutes_tuesday=?3, w.working_minutes_wednesday=?4, w.working_minutes_thursday=?5, w.working_minutes_friday=?6, w.working_minutes_saturday=?7, w.working_minutes_sunday=?8 WHERE w.id = ?1", nativeQuery = true)
    void patchUserWorkWeek(String id, int monday, int tuesday, int wednesday, int thursday, int friday, int saturday, int sunday);


}
