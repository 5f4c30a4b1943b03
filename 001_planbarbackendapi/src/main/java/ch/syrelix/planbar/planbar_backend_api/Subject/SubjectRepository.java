/*
 * Spring Data repository for Subject entities. Derived finders look a subject up by id, name or
 * tag, and matching exists methods test for the same keys. Two native SQL queries handle the rest:
 * one updates a subject's name and tag in place, the other lists the subjects reached from a user
 * through course enrollment.
 */
package ch.syrelix.planbar.planbar_backend_api.Subject;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface SubjectRepository extends JpaRepository<Subject, Long> {

    Subject findSubjectById(Long id);

    Subject findSubjectByName(String name);

    Subject findSubjectByTag(String tag);

    boolean existsSubjectByName(String name);

    boolean existsSubjectById(Long id);

    boolean existsSubjectByTag(String tag);

    /**
     * This native update bypasses the persistence context, so an already loaded Subject keeps its
     * old values until it is reloaded. Parameters bind by position (?1 id, ?2 name, ?3 tag).
     */
    @Modifying
    @Transactional
    @Query(value = "UPDATE subject a SET a.name = ?2, a.tag =?3 where a.id = ?1", nativeQuery = true)
    void patchSubject(@Param("id") String id, @Param("name") String name, @Param("tag") String tag);

    /**
     * Joins subject to course and then to the user_courses link table, so a subject is listed once
     * per matching enrolled course.
     */
    @Query(value = "SELECT * FROM subject s INNER JOIN course c ON  s.id=c.subject_id INNER JOIN user_courses uc ON c.id= uc.courses_id WHERE users_id=?1", nativeQuery = true)
    List<Subject> findAllSubjectsForUser(String userId);

}
