/*
 * Declares the user operations: creating or refreshing a user from a JSON API response, linking a
 * course to a user, looking up or saving a user by id (which may raise REST client errors), and
 * storing a profile picture.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.UserServices;

import ch.syrelix.planbar.planbar_backend_api.Course.Course;
import ch.syrelix.planbar.planbar_backend_api.User.User;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.URISyntaxException;

import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.multipart.MultipartFile;

@Service
public interface UserService {
    User saveOrUpdate(JsonNode apiResponse);
    void addCourseToUser(User user, Course course);
    User getOrSaveUser(Long id, User currentUser) throws RestClientException, URISyntaxException;
    void setProfilePicture(Long id, MultipartFile file);
}
