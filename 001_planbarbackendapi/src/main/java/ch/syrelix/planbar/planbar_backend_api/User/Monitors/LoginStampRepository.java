/*
 * CRUD for LoginStamp rows, plus a derived count of stamps per user id.
 */
package ch.syrelix.planbar.planbar_backend_api.User.Monitors;

import org.springframework.data.jpa.repository.JpaRepository;

public interface LoginStampRepository extends JpaRepository<LoginStamp, Long> {
    Long countByUserId(Long userId);
}
