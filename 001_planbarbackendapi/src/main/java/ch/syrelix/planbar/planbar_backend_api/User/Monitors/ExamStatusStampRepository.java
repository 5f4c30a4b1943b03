/*
 * Plain CRUD access to ExamStatusStamp rows keyed by Long id.
 */
package ch.syrelix.planbar.planbar_backend_api.User.Monitors;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ExamStatusStampRepository extends JpaRepository<ExamStatusStamp, Long> {

}
