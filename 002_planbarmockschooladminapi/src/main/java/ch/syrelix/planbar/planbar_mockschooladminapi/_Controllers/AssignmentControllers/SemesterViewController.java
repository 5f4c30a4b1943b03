/*
 * Returns the current user's exams for the whole semester containing a given day. It first finds
 * the semester, then uses its start and end dates as the range for the same author or student
 * queries that PruefungController uses. An empty list comes back when no semester contains the
 * day.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi._Controllers.AssignmentControllers;

import ch.syrelix.planbar.planbar_mockschooladminapi.Schularbeiten.Pruefung;
import ch.syrelix.planbar.planbar_mockschooladminapi.Schularbeiten.PruefungDTO;
import ch.syrelix.planbar.planbar_mockschooladminapi.Schularbeiten.PruefungRepository;
import ch.syrelix.planbar.planbar_mockschooladminapi.Semester.Semester;
import ch.syrelix.planbar.planbar_mockschooladminapi.Semester.SemesterRepository;
import ch.syrelix.planbar.planbar_mockschooladminapi.User.User;
import ch.syrelix.planbar.planbar_mockschooladminapi._Controllers.ControllerConstant;
import ch.syrelix.planbar.planbar_mockschooladminapi._Services.AuthenticationService.AuthenticatedUserService;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(ControllerConstant.BASE_API_URL + "/semesterview")
public class SemesterViewController {
    @Autowired
    private PruefungRepository pruefungsRepo;
    @Autowired
    private AuthenticatedUserService authenticatedUserService;
    @Autowired
    private SemesterRepository semesterRepo;

    @GetMapping("/pruefungen")
    public List<PruefungDTO> findAllForUser(@RequestParam(name = "datum", required = false) @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) LocalDate requestDate) {
        User currentUser = authenticatedUserService.getCurrentUser();
        // Without a datum parameter the semester containing today is used.
        LocalDate date = requestDate == null ? LocalDate.now() : requestDate;
        Semester currentSemester = semesterRepo.findSemesterByDate(DateTimeFormatter.ofPattern("yyyy-MM-dd").format(date));
        // No semester covers the date, so the answer is an empty list rather than null.
        if (currentSemester == null) {
            return new ArrayList<>();
        }
        // The semester's own start and end days become the query range, and both are included by
        // BETWEEN.
        String startDateString = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(currentSemester.getStart());
        String endDateString = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(currentSemester.getEnde());
        List<Pruefung> pruefungen = new ArrayList<>();
        // The same exact "Teacher" check as in PruefungController chooses between the author query
        // and the student query.
        if(currentUser.getFunktion().equals("Teacher")) {
            pruefungen = pruefungsRepo.findByAuthorAndStartAndEndDate(startDateString, endDateString,currentUser.getId().toString());
        } else{
            pruefungen = pruefungsRepo.findByUserAndStartAndEndDate(startDateString, endDateString,currentUser.getId().toString());
        }
        return pruefungen.stream().map(p -> new PruefungDTO(p)).collect(Collectors.toList());
    }
}
