/*
 * Contract for subjects mirrored from the external REST service; CourseServiceImpl resolves each
 * course's subject by id through getOrSaveSubject.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.EntityServices;

import ch.syrelix.planbar.planbar_backend_api.Subject.Subject;
import ch.syrelix.planbar.planbar_backend_api.User.User;

import java.net.URISyntaxException;

import org.springframework.web.client.RestClientException;

public interface SubjectService {

        Subject saveOrUpdate (Subject subject);

        Subject getOrSaveSubject(Long subjectId, User currentUser) throws RestClientException, URISyntaxException;

        void updateSubjects (User currentUser) throws RestClientException, URISyntaxException;
}
