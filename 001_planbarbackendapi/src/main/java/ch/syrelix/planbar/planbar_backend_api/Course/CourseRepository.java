/*
 * Repository for courses that combines derived finders with native queries over the user_courses
 * join table linking users to courses.
 */
package ch.syrelix.planbar.planbar_backend_api.Course;

import ch.syrelix.planbar.planbar_backend_api.User.User;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface CourseRepository extends JpaRepository<Course, Long> {
    Course findCourseById(Long id);
    boolean existsCourseById(Long id);
    boolean existsKursById(Long id);
    /**
     * Joins the user's memberships and filters by subject, returning one course; the ids are
     * passed as strings.
     */
    @Query(value = "SELECT * FROM course c INNER JOIN user_courses ON id=courses_id WHERE c.subject_id = ?1 AND users_id = ?2", nativeQuery = true)
    Course findCourseBySubjectIdAndUserId(String subjectId, String userId);
    Course findCourseByName(String name);

    /**
     * Returns an empty list when the user belongs to no course.
     */
    @Query (value = "SELECT * FROM course c INNER JOIN user_courses uc ON  c.id=uc.courses_id WHERE users_id=?1", nativeQuery = true)
    List<Course> findAllCoursesForUser(String userId);

    /**
     * Overwrites name and subject together for the course with id ?1.
     */
    @Modifying
    @Transactional
    @Query(value = "UPDATE course a SET a.name = ?2, a.subject_id = ?3 where a.id = ?1", nativeQuery=true)
    void patchCourse(@Param("id") String id, @Param("name") String name, @Param("subjectId") String subjectId);

    /**
     * Returns the members of the course whose user_roles entries include roles_id 1.
     */
    @Query(value = "SELECT u.* FROM user u INNER JOIN user_courses uc ON  u.id= uc.users_id INNER JOIN user_roles ur ON uc.users_id= ur.users_id WHERE ur.roles_id=1 AND uc.courses_id=?1", nativeQuery = true)
    List<User> findCourseLeaders(String courseId);
}
