/*
 * Lists the holidays of the semesters that are active for the signed-in user. SemesterService
 * picks the semesters from an optional date parameter and the user. The holidays of each semester
 * are gathered into one list ordered by start date.
 */
package ch.syrelix.planbar.planbar_backend_api._CONTROLLERS.EntityController;

import ch.syrelix.planbar.planbar_backend_api.Semester.Holiday;
import ch.syrelix.planbar.planbar_backend_api.Semester.HolidayRepository;
import ch.syrelix.planbar.planbar_backend_api.Semester.Semester;
import ch.syrelix.planbar.planbar_backend_api.User.User;
import ch.syrelix.planbar.planbar_backend_api._CONFIG.Constants;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AuthenticationService.AuthenticatedUserService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.EntityServices.SemesterService;

import java.net.URISyntaxException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestClientException;

@RestController
@RequestMapping(Constants.BASE_API_URL + "/holidays")
public class HolidayController {

    @Autowired
    private AuthenticatedUserService authenticatedUserService;

    @Autowired
    HolidayRepository holidayRepo;

    @Autowired
    SemesterService semesterService;

    /**
     * @param requestDate optionales Datum, anhand dessen die aktiven Semester des Users ermittelt werden
     * @return die Holidays aller aktiven Semester, nach Startdatum sortiert
     */
    @GetMapping("")
    public List<Holiday> showAll (@RequestParam(name ="date", required = false) @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) LocalDate requestDate) throws RestClientException, URISyntaxException {
        // The user is resolved from the security context; there is no user parameter.
        User currentUser = authenticatedUserService.getCurrentUser();

        List<Semester> activeSemester = new ArrayList<>();

        // requestDate is null when the "date" parameter is absent; how that case is handled is
        // left to findActiveSemesters.
        activeSemester = semesterService.findActiveSemesters(requestDate, currentUser);

        List<Holiday> holidayList = new ArrayList<>();

        for (Semester semester: activeSemester){
            try{
                // A semester whose lookup throws is skipped, and the holidays already gathered
                // from earlier semesters are kept.
                holidayList.addAll(holidayRepo.findAllBySemesterId(semester.getId()));
                // The list is re-sorted after each addAll, so after the last semester all holidays
                // from all semesters are in ascending start order.
                holidayList.sort((h1, h2) -> h1.getStartDate().compareTo(h2.getStartDate()));
            } catch (Exception e){

            }
        }
        // Empty when there is no active semester or every lookup failed.
        return holidayList;
    }
}
