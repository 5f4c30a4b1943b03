/*
 * REST endpoints under the base API path plus /hausaufgaben. They list homework for the logged-in
 * user within a date range, fetch one item by id, or list a course's homework sorted by date. The
 * user comes from AuthenticatedUserService. The user's function decides whether the author query
 * or the student query runs. Every result is mapped to HausaufgabeDTO.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi._Controllers.AssignmentControllers;

import ch.syrelix.planbar.planbar_mockschooladminapi.Kurs.Kurs;
import ch.syrelix.planbar.planbar_mockschooladminapi.Kurs.KursRepository;
import ch.syrelix.planbar.planbar_mockschooladminapi.Schularbeiten.Hausaufgabe;
import ch.syrelix.planbar.planbar_mockschooladminapi.Schularbeiten.HausaufgabeDTO;
import ch.syrelix.planbar.planbar_mockschooladminapi.Schularbeiten.HausaufgabeRepository;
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
@RequestMapping(ControllerConstant.BASE_API_URL + "/hausaufgaben")
public class HausaufgabeController {
    @Autowired
    private HausaufgabeRepository hausaufgabeRepo;
    @Autowired
    private AuthenticatedUserService authenticatedUserService;
    @Autowired
    private KursRepository kursRepo;

    @GetMapping("")
    public List<HausaufgabeDTO> findAllForUser(@RequestParam(name = "startDate", required = false) @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) LocalDate startDate, @RequestParam(name = "endDate", required = false) @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) LocalDate endDate) {
        // The current user is read on each request; both the role check and the id passed to the
        // queries depend on it.
        User currentUser = authenticatedUserService.getCurrentUser();
        // The dates are turned into yyyy-MM-dd strings because the repository's native queries
        // take String parameters and compare them to the datum column.
        String startDateString = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(startDate);
        String endDateString = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(endDate);
        List<Hausaufgabe> hausaufgaben = new ArrayList<>();
        // Only the exact, case-sensitive value "Teacher" runs the author query. Any other function
        // gets the homework of the courses the user is linked to through user_kurse.
        if(currentUser.getFunktion().equals("Teacher")) {
            // The user id is passed as a string to match the native query's String parameter.
            hausaufgaben = hausaufgabeRepo.findByAuthorAndStartAndEndDate(startDateString, endDateString,currentUser.getId().toString());
        } else{
            hausaufgaben = hausaufgabeRepo.findByUserAndStartAndEndDate(startDateString, endDateString,currentUser.getId().toString());
        }
        return hausaufgaben.stream().map(h -> new HausaufgabeDTO(h)).collect(Collectors.toList());
    }
    @GetMapping("/{id}")
    public HausaufgabeDTO findById(@PathVariable Long id) {
        Hausaufgabe hausaufgabe = this.hausaufgabeRepo.findById(id).orElse(null);
        try {
            return new HausaufgabeDTO(hausaufgabe);
        } catch (NullPointerException e) {
            return null;
        }
    }

    @GetMapping("/kurs/{kursId}")
    public List<HausaufgabeDTO> findCourseHomeworksById(@PathVariable Long kursId) {
        // Homework is read from the course's own collection, not through a date query, so every
        // item linked to the course is returned.
        Kurs kurs = this.kursRepo.findKursById(kursId);
        Set<Hausaufgabe> hausaufgaben = kurs.getHausaufgaben();
        // distinct drops duplicates by equals. Sorting happens after mapping, so it compares the
        // DTO's date, and the earliest date comes first.
        return hausaufgaben.stream().distinct().map((h) -> new HausaufgabeDTO(h)).sorted((h1, h2) -> h1.getDatum().compareTo(h2.getDatum())).collect(Collectors.toList());
    }
}
