/*
 * Serves read access to semesters. It can list them all, look one up by id, or find the semester
 * containing a given date, which defaults to today. Each result is wrapped in SemesterDTO, and the
 * date lookup maps any failure to 400 with a German message.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi._Controllers.EntityControllers;

import ch.syrelix.planbar.planbar_mockschooladminapi.Semester.Semester;
import ch.syrelix.planbar.planbar_mockschooladminapi.Semester.SemesterDTO;
import ch.syrelix.planbar.planbar_mockschooladminapi.Semester.SemesterRepository;
import ch.syrelix.planbar.planbar_mockschooladminapi._Controllers.ControllerConstant;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = ControllerConstant.BASE_API_URL + "/semester")
public class SemesterController {

    @Autowired
    private SemesterRepository repo;

    @GetMapping(value = "")
    public List<SemesterDTO> findAll() {
        List<Semester> semester = repo.findAll();
        // Returns every stored semester with no filtering; an empty table gives an empty list.
        return semester.stream().map(s -> new SemesterDTO(s)).collect(Collectors.toList());
    }

    @GetMapping(value = "/date")
    public ResponseEntity<?> findSemesterByDate(@RequestParam(name = "datum", required = false)
                                                @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) LocalDate requestDate) {
        // The optional datum parameter must be an ISO date; when it is absent, today's date in the
        // server's default time zone is used.
        LocalDate date = requestDate != null ? requestDate : LocalDate.now();
        try {
            // The date is turned back into a yyyy-MM-dd string for the repository query. Any
            // exception, whether from the lookup or from building the DTO, gives 400 with a plain
            // text message.
            Semester currentSemester = repo.findSemesterByDate(
                    DateTimeFormatter.ofPattern("yyyy-MM-dd").format(date)
            );
            return ResponseEntity.ok(new SemesterDTO(currentSemester));
        } catch (Exception e) {
            return new ResponseEntity<>("Das Semester gibt es nicht", HttpStatus.BAD_REQUEST);
        }
    }

    @GetMapping(value = "/{id}")
    public SemesterDTO findById(@PathVariable Long id) {
        // Follows the same pattern as the other id lookups: a missing row becomes null, and a
        // NullPointerException from the DTO constructor yields a null body.
        Semester semester = repo.findById(id).orElse(null);
        try {
            return new SemesterDTO(semester);
        } catch (NullPointerException e) {
            return null;
        }
    }
}
