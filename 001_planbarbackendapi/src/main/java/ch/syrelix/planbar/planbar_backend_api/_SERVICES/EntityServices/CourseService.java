/*
 * Contract for resolving courses from the external REST service: the courses of a user, a single
 * course by id, an insert-or-patch of one course, and a bulk refresh.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.EntityServices;

import ch.syrelix.planbar.planbar_backend_api.Course.Course;
import ch.syrelix.planbar.planbar_backend_api.User.User;

import java.net.URISyntaxException;
import java.util.Set;

import org.springframework.web.client.RestClientException;

public interface CourseService {

        Set<Course> getUserCourses(User user) throws RestClientException, URISyntaxException;
        
        Course getOrSaveCourse(Long courseId, User currentUser) throws RestClientException, URISyntaxException;

        Course saveOrUpdate (Course course);

        void updateCourses(User currentUser) throws RestClientException, URISyntaxException;
}
