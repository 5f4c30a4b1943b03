/*
 * Mirrors core courses from the external REST service at Constants.EXT_REST_URL into
 * CoreCourseRepository, sending the given user's getMocknetzToken as bearer token on each call.
 * updateCoreCourses pulls the full list and routes every entry through saveOrUpdate, which inserts
 * unknown ids and patches known ones. getOrSaveCoreCourse goes through save(Long, User), which
 * fetches a single course only when its id is not stored yet. Persistence failures inside
 * saveOrUpdate are swallowed and reported as null.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.EntityServices;

import ch.syrelix.planbar.planbar_backend_api.Course.CoreCourse;
import ch.syrelix.planbar.planbar_backend_api.Course.CoreCourseDTO;
import ch.syrelix.planbar.planbar_backend_api.Course.CoreCourseRepository;
import ch.syrelix.planbar.planbar_backend_api.User.User;
import ch.syrelix.planbar.planbar_backend_api.User.UserRepository;
import ch.syrelix.planbar.planbar_backend_api._CONFIG.Constants;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.ExamService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.ExamStatusService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AuthenticationService.AuthenticatedUserService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.UserServices.UserService;

import java.net.URI;
import java.net.URISyntaxException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.RequestEntity;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

@Service
public class CoreCourseServiceImpl implements CoreCourseService {

    @Autowired
    private CoreCourseRepository coreCourseRepo;

    @Autowired
    AuthenticatedUserService authenticatedUserService;

    @Autowired
    ExamService examService;

    @Autowired
    ExamStatusService examStatusService;

    @Autowired
    UserRepository userRepo;

    @Autowired
    UserService userService;

    @Override
    public void updateCoreCourses (User currentUser) throws RestClientException, URISyntaxException{

        // A new RestTemplate is built on each call, and the GET response body is read as an array
        // of CoreCourseDTO.
        RestTemplate restTemplate = new RestTemplate();
        HttpHeaders headers = new HttpHeaders();
        headers.setBearerAuth(currentUser.getMocknetzToken());
                ResponseEntity<CoreCourseDTO[]> mockNetzCoreCourseResponse =
                restTemplate.exchange(RequestEntity.get(new URI(Constants.EXT_REST_URL + "/klassen")).headers(headers).build(), CoreCourseDTO[].class);

        CoreCourseDTO[] mockNetzCoreCourses = mockNetzCoreCourseResponse.getBody();

            // foreach and linking planbar core courses and tutors and saving them into the database
            for (CoreCourseDTO coreCourseDTO : mockNetzCoreCourses) {
                // The tutor is looked up only locally by the DTO's getKlassenlehrer id; unlike
                // save(Long, User), no user is fetched from the remote service here.
                User tutor = userRepo.findUserById(coreCourseDTO.getKlassenlehrer());
                CoreCourse coreCourse = new CoreCourse(coreCourseDTO, tutor);
                // The returned entity is ignored, so a course whose save or patch fails yields
                // null and the loop moves on.
                saveOrUpdate(coreCourse); 
            }
        }

        /**
         * Chooses insert or patch by whether the entity's id is stored; the patch passes id, name
         * and tutor id as strings and then reloads the row so the caller gets stored values. Any
         * exception, including one from a course with no tutor, returns null.
         */
        public CoreCourse saveOrUpdate(CoreCourse coreCourse) {
            if(CoreCourseDoesNotExist(coreCourse.getId())){
                try {
                    return coreCourseRepo.save(coreCourse);
                } catch (Exception e) {
                    return null;
                }
            } else {
                try {
                  coreCourseRepo.patchCoreCourse(coreCourse.getId().toString(), coreCourse.getName(), coreCourse.getTutor().getId().toString());
                  return coreCourseRepo.findCoreCourseById(coreCourse.getId());
                } catch (Exception e) {
                    return null;
                }
            }
        }

        Boolean CoreCourseDoesNotExist(Long coreCourseId){
            return !coreCourseRepo.existsCoreCourseById(coreCourseId);
        }
        
        /**
         * A null id returns null without a remote call; otherwise save(Long, User) decides between
         * the stored row and a fetch.
         */
        @Override
        public CoreCourse getOrSaveCoreCourse (Long courseId, User currentUser) throws RestClientException, URISyntaxException {
            if (courseId == null) {
                return null;
            } 
            return save(courseId, currentUser);
        }
    
        /**
         * Fetches /klassen/{id} only when the id is not stored, resolves the tutor through
         * userService.getOrSaveUser with the same user, and stores via saveOrUpdate; a stored id
         * returns coreCourseRepo.getById without a remote call.
         */
        public CoreCourse save(Long coreCourseId, User currentUser) throws RestClientException, URISyntaxException{
            if(CoreCourseDoesNotExist(coreCourseId)){
    
                RestTemplate restTemplate = new RestTemplate();
                HttpHeaders headers = new HttpHeaders();
                headers.setBearerAuth(currentUser.getMocknetzToken());
                ResponseEntity<CoreCourseDTO> mockNetzCourseResponse = 
                    restTemplate.exchange(RequestEntity.get(new URI(Constants.EXT_REST_URL + "/klassen/" + coreCourseId.toString()))
                    .headers(headers).build(), 
                    CoreCourseDTO.class);
                CoreCourseDTO mockNetzCourse = mockNetzCourseResponse.getBody();
    
                // receiving the tutor
                User tutor = userService.getOrSaveUser(mockNetzCourse.getKlassenlehrer(), currentUser);
                
                return saveOrUpdate(new CoreCourse(mockNetzCourse, tutor));
            } else {
                return coreCourseRepo.getById(coreCourseId);
            }
        }
    
        /**
         * Plain save with no existence check; unlike saveOrUpdate, exceptions from the repository
         * reach the caller.
         */
        public CoreCourse save(CoreCourse coreCourse){
            
            return coreCourseRepo.save(coreCourse);
        }
}
