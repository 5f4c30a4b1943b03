/*
 * Mirrors courses from the external REST service into CourseRepository, calling it with the given
 * user's getMocknetzToken as bearer token and resolving each course's subject through
 * SubjectService. Id-based lookups fetch /kurse/{id} only when the id is not stored yet.
 * getUserCourses walks the user's /kurse list through the DTO overload, which also attaches exams
 * from ExamService to newly created courses. updateCourses reads /kurse/update and pushes each
 * entry through saveOrUpdate, which inserts unknown ids, patches known ones and turns any
 * persistence exception into null.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.EntityServices;

import ch.syrelix.planbar.planbar_backend_api.Course.Course;
import ch.syrelix.planbar.planbar_backend_api.Course.CourseDTO;
import ch.syrelix.planbar.planbar_backend_api.Course.CourseRepository;
import ch.syrelix.planbar.planbar_backend_api.Subject.Subject;
import ch.syrelix.planbar.planbar_backend_api.User.User;
import ch.syrelix.planbar.planbar_backend_api._CONFIG.Constants;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.ExamService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.ExamStatusService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AuthenticationService.AuthenticatedUserService;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.RequestEntity;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

@Service
public class CourseServiceImpl implements CourseService {

    @Autowired
    private CourseRepository courseRepo;

    @Autowired
    private SubjectService subjectService;

    @Autowired
    AuthenticatedUserService authenticatedUserService;

    @Autowired
    ExamService examService;

    @Autowired
    ExamStatusService examStatusService;

    /**
     * A null id returns null before any remote call or repository lookup.
     */
    @Override
    public Course getOrSaveCourse(Long courseId, User currentUser) throws RestClientException, URISyntaxException {
        if (courseId == null) {
            return null;
        } 
        return save(courseId, currentUser);
    }

    /**
     * Only the DTO's id is used: a null id returns null, and a non-null one goes to
     * save(CourseDTO, User), which fetches the course data again.
     */
    public Course getOrSaveCourse(CourseDTO courseDTO, User user) throws RestClientException, URISyntaxException {
        if (courseDTO.getId() == null) {
            return null;
        } 
        return save(courseDTO, user);
    }

    /**
     * A new course is built from the fetched CourseDTO and its subject and saved without exams; a
     * stored id returns courseRepo.getById with no remote call.
     */
    public Course save(Long courseId, User currentUser) throws RestClientException, URISyntaxException{
        if(CourseDoesNotExist(courseId)){

            RestTemplate restTemplate = new RestTemplate();
            HttpHeaders headers = new HttpHeaders();
            headers.setBearerAuth(currentUser.getMocknetzToken());
            ResponseEntity<CourseDTO> mockNetzCourseResponse = 
                restTemplate.exchange(RequestEntity.get(new URI(Constants.EXT_REST_URL + "/kurse/" + courseId.toString()))
                .headers(headers).build(), 
                CourseDTO.class);
            CourseDTO mockNetzCourse = mockNetzCourseResponse.getBody();
            
            Subject courseSubject = subjectService.getOrSaveSubject(mockNetzCourse.getFachId(), currentUser);
            return courseRepo.save(new Course(mockNetzCourse, courseSubject));
        } else {
            return courseRepo.getById(courseId);
        }
    }

    /**
     * Same fetch as save(Long, User), but after saving the new course its exams are set from
     * examService.fetchExamsForNewCourse, copied into a HashSet; a course that is already stored
     * is returned as it is, without an exam lookup.
     */
    public Course save(CourseDTO courseDTO, User user) throws RestClientException, URISyntaxException{
        Course course = new Course();
        if(CourseDoesNotExist(courseDTO.getId())){

            RestTemplate restTemplate = new RestTemplate();
            HttpHeaders headers = new HttpHeaders();
            headers.setBearerAuth(user.getMocknetzToken());
            ResponseEntity<CourseDTO> mockNetzCourseResponse = 
                restTemplate.exchange(RequestEntity.get(new URI(Constants.EXT_REST_URL + "/kurse/" + courseDTO.getId().toString()))
                .headers(headers).build(), 
                CourseDTO.class);
            CourseDTO mockNetzCourse = mockNetzCourseResponse.getBody();
            
            Subject courseSubject = subjectService.getOrSaveSubject(mockNetzCourse.getFachId(), user);
            course = courseRepo.save(new Course(mockNetzCourse, courseSubject));

            // Exams are fetched after the save, so fetchExamsForNewCourse receives the entity
            // returned by the repository.
            course.setExams(new HashSet<>(examService.fetchExamsForNewCourse(course, user)));

        } else {
            course = courseRepo.getById(courseDTO.getId());
        }
        return course;
        
    }

    Boolean CourseDoesNotExist(Long courseId){
        return !courseRepo.existsKursById(courseId);
    }

    // return the users PlanBarCourses
    @Override
    public Set<Course> getUserCourses(User u) throws RestClientException, URISyntaxException {
        // Each entry of the /kurse response goes through getOrSaveCourse(CourseDTO, User), so each
        // unknown course costs one extra GET plus the exam fetch. An entry with a null id adds
        // null to the returned set, and the HashSet keeps at most one such null.
        RestTemplate restTemplate = new RestTemplate();
        HttpHeaders headers = new HttpHeaders();
        headers.setBearerAuth(u.getMocknetzToken());
                ResponseEntity<CourseDTO[]> mockNetzResponse = restTemplate
                    .exchange(RequestEntity.get(new URI(Constants.EXT_REST_URL + "/kurse"))
                        .headers(headers).build(), CourseDTO[].class);

                List<CourseDTO> mockNetzCourses = Arrays.asList(mockNetzResponse.getBody());
                Set<Course> planBarCourses = new HashSet<>();
            
                // foreach and linking planbar courses and users and saving them into the database
                for (CourseDTO c : mockNetzCourses) {
                    Course course = getOrSaveCourse(c, u);
                    planBarCourses.add(course);
                }
                return planBarCourses;
            }

    @Override
    public Course saveOrUpdate (Course course) {
        // Inserts when the id is unknown, otherwise patches name and subject id by string id and
        // reloads via findCourseById; a course without a subject, or any repository exception,
        // yields null.
        if(CourseDoesNotExist(course.getId())){
            try {
                return courseRepo.save(course);
            } catch (Exception e) {
                return null;
            }
        } else {
            try {
              courseRepo.patchCourse(course.getId().toString(), course.getName(), course.getSubject().getId().toString());
              return courseRepo.findCourseById(course.getId());
            } catch (Exception e) {
                return null;
            }
        }
    }
    
        /**
         * Plain repository save with no existence check; exceptions reach the caller.
         */
        public Course save(Course course){
            
            return courseRepo.save(course);
        }

        /**
         * Bulk refresh from /kurse/update: each DTO's subject is resolved first, then the course
         * goes through saveOrUpdate, whose result is not checked, so a failed entry does not stop
         * the loop.
         */
        @Override
        public void updateCourses(User currentUser) throws RestClientException, URISyntaxException{

            RestTemplate restTemplate = new RestTemplate();
            HttpHeaders headers = new HttpHeaders();
            headers.setBearerAuth(currentUser.getMocknetzToken());
                    ResponseEntity<CourseDTO[]> mockNetzCourseResponse =
                    restTemplate.exchange(RequestEntity.get(new URI(Constants.EXT_REST_URL + "/kurse/update")).headers(headers).build(), CourseDTO[].class);

            CourseDTO[] mockNetzCourses = mockNetzCourseResponse.getBody();

                // foreach and linking planbar courses and subjects and saving them into the database
                for (CourseDTO courseDTO : mockNetzCourses) {
                    Subject subject = subjectService.getOrSaveSubject(courseDTO.getFachId(), currentUser);
                    Course course = new Course(courseDTO, subject);
                    saveOrUpdate(course); 
                }
            }
}
