/*
 * Contract for syncing core courses from the external REST service and for resolving one core
 * course by id, fetching it when it is absent.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.EntityServices;

import ch.syrelix.planbar.planbar_backend_api.Course.CoreCourse;
import ch.syrelix.planbar.planbar_backend_api.User.User;

import java.net.URISyntaxException;

import org.springframework.web.client.RestClientException;

public interface CoreCourseService {
    void updateCoreCourses (User currentUser) throws RestClientException, URISyntaxException;

    CoreCourse getOrSaveCoreCourse (Long courseId, User currentUser) throws RestClientException, URISyntaxException;

}
