/*
 * Imports exam records sent as an array of PruefungImportDTO. Each record expands into one
 * Pruefung per comma-separated course name, with the course fetched or created through
 * KursService. An author is then chosen from the signed-in user or the listed teachers, and each
 * exam is passed to UploadService. The course is also attached to the users involved through
 * UserService. Any exception stops the import and gives 400.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi._Controllers.UploadController;

import ch.syrelix.planbar.planbar_mockschooladminapi.Kurs.Kurs;
import ch.syrelix.planbar.planbar_mockschooladminapi.Schularbeiten.Pruefung;
import ch.syrelix.planbar.planbar_mockschooladminapi.Schularbeiten.PruefungImportDTO;
import ch.syrelix.planbar.planbar_mockschooladminapi.User.User;
import ch.syrelix.planbar.planbar_mockschooladminapi._Controllers.ControllerConstant;
import ch.syrelix.planbar.planbar_mockschooladminapi._Services.AuthenticationService.AuthenticatedUserService;
import ch.syrelix.planbar.planbar_mockschooladminapi._Services.EntityServices.KursService;
import ch.syrelix.planbar.planbar_mockschooladminapi._Services.EntityServices.UserService;
import ch.syrelix.planbar.planbar_mockschooladminapi._Services.UploadService.UploadService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = ControllerConstant.BASE_API_URL + "/assignments")
public class UploadController {
    @Autowired
    private UploadService uploadService;
    @Autowired
    private KursService kursService;
    @Autowired
    private AuthenticatedUserService authenticatedUserService;
    @Autowired
    private UserService userService;

    @PostMapping(value = "/upload")
    @ResponseStatus(HttpStatus.CREATED)
    public ResponseEntity<?> uploadExcelExams(@RequestBody PruefungImportDTO[] data) {
        try {
            // Records are processed in order, and the first exception leaves the loop. This method
            // does not undo exams uploaded before that point.
            for (int i = 0; i < data.length; i++) {
                try {
                    List<Pruefung> pruefungen = createPruefungenFromDTO(data[i]);
                    try {
                        for (Pruefung pruefung : pruefungen) {
                            uploadService.uploadExams(pruefung);
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                } catch (NullPointerException e) { throw e; }
            }
            // The wording depends on the number of records, not exams. One record naming courses
            // "A,B" creates two exams but still reports "Prüfung wurde".
            return new ResponseEntity<>((data.length==1? "Prüfung wurde" : "Prüfungen wurden") + " erfolgreich verarbeitet", HttpStatus.ACCEPTED);
        } catch (Exception e) {
            return new ResponseEntity<>("etwas hat nicht geklappt", HttpStatus.BAD_REQUEST);
        }
    }

    private List<Pruefung> createPruefungenFromDTO(PruefungImportDTO pruefungImportDTO) {
        List<Pruefung> neuePruefungen = new ArrayList<>();
        String importKurs = pruefungImportDTO.getKurs();
        // The split does not trim, so in "A, B" the second course name keeps its leading space. A
        // null course string throws here, which ends in 400.
        String[] alleKurse = importKurs.split(",");
        for (String kursName : alleKurse) {
            Kurs kurs = kursService.getOrSaveKurs(kursName, pruefungImportDTO.getFach());
            Pruefung neuePruefung = new Pruefung(pruefungImportDTO, kurs);
            neuePruefung = userHinzufuegen(pruefungImportDTO, neuePruefung, kurs);
            neuePruefungen.add(neuePruefung);
        }
        return neuePruefungen;
    }

    private Pruefung userHinzufuegen(PruefungImportDTO pruefungImportDTO, Pruefung neuePruefung, Kurs kurs) {
        User currentUser = authenticatedUserService.getCurrentUser();
        // A Teacher becomes the author and gets the course. Any other caller also gets the course,
        // but the author comes from the teacher list in the record.
        if ("Teacher".equals(currentUser.getFunktion())) {
            neuePruefung.setAuthor(currentUser);
            userService.addKursToUser(currentUser, kurs);
        } else {
            User creator = lehrerHinzufuegen(pruefungImportDTO, kurs);
            userService.addKursToUser(currentUser, kurs);
            neuePruefung.setAuthor(creator);
        }
        return neuePruefung;
    }

    private User lehrerHinzufuegen(PruefungImportDTO pruefungImportDTO, Kurs kurs) {
        // This empty User is returned only when the split yields no elements. For example, a
        // teacher string of "," splits into an empty array, so the loop never runs.
        User creator = new User();
        try {
            String importLehrer = pruefungImportDTO.getLehrer();
            String[] alleLehrer = importLehrer.split(",");
            // Every listed teacher is fetched or created and given the course. Because creator is
            // overwritten on each pass, the last name becomes the author; for "X,Y" that is Y.
            for (String lehrer : alleLehrer) {
                creator = userService.getOrSaveUser(pruefungImportDTO, lehrer);
                userService.addKursToUser(creator, kurs);
            }
            return creator;
        } catch (NullPointerException e) {
            return null;
        }
    }

}
