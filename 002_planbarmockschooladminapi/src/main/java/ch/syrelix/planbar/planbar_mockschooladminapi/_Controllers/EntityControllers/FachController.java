/*
 * Serves read access to subjects and creation of a subject. Reads go either straight to
 * FachRepository or, for the signed-in user's own subjects, through FachService. Every read result
 * is wrapped in FachDTO, while creation returns the saved entity itself.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi._Controllers.EntityControllers;

import ch.syrelix.planbar.planbar_mockschooladminapi.Fach.Fach;
import ch.syrelix.planbar.planbar_mockschooladminapi.Fach.FachDTO;
import ch.syrelix.planbar.planbar_mockschooladminapi.Fach.FachRepository;
import ch.syrelix.planbar.planbar_mockschooladminapi.User.User;
import ch.syrelix.planbar.planbar_mockschooladminapi._Controllers.ControllerConstant;
import ch.syrelix.planbar.planbar_mockschooladminapi._Services.AuthenticationService.AuthenticatedUserService;
import ch.syrelix.planbar.planbar_mockschooladminapi._Services.EntityServices.FachService;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = ControllerConstant.BASE_API_URL + "/faecher")
public class FachController {
    @Autowired
    private FachService fachService;
    @Autowired
    private FachRepository fachRepo;
    @Autowired
    private AuthenticatedUserService authenticatedUserService;

    @GetMapping(value = "")
    public List<FachDTO> findAll() {
        List<Fach> faecher = fachRepo.findAll();
        // Returns every stored subject with no filtering by user; an empty table gives an empty
        // list.
        return faecher.stream().map(f -> new FachDTO(f)).collect(Collectors.toList());
    }

    @GetMapping(value = "/user")
    public List<FachDTO> findAllForUser() {
        User currentUser = authenticatedUserService.getCurrentUser();
        // The subjects for the signed-in user are chosen by FachService, not by this controller.
        List<Fach> faecher = fachService.getAllFaecherForUser(currentUser);
        return faecher.stream().map(f -> new FachDTO(f)).collect(Collectors.toList());
    }

    @GetMapping(value = "/{id}")
    public FachDTO findById(@PathVariable Long id) {
        // A missing id becomes null here. If the DTO constructor then throws NullPointerException,
        // the endpoint answers with a null body instead of an error status.
        Fach fach = fachRepo.findById(id).orElse(null);
        try {
            return new FachDTO(fach);
        } catch (NullPointerException e) {
            return null;
        }
    }

    @PostMapping(value = "/create", consumes = "application/json")
    @ResponseStatus(HttpStatus.CREATED)
    public Fach createFach(@RequestBody Fach fach) {
        try {
            return fachRepo.save(fach);
        } catch (Exception e) {
            throw e;
        }
    }

}
