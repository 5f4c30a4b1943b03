/*
 * Contract for semester lookup and maintenance: lookup by date with or without a remote fetch,
 * listing of active semesters, lookup by id as an entity or as an HTTP response, and save, patch,
 * delete and start-date existence checks.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.EntityServices;

import ch.syrelix.planbar.planbar_backend_api.Semester.Semester;
import ch.syrelix.planbar.planbar_backend_api.User.User;

import java.net.URISyntaxException;
import java.time.LocalDate;
import java.util.List;

import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestClientException;

public interface SemesterService {
        Semester findSemesterBasedOnDate(LocalDate date, User user) throws RestClientException, URISyntaxException;
        /**
         * Unlike the overload above, it never contacts the remote service.
         */
        Semester findSemesterBasedOnDate(LocalDate date);
        List<Semester> findActiveSemesters(LocalDate date, User user) throws RestClientException, URISyntaxException;
        Semester save(Semester semester);
        Semester findSemesterById(Long id);
        ResponseEntity<Semester> findById(Long id);
        List<Semester> findAll();
        Semester patch(Semester currentSemester, Semester patch);
        void delete(Semester semester);
        Boolean existSemesterBasedOnStartDate(LocalDate startDate);
        
}
