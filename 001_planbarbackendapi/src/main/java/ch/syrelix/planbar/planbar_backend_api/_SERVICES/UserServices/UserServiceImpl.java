/*
 * Creates and maintains local users from external data. saveOrUpdate reads the id, accessToken and
 * funktion fields of a JSON node. An unknown id gets a new work week, a new User with the role
 * named by funktion, links to its courses and statuses for those courses' exams and homeworks. A
 * known id goes to patch instead. getOrSaveUser fetches an unknown user from "/users/{id}" with
 * the current user's token and resolves the role and core course. Several repository and lookup
 * failures are caught and ignored, so callers can get partial results rather than exceptions.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.UserServices;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Exam.Exam;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Homework.Homework;
import ch.syrelix.planbar.planbar_backend_api.Course.CoreCourse;
import ch.syrelix.planbar.planbar_backend_api.Course.Course;
import ch.syrelix.planbar.planbar_backend_api.Role.Role;
import ch.syrelix.planbar.planbar_backend_api.Role.RoleRepository;
import ch.syrelix.planbar.planbar_backend_api.User.PersonalWorkWeek.PersonalWorkWeek;
import ch.syrelix.planbar.planbar_backend_api.User.PersonalWorkWeek.PersonalWorkWeekRepository;
import ch.syrelix.planbar.planbar_backend_api.User.User;
import ch.syrelix.planbar.planbar_backend_api.User.UserDTO;
import ch.syrelix.planbar.planbar_backend_api.User.UserRepository;
import ch.syrelix.planbar.planbar_backend_api._CONFIG.Constants;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.ExamStatusService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.HomeworkStatusService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.EntityServices.CoreCourseService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.EntityServices.CourseService;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Set;

import javax.persistence.Transient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.RequestEntity;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;

@Service
public class UserServiceImpl implements UserService {
    @Autowired
    private UserRepository userRepo;
    @Autowired
    private PersonalWorkWeekRepository workweekRepo;
    @Autowired
    private RoleRepository roleRepo;
    @Autowired
    private CourseService courseService;
    @Autowired
    private CoreCourseService coreCourseService;
    @Autowired
    private ExamStatusService examStatusService;
    @Autowired
    private HomeworkStatusService homeworkStatusService;

    public UserServiceImpl(){}

    @Override
    @Transient
    public User saveOrUpdate(JsonNode apiResponse) {
        // The id arrives as text in the JSON; parseLong throws if the field is absent or not
        // numeric, before anything is saved.
        if(UserDoesNotExist(Long.parseLong(apiResponse.path("id").asText()))) {
            PersonalWorkWeek workweek = new PersonalWorkWeek();
            try {
                // The work week is persisted before the user that references it; if this save
                // fails, the failure is ignored and the object is still passed to the User
                // constructor.
                workweekRepo.saveAndFlush(workweek);
            }
            catch(Exception e) {
                //skip
            }
            //Create new User
            User newPlanBarUser = userRepo.save(new User(
                    Long.parseLong(apiResponse.path("id").asText()),
                    apiResponse.path("accessToken").asText(),
                    roleRepo.findByName(apiResponse.path("funktion").asText()),
                    workweek
            ));

            //Link the new user to their courses and create statuses for the course assignments
            try {
                // Courses are looked up only after the user has been saved, because the link below
                // uses the saved user's id.
                Set<Course> theUsersCourses = courseService.getUserCourses(newPlanBarUser);
                for (Course course : theUsersCourses) {
                    try {
                        // A link that fails is skipped, so the statuses for that course's exams
                        // and homeworks are still created.
                        userRepo.addCourseToUser(newPlanBarUser.getId().toString(), course.getId().toString());
                    }
                    catch(Exception e) {
                        //skip
                    }

                    // Every exam and every homework of each course gets a status for the new user
                    // through the status services.
                    for(Exam courseExam : course.getExams()) {
                        examStatusService.getOrCreate(newPlanBarUser, courseExam);
                    }

                    for(Homework courseHomework : course.getHomeworks()) {
                        homeworkStatusService.getOrCreate(newPlanBarUser, courseHomework);
                    }
                }
            } catch (RestClientException | URISyntaxException e) {
                //skip
            }
            // The user is returned even when fetching its courses failed; in that case it has no
            // course links or statuses.
            return newPlanBarUser;
        }
        else {
            return patch(apiResponse);
        }
    }

    Boolean UserDoesNotExist(Long userId) {
        return !userRepo.existsUserById(userId);
    }
    Boolean UserDoesNotExist(User user) { return !userRepo.existsUserById(user.getId()); }

    /**
     * The user must already exist. The token is always replaced, and the role named by funktion is
     * added to the current set only when it is not already held, so roles accumulate and none are
     * removed.
     */
    public User patch(JsonNode apiResponse) {
        //Update the token of the existing user and add the role if missing
        User user = userRepo.findUserById(Long.parseLong(apiResponse.path("id").asText()));
        user.setMocknetzToken(apiResponse.path("accessToken").asText());
        if(!user.getRoles().contains(roleRepo.findByName(apiResponse.path("funktion").asText()))) {
            Set<Role> currentRoles = user.getRoles();
            currentRoles.add(roleRepo.findByName(apiResponse.path("funktion").asText()));
            user.setRoles(currentRoles);
        }
        return userRepo.save(user);
    }

    @Override
    public void addCourseToUser(User user, Course course) {
        try {
            // Link failures are swallowed, so callers cannot tell whether the link was made.
            userRepo.addCourseToUser(user.getId().toString(), course.getId().toString());
        }
        catch(Exception e) {
            //skip
        }
    }

    @Override
    public User getOrSaveUser(Long userId, User currentUser) throws RestClientException, URISyntaxException {
        // A null id returns the stored user with id 1, saved again, without any remote call.
        if(userId == null) {
            User creator = userRepo.findUserById(1L);
            return userRepo.save(creator);
        }
        // An unknown id is fetched from the external service with the current user's token; a
        // known id is read straight from the repository.
        if (UserDoesNotExist(userId)) {
            RestTemplate restTemplate = new RestTemplate();
            HttpHeaders headers = new HttpHeaders();
            headers.setBearerAuth(currentUser.getMocknetzToken());

            ResponseEntity<UserDTO> mockNetzUserResponse =
                    restTemplate.exchange(
                            RequestEntity.get(new URI(Constants.EXT_REST_URL + "/users/"+userId.toString()))
                                    .headers(headers)
                                    .build(),
                            UserDTO.class);
            UserDTO mockNetzUser = mockNetzUserResponse.getBody();

            //Look up the role, falling back to Student on failure
            Role userRole = new Role();
            try {
                userRole = roleRepo.findByName(mockNetzUser.getFunktion());
            }
            catch(Exception e) {
                userRole = roleRepo.findByName("Student");
            }


            //Check for Course and set if not existing
            CoreCourse coreCourse = null;
            // If the core course lookup fails, coreCourse stays null and the user is saved without
            // one rather than the call being aborted.
            try {
                coreCourse = coreCourseService.getOrSaveCoreCourse(mockNetzUser.getCoreCourse(), currentUser);
            }
            catch(Exception e) {
                //skip
            }

            // The new user is built from the DTO, the resolved role and the core course, which may
            // be null.
            return userRepo.save(new User(mockNetzUser, userRole, coreCourse));
        }
        return userRepo.findUserById(userId);
    }

    @Override
    public void setProfilePicture(Long id, MultipartFile file) {
        try {
            User user = userRepo.findUserById(id);
            // The avatar is set on the loaded entity and also written through patchUserAvatar. Any
            // failure, including a missing user or an unreadable file, is swallowed, so this
            // method never reports an error.
            user.setAvatar(file.getBytes());
            userRepo.patchUserAvatar(user.getId().toString(), file.getBytes());
        }
        catch(Exception e) {
            //skip
        }
    }
}
