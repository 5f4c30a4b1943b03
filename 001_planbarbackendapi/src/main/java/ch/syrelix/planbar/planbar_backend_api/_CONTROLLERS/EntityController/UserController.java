/*
 * Lets the logged-in user update fields of their own record: finished exam and homework counts,
 * nickname and weekly work plan. Each handler resolves the current user, passes an id and the
 * request body to a patch method of the user repository, answers 201 on success, and turns any
 * exception inside the try into a 400 with "User is not updated".
 */
package ch.syrelix.planbar.planbar_backend_api._CONTROLLERS.EntityController;

import ch.syrelix.planbar.planbar_backend_api.User.User;
import ch.syrelix.planbar.planbar_backend_api.User.UserRepository;
import ch.syrelix.planbar.planbar_backend_api._CONFIG.Constants;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AuthenticationService.AuthenticatedUserService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(Constants.BASE_API_URL + "/users")
public class UserController {

    @Autowired
    AuthenticatedUserService authenticatedUserService;
    @Autowired
    UserRepository userRepo;


    /**
     * Expects a bare JSON integer as body, for example 3; that number goes to patchExamsDone
     * unchanged.
     */
    @PostMapping(value = "/updateExamsDone", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseStatus(HttpStatus.OK)
    public ResponseEntity<?> updateExamsDone(@RequestBody int examsDone) {

        try {
            // Find the user
            User currentUser = authenticatedUserService.getCurrentUser();

            // Update the user
            userRepo.patchExamsDone(currentUser.getId().toString(), examsDone);

            return new ResponseEntity<>(HttpStatus.CREATED);

        } catch (Exception e) {
            return new ResponseEntity<>("User is not updated", HttpStatus.BAD_REQUEST);
        }

    }

    /**
     * Same shape as the exam endpoint, writing through patchHomeworksDone instead.
     */
    @PostMapping(value = "/updateHomeworksDone", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseStatus(HttpStatus.OK)
    public ResponseEntity<?> updateHomeworksDone(@RequestBody int homeworksDone) {

        try {
            // Find the user
            User currentUser = authenticatedUserService.getCurrentUser();

            // Update the user
            userRepo.patchHomeworksDone(currentUser.getId().toString(), homeworksDone);

            return new ResponseEntity<>(HttpStatus.CREATED);

        } catch (Exception e) {
            return new ResponseEntity<>("User is not updated", HttpStatus.BAD_REQUEST);
        }
    }

    @PostMapping(value = "/updateUserNickName", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseStatus(HttpStatus.OK)
    public ResponseEntity<?> updateUserNickname(@RequestBody String nickName) {

        // The body is bound as the raw string, so a JSON string still carries its quotes; every
        // double quote is removed before saving, so a quoted "abc" is stored as abc, and quotes
        // inside the name are dropped too.
        try {
            // Find the user
            User currentUser = authenticatedUserService.getCurrentUser();

            // Update the user
            userRepo.patchUserNickname(currentUser.getId().toString(), nickName.replace("\"", ""));

            return new ResponseEntity<>(HttpStatus.CREATED);

        } catch (Exception e) {
            return new ResponseEntity<>("User is not updated", HttpStatus.BAD_REQUEST);
        }
    }

    /**
     * Expects an object with keys monday through sunday mapped to integers, for example
     * {"monday":60, ...}; a missing key yields null for that day in the patch call.
     */
    @PostMapping(value = "/updateUserWorkWeek", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseStatus(HttpStatus.OK)
    public ResponseEntity<?> updateUserWorkWeek(@RequestBody Map<String, Integer> workweek) {

        // The patch targets the user's personal work week by that week's own id, not the user id;
        // a user without a work week throws inside the try and gets the 400 response.
        try {
            // Find the user
            User currentUser = authenticatedUserService.getCurrentUser();

            // Update the user
            userRepo.patchUserWorkWeek(currentUser.getPersonalWorkWeek().getId().toString(), workweek.get("monday"), workweek.get("tuesday"), workweek.get("wednesday"), workweek.get("thursday"), workweek.get("friday"), workweek.get("saturday"), workweek.get("sunday"));

            return new ResponseEntity<>(HttpStatus.CREATED);

        } catch (Exception e) {
            return new ResponseEntity<>("User is not updated", HttpStatus.BAD_REQUEST);
        }

    }

}
