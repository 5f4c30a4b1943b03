/*
 * Accepts feedback posted as JSON by the signed-in user and stores it through the repository. The
 * current user is looked up first, then combined with the posted DTO into a new
 * RegularFeedbackRequest before saving. The reply is a plain text message, not the saved entity.
 */
package ch.syrelix.planbar.planbar_backend_api._CONTROLLERS.AppControllers;

import ch.syrelix.planbar.planbar_backend_api.User.Monitors.FeedbackRequest.RegularFeedbackRequest;
import ch.syrelix.planbar.planbar_backend_api.User.Monitors.FeedbackRequest.RegularFeedbackRequestDTO;
import ch.syrelix.planbar.planbar_backend_api.User.Monitors.FeedbackRequest.RegularFeedbackRequestRepository;
import ch.syrelix.planbar.planbar_backend_api.User.User;
import ch.syrelix.planbar.planbar_backend_api._CONFIG.Constants;
import ch.syrelix.planbar.planbar_backend_api._SERVICES.AuthenticationService.AuthenticatedUserService;

import java.net.URISyntaxException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestClientException;

@RestController
@RequestMapping(Constants.BASE_API_URL + "/feedback")
public class FeedbackController {

    @Autowired
    private AuthenticatedUserService authenticatedUserService;
    @Autowired
    private RegularFeedbackRequestRepository regularFeedbackRequestRepository;

    @PostMapping(value = "/regularfeedback", consumes = "application/json")
    public ResponseEntity<?> createNewRegularFeedback(@RequestBody RegularFeedbackRequestDTO regularFeedbackRequestDTO) throws RestClientException, URISyntaxException {

        // Resolved outside the try, so a failure to find the current user is not turned into the
        // 400 reply below.
        User currentUser = authenticatedUserService.getCurrentUser();

        try {
            regularFeedbackRequestRepository.save(
                    new RegularFeedbackRequest(
                            currentUser,
                            regularFeedbackRequestDTO
                    )
            );
            // Only a save that returns without throwing reaches this 200 reply.
            return new ResponseEntity("Thanks for the feedback",HttpStatus.OK);
        } catch (Exception e) {
            // Any exception from building or saving the request, whatever its cause, is reported
            // to the client as invalid feedback with 400.
            return new ResponseEntity("Feedback was not valid",HttpStatus.BAD_REQUEST);
        }

    }

}
