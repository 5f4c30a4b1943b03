/*
 * Contract for homework with the same operations the exam service offers: get-or-save from
 * external-service DTOs, frontend save and hide by AssignmentUpdateDTO, per-user and core-course
 * date-range queries, and delete by id.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Assignment;
import ch.syrelix.planbar.planbar_backend_api.Assignment.AssignmentUpdateDTO;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Homework.Homework;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Homework.HomeworkDTO;
import ch.syrelix.planbar.planbar_backend_api.User.User;

import java.net.URISyntaxException;
import java.time.LocalDate;
import java.util.Collection;
import java.util.List;

import org.springframework.web.client.RestClientException;

public interface HomeworkService {

    Homework hideHomeworkFromFrontend(AssignmentUpdateDTO assignmentDTO, User currentUser) throws RestClientException, URISyntaxException;

    Homework getOrSaveHomeworkFromMocknetz(HomeworkDTO homeworkDTO, User currentUser) throws RestClientException, URISyntaxException;

    Homework saveOrUpdateHomeworkFromFrontend(AssignmentUpdateDTO assignmentDTO, User currentUser) throws RestClientException, URISyntaxException;

    /**
     * Returns List<Assignment>, the same return type as the exam version.
     */
    List<Assignment> getPlanBarAssignmentsBetweenDates(LocalDate finalSelectedStartDate, LocalDate finalSelectedEndDate, User currentUser);

    /**
     * Returns Collection<? extends Assignment>, so callers can read the elements but cannot add to
     * it.
     */
    Collection<? extends Assignment> getCoreCourseHomeworksBetweenDates(LocalDate finalSelectedStartDate, LocalDate finalSelectedEndDate, Long courseId, User currentUser);

    void delete(Long homeworkId);
}
