/*
 * Spring Data repository for core courses, with lookups by name or id and one native update that
 * rewrites the name and the tutor together.
 */
package ch.syrelix.planbar.planbar_backend_api.Course;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface CoreCourseRepository extends JpaRepository<CoreCourse, Long> {
    boolean existsCoreCourseByName(String name);
    CoreCourse getCoreCourseByName(String name);
    boolean existsCoreCourseById(Long id);
    CoreCourse findCoreCourseById(Long id);

    /**
     * Both columns are always overwritten, so callers must pass the current name or tutor id for
     * whichever one stays unchanged.
     */
    @Modifying
    @Transactional
    @Query(value = "UPDATE core_course c SET c.name = ?2, c.tutor_id = ?3 where c.id = ?1", nativeQuery = true)
    void patchCoreCourse(String id, String name, String tutorId);
}
