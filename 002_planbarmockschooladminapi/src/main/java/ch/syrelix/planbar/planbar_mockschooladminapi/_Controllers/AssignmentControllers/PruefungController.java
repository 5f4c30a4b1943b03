/*
 * REST endpoints under the base API path plus /pruefungen. They list exams for the logged-in user
 * within a date range, fetch one exam by id, or list a course's exams sorted by date. A user with
 * the function "Teacher" gets the exams they wrote; any other user gets the exams of the courses
 * linked to them. Every result is mapped to PruefungDTO.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi._Controllers.AssignmentControllers;

import ch.syrelix.planbar.planbar_mockschooladminapi.Kurs.Kurs;
import ch.syrelix.planbar.planbar_mockschooladminapi.Kurs.KursRepository;
import ch.syrelix.planbar.planbar_mockschooladminapi.Schularbeiten.Pruefung;
import ch.syrelix.planbar.planbar_mockschooladminapi.Schularbeiten.PruefungDTO;
import ch.syrelix.planbar.planbar_mockschooladminapi.Schularbeiten.PruefungRepository;
import ch.syrelix.planbar.planbar_mockschooladminapi.User.User;
import ch.syrelix.planbar.planbar_mockschooladminapi._Controllers.ControllerConstant;
import ch.syrelix.planbar.planbar_mockschooladminapi._Services.AuthenticationService.AuthenticatedUserService;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(ControllerConstant.BASE_API_URL + "/pruefungen")
public class PruefungController {
    @Autowired
    private PruefungRepository pruefungsRepo;
    @Autowired
    private AuthenticatedUserService authenticatedUserService;
    @Autowired
    private KursRepository kursRepo;

    @GetMapping("")
    public List<PruefungDTO> findAllForUser(@RequestParam(name = "startDate", required = false) @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) LocalDate startDate, @RequestParam(name = "endDate", required = false) @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) LocalDate endDate) {
        User currentUser = authenticatedUserService.getCurrentUser();
        // The ISO dates from the query string are formatted back to yyyy-MM-dd strings to fit the
        // String parameters of the native queries.
        String startDateString = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(startDate);
        String endDateString = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(endDate);
        List<Pruefung> pruefungen = new ArrayList<>();
        // The comparison is exact and case-sensitive; any other function takes the student branch.
        if(currentUser.getFunktion().equals("Teacher")) {
            pruefungen = pruefungsRepo.findByAuthorAndStartAndEndDate(startDateString, endDateString,currentUser.getId().toString());
        } else{
            pruefungen = pruefungsRepo.findByUserAndStartAndEndDate(startDateString, endDateString,currentUser.getId().toString());
        }
        return pruefungen.stream().map(p -> new PruefungDTO(p)).collect(Collectors.toList());
    }
    @GetMapping("/{id}")
    public PruefungDTO findById(@PathVariable Long id) {
        // An unknown id becomes null, and the DTO constructor then throws a NullPointerException
        // on the id read. The catch turns that into a null body.
        Pruefung pruefung = this.pruefungsRepo.findById(id).orElse(null);
        try {
            return new PruefungDTO(pruefung);
        } catch (NullPointerException e) {
            return null;
        }
    }

    @GetMapping("/kurs/{kursId}")
    public List<PruefungDTO> findCourseExamsById(@PathVariable Long kursId) {
        Kurs kurs = this.kursRepo.findKursById(kursId);
        Set<Pruefung> pruefungen = kurs.getPruefungen();
        // PruefungDTO replaces a null exam date with today plus seven days, so compareTo here
        // never gets a null. For example, an undated exam sorts as if it were due one week from
        // now, after exams dated within the next six days.
        return pruefungen.stream().distinct().map((p) -> new PruefungDTO(p)).sorted((p1, p2) -> p1.getDatum().compareTo(p2.getDatum())).collect(Collectors.toList());
    }
}
