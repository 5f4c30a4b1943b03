/*
 * Keeps semesters in SemesterRepository and fetches one from the external REST service when a date
 * falls in no stored semester. Date lookups turn the LocalDate into a yyyy-MM-dd string, test
 * existence by checking findSemesterByDate for null, then query again for the result. Save, patch
 * and delete require the Admin role through method security; patch only changes the passed entity.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.EntityServices;

import ch.syrelix.planbar.planbar_backend_api.Semester.Semester;
import ch.syrelix.planbar.planbar_backend_api.Semester.SemesterDTO;
import ch.syrelix.planbar.planbar_backend_api.Semester.SemesterRepository;
import ch.syrelix.planbar.planbar_backend_api.User.User;
import ch.syrelix.planbar.planbar_backend_api._CONFIG.Constants;

import java.net.URI;
import java.net.URISyntaxException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.RequestEntity;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.core.parameters.P;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

@Service
public class SemesterServiceImpl implements SemesterService {

    @Autowired
    private SemesterRepository semesterRepo;


    @Override
    public Semester findSemesterBasedOnDate(LocalDate date, User currentUser) throws RestClientException, URISyntaxException{
        // A zero-padded year-month-day string, used both for findSemesterByDate and for the remote
        // datum parameter.
        String dateString = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(date);
        // The existence check is outside the try, so a repository exception there propagates,
        // while one from the second lookup returns null.
        if(SemesterDoesNotExist(dateString)){

            RestTemplate restTemplate = new RestTemplate();
            HttpHeaders headers = new HttpHeaders();
            headers.setBearerAuth(currentUser.getMocknetzToken());
            ResponseEntity<SemesterDTO> mockNetzSemesterResponse = 
                restTemplate.exchange(RequestEntity.get(new URI(Constants.EXT_REST_URL + "/semester/date?datum=" + dateString))
                .headers(headers).build(), 
                SemesterDTO.class);
            SemesterDTO mockNetzSemester = mockNetzSemesterResponse.getBody();
            
            // The fetched DTO becomes a new Semester that is saved, so a later call for a date in
            // it is served locally.
            return semesterRepo.save(new Semester(mockNetzSemester));
        } else {
            try {
                return semesterRepo.findSemesterByDate(dateString);
            } catch (Exception e) {
                return null;
            }
        }
    }

    // this version of findSemesterBasedOnDate is without an external request to MockNetz and should just be used where it is certain that the given semesters are already in the db !!!
    @Override
    public Semester findSemesterBasedOnDate(LocalDate date){
        String dateString = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(date);
        if(SemesterDoesNotExist(dateString)){
            return null;
        } else {
            try {
                return semesterRepo.findSemesterByDate(dateString);
            } catch (Exception e) {
                return null;
            }
        }
    }

    Boolean SemesterDoesNotExist(String dateString){
        // True when no semester is found for that date string.
        return semesterRepo.findSemesterByDate(dateString) == null ? true : false;
    }

    /**
     * Neither date nor user is used; the result is every semester whose enabled flag is true, via
     * the derived query findByEnabledIsTrue.
     */
    @Override
    public List<Semester> findActiveSemesters(LocalDate date, User user) throws RestClientException, URISyntaxException {
        
        return semesterRepo.findByEnabledIsTrue();
    }

    /**
     * Spring Security checks hasRole('Admin') before the call, and only when the call goes through
     * the Spring proxy.
     */
    @Override
    @PreAuthorize("hasRole('Admin')")
    public Semester save(Semester semester){
        return semesterRepo.save(semester);
    }

    @Override
    public Semester findSemesterById(Long id){
        return semesterRepo.findSemesterById(id);
    }

    /**
     * Queries findById twice: a present value gives 200 OK with the semester, an absent one 404
     * NOT_FOUND with a null body.
     */
    @Override
    public ResponseEntity<Semester> findById(Long id){
        return semesterRepo.findById(id).isPresent() ?
        new ResponseEntity<Semester>(semesterRepo.findById(id).get(), HttpStatus.OK) :
        new ResponseEntity<Semester>((Semester) null, HttpStatus.NOT_FOUND);
    }

    @Override
    public List<Semester> findAll(){
        return semesterRepo.findAll();
    }

    @Override
    @PreAuthorize("hasRole('Admin')")
    public Semester patch(@P("Semester") Semester currentSemester, Semester patch){
        if(patch.getStartDate() != null){
            currentSemester.setStartDate(patch.getStartDate());
        }
        if(patch.getEndDate() != null){
            currentSemester.setEndDate(patch.getEndDate());
        }
        if(patch.getHolidays() != null){
            currentSemester.setHolidays(patch.getHolidays());
        }
        // 0, the default, means the patch leaves the number as it is
        if(patch.getMaxNumberOfExams() != 0 && patch.getMaxNumberOfExams() != currentSemester.getMaxNumberOfExams()){
            currentSemester.setMaxNumberOfExams(patch.getMaxNumberOfExams());
        }
    
        return currentSemester;
    }

    @Override
    public Boolean existSemesterBasedOnStartDate(LocalDate startDate){
        return semesterRepo.existsByStartDate(startDate);
    }

    /**
     * Admin-only like save and patch; the entity is removed through semesterRepo.delete.
     */
    @Override
    @PreAuthorize("hasRole('Admin')")
    public void delete(@P("Semester") Semester semester) {
        semesterRepo.delete(semester);
    }
}
