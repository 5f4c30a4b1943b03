/*
 * Read-only REST endpoints under the base API path plus /users. Each endpoint fetches User
 * entities through UserRepository and wraps them in UserDTO. Lookups by id or by the email query
 * parameter answer with null when no user matches.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.User;

import ch.syrelix.planbar.planbar_mockschooladminapi._Controllers.ControllerConstant;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(ControllerConstant.BASE_API_URL + "/users")
public class UserController {
    @Autowired
    private UserRepository repo;

    @GetMapping("")
    public List<UserDTO> findAll() {
        List<User> users = repo.findAll();
        return users.stream().map(u -> new UserDTO(u)).collect(Collectors.toList());
    }

    /**
     * Served at /users/find?email=...; the query parameter is required.
     */
    @GetMapping("find")
    public Object findByMail(@RequestParam String email) {
        // findByEmail returns null when no user has this address. The catch then turns any
        // NullPointerException from the DTO constructor into a null body.
        User user = repo.findByEmail(email);
        try {
            return new UserDTO(user);
        } catch (NullPointerException e) {
            return null;
        }
    }
    @GetMapping("/{id}")
    public UserDTO findById(@PathVariable Long id) {
        // An unknown id becomes null here and takes the same null-answer path as the email lookup.
        User user = this.repo.findById(id).orElse(null);
        try {
            return new UserDTO(user);
        } catch (NullPointerException e) {
            return null;
        }
    }
    
}
