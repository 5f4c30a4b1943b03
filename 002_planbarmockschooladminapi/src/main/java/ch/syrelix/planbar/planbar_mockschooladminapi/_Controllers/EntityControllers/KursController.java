/*
 * Serves read access to courses as KursDTO lists or single DTOs. Course lists come either from the
 * course set held on a User, either the signed-in one or one chosen by id, or from the whole
 * KursRepository.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi._Controllers.EntityControllers;

import ch.syrelix.planbar.planbar_mockschooladminapi.Kurs.Kurs;
import ch.syrelix.planbar.planbar_mockschooladminapi.Kurs.KursDTO;
import ch.syrelix.planbar.planbar_mockschooladminapi.Kurs.KursRepository;
import ch.syrelix.planbar.planbar_mockschooladminapi.User.User;
import ch.syrelix.planbar.planbar_mockschooladminapi.User.UserRepository;
import ch.syrelix.planbar.planbar_mockschooladminapi._Controllers.ControllerConstant;
import ch.syrelix.planbar.planbar_mockschooladminapi._Services.AuthenticationService.AuthenticatedUserService;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = ControllerConstant.BASE_API_URL + "/kurse")
public class KursController {
    @Autowired
    private KursRepository kursRepo;

    @Autowired
    private AuthenticatedUserService authenticatedUserService;

    @Autowired
    private UserRepository userRepo;


    @GetMapping(value = "")
    public List<KursDTO> findAllForUser() {
        User currentUser = authenticatedUserService.getCurrentUser();
        // The list is built from the user's own course set, so its order follows that set's
        // iteration order.
        Set<Kurs> kurse = currentUser.getKurse();
        return kurse.stream().map(k -> new KursDTO(k)).collect(Collectors.toList());
    }

    @GetMapping(value = "/update")
    public List<KursDTO> findAll() {
        // Despite the path, this only reads: it returns every stored course regardless of the
        // caller.
        List<Kurs> kurse = kursRepo.findAll();
        return kurse.stream().map(k -> new KursDTO(k)).collect(Collectors.toList());
    }

    @GetMapping(value = "/user/{userId}")
    public List<KursDTO> findAllForNewUser(@PathVariable Long userId) {
        // The user comes from the path id, not from the signed-in user, and this method performs
        // no role check of its own.
        User currentUser = userRepo.findUserById(userId);
        Set<Kurs> kurse = currentUser.getKurse();
        return kurse.stream().map(k -> new KursDTO(k)).collect(Collectors.toList());
    }

    @GetMapping(value = "/{id}")
    public KursDTO findById(@PathVariable Long id) {
        // A missing id becomes null. A NullPointerException from the DTO constructor yields a null
        // body rather than an error status.
        Kurs kurs = kursRepo.findById(id).orElse(null);
        try {
            return new KursDTO(kurs);
        } catch (NullPointerException e) {
            return null;
        }
    }
}
