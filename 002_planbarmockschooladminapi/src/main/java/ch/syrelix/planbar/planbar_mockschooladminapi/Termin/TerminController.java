/*
 * Read-only REST endpoints under the base API path plus /termine. They load Termin entities
 * through TerminRepository and answer with TerminDTO objects, either as a full list or as one
 * entity by id.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.Termin;

import ch.syrelix.planbar.planbar_mockschooladminapi._Controllers.ControllerConstant;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(ControllerConstant.BASE_API_URL + "/termine")
public class TerminController {
    @Autowired
    private TerminRepository repo;

    @GetMapping("")
    public List<TerminDTO> findAll() {
        List<Termin> termine = repo.findAll();
        return termine.stream().map(t -> new TerminDTO(t)).collect(Collectors.toList());
    }
    @GetMapping("/{id}")
    public TerminDTO findById(@PathVariable Long id) {
        // An unknown id becomes null. Any NullPointerException raised while building the DTO is
        // turned into a null response body instead of an error.
        Termin termin = this.repo.findById(id).orElse(null);
        try {
            return new TerminDTO(termin);
        } catch (NullPointerException e) {
            return null;
        }
    }
}
