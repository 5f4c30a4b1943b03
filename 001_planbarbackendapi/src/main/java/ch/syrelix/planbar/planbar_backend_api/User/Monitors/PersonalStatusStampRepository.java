/*
 * Repository for status stamps. deleteUserStamps removes every stamp of one personal status and
 * user through native SQL.
 */
package ch.syrelix.planbar.planbar_backend_api.User.Monitors;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface PersonalStatusStampRepository extends JpaRepository<PersonalStatusStamp, Long> {

    /**
     * This bulk delete skips the persistence context, so stamps already loaded stay in memory
     * afterwards.
     */
    @Modifying
    @Transactional
    @Query(value = "DELETE FROM personal_status_stamp WHERE personal_id=?1 and user_id=?2", nativeQuery = true)
    void deleteUserStamps(Long personalId, Long userId);
}
