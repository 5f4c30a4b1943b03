/*
 * Spring Data repository for feedback rows. countByUserId and findAllByUserId derive their queries
 * through the user relation's id property.
 */
package ch.syrelix.planbar.planbar_backend_api.User.Monitors.FeedbackRequest;

import java.util.Set;

import org.springframework.data.jpa.repository.JpaRepository;

public interface RegularFeedbackRequestRepository extends JpaRepository<RegularFeedbackRequest, Long> {

    Long countByUserId(Long userId);

    Set<RegularFeedbackRequest> findAllByUserId(Long userId);
}
