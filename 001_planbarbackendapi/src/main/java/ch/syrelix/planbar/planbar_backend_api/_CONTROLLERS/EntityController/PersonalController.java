/*
 * Exposes REST endpoints for the logged-in user's personal assignments: creating one, sending a
 * count of finished ones, and deleting one by id. Creation saves the incoming DTO through the
 * personal service, then copies the user's status for that personal onto the returned object and
 * fills default planning values. Each handler catches exceptions inside its try block and answers
 * with a 400 and a short text message.
 */
package ch.syrelix.planbar.planbar_backend_api._CONTROLLERS.EntityController;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Personal.Personal;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Personal.PersonalDTO;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.PersonalStatus;
import ch.syrelix.planbar.planbar_backend_api.User.User;
import ch.syrelix.planbar.planbar_backend_api.User.UserRepository;
import ch.syrelix.planbar.planbar_backend_api._CONFIG.Constants;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.PersonalService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices.PersonalStatusService;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AuthenticationService.AuthenticatedUserService;

import java.net.URISyntaxException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestClientException;

@RestController
@RequestMapping(Constants.BASE_API_URL + "/personals")
public class PersonalController {

    @Autowired
    AuthenticatedUserService authenticatedUserService;
    @Autowired
    PersonalService personalService;
    @Autowired
    PersonalStatusService personalStatusService;
    @Autowired
    UserRepository userRepo;

    // create a new assignment object coming from the user
    @PostMapping(value = "/new", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> createNewPersonal(@RequestBody PersonalDTO personalDTO) throws RestClientException, URISyntaxException {

        // The user is resolved outside the try block, so a failure here propagates out of the
        // handler instead of producing the "Personal was not added" response.
        User currentUser = authenticatedUserService.getCurrentUser();

        try {
            // The saved personal, not the DTO, is what getOrCreate receives below.
            Personal personal = personalService.savePersonalFromFrontend(personalDTO, currentUser);

            // Starts as a blank status so the copying below still has an object to read from; if
            // getOrCreate throws, the exception is swallowed and this blank status is used.
            PersonalStatus personalStatus = new PersonalStatus();
            // check if PersonalStatus can be found if not try to generate a new one
            try {
                // try and find PersonalStatus element for logged-in user
                personalStatus = personalStatusService.getOrCreate(currentUser, personal);

            } catch (Exception e) {}
            // if an PersonalStatus element is found save the details from the status element to the current assignment


            try {
                // set values
                personal.setStatus(personalStatus.getStatus());
                // If any getter or setter in this block throws, the remaining copies and defaults
                // are skipped, yet the personal is still returned with 200.
                personal.setPriority(personalStatus.getPriority());
                personal.setPersonalPreference(personalStatus.getPersonalPreference());
                personal.setRanking(personalStatus.getRanking());
                personal.setExtraDates(personalStatus.getExtraDates());
                personal.setNotes(personalStatus.getNotes());

                // if total days to prepare suggested value available - set it as value
                if (personal.getDaysToPrepareTotalSugg() != -1) {
                    // A suggestion of -1 counts as none: a suggested total of 4 days is taken as
                    // is, while -1 falls back to 1 day.
                    personal.setDaysToPrepareTotal(personal.getDaysToPrepareTotalSugg());
                } else {
                    personal.setDaysToPrepareTotal(1);
                }

                // if total workload minutes suggested are availble - set them
                if (personal.getWorkloadMinutesTotalSugg() != -1) {
                    // Same rule for workload: a suggestion of 90 minutes is used, -1 falls back to
                    // 15 minutes.
                    personal.setWorkloadMinutesTotal(personal.getWorkloadMinutesTotalSugg());
                } else {
                    personal.setWorkloadMinutesTotal(15);
                }

            } catch (Exception e) {
                // ignored
            }

            // These values are set after savePersonalFromFrontend has run, and this method does
            // not save the personal again.
            return ResponseEntity.ok(personal);

        } catch (Exception e) {
            return new ResponseEntity<>("Personal was not added", HttpStatus.BAD_REQUEST);
        }
    }

    @PostMapping(value = "/updatePersonalsDone", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseStatus(HttpStatus.OK)
    public ResponseEntity<?> updatePersonalsDone(@RequestBody int personalsDone) {

        // The raw JSON integer body is handed to patchPersonalsDone together with the user id as a
        // string.
        try {
            // Find the user
            User currentUser = authenticatedUserService.getCurrentUser();

            // Update the user
            userRepo.patchPersonalsDone(currentUser.getId().toString(), personalsDone);

            return new ResponseEntity<>(HttpStatus.CREATED);

        } catch (Exception e) {
            return new ResponseEntity<>("Personals have not been updated", HttpStatus.BAD_REQUEST);
        }

    }

    /**
     * Only callers holding one of the three listed roles reach this handler; the path id goes
     * straight to the personal service.
     */
    @PreAuthorize("hasAnyRole('Admin','Teacher','Student')")
    @GetMapping("/kill/{id}")
    public ResponseEntity<?> deletePlanBarPersonal(@PathVariable Long id) {

        try {
            personalService.delete(id);

            return ResponseEntity.ok("We deleted the personal");

        } catch (Exception e) {
            // Any exception thrown by delete becomes a 400 with a fixed message; the cause is not
            // returned.
            return new ResponseEntity<>("Unable to delete Personal", HttpStatus.BAD_REQUEST);
        }
    }
}
