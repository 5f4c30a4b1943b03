/*
 * Declares exam handling for a user: getting or saving exams that arrive from mocknetz, saving,
 * updating or hiding them from frontend updates, querying them by date range, fetching exams for a
 * newly added course, and deleting them.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Assignment;
import ch.syrelix.planbar.planbar_backend_api.Assignment.AssignmentUpdateDTO;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Exam.Exam;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Exam.ExamDTO;
import ch.syrelix.planbar.planbar_backend_api.Course.Course;
import ch.syrelix.planbar.planbar_backend_api.User.User;

import java.net.URISyntaxException;
import java.time.LocalDate;
import java.util.List;

import org.springframework.web.client.RestClientException;

public interface ExamService {
    Exam hideExamFromFrontend(AssignmentUpdateDTO assignmentUpdateDTO, User user) throws RestClientException, URISyntaxException;
    Exam getOrSaveExamFromMocknetz(ExamDTO examDTO, User user) throws RestClientException, URISyntaxException;
    Exam saveOrUpdateExamFromFrontend(AssignmentUpdateDTO assignmentUpdateDTO, User user) throws RestClientException, URISyntaxException;
    /**
     * Returns the wider Assignment type, unlike the course query below, which is limited to one
     * courseId and returns Exam.
     */
    List<Assignment> getPlanBarAssignmentsBetweenDates(LocalDate beginningOfPeriod, LocalDate endOfPeriod, User user);
    List<Exam> getCoreCourseExamsBetweenDates(LocalDate beginningOfPeriod, LocalDate endOfPeriod, Long courseId, User user);
    List<Exam> fetchExamsForNewCourse(Course course, User user) throws RestClientException, URISyntaxException;

    /**
     * Takes only an id, unlike the username-based deletes in the other assignment services.
     */
    void delete(Long id);
}
