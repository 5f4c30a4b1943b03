/*
 * REST endpoints under the base API path plus /klassen that read classes from the repository and
 * return them as KlasseDTO objects, either all of them or one by id.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.Klasse;

import ch.syrelix.planbar.planbar_mockschooladminapi._Controllers.ControllerConstant;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(ControllerConstant.BASE_API_URL + "/klassen")
public class KlasseController {

	@Autowired
	private KlasseRepository repo;

	@GetMapping("")
	public List<KlasseDTO> findAll() {
		List<Klasse> klassen = repo.findAll();
		return klassen.stream().map(k -> new KlasseDTO(k)).collect(Collectors.toList());
	}
	
	@GetMapping("/{id}")
	public KlasseDTO findById(@PathVariable Long id) {
		// An unknown id gives a null Klasse. Any NullPointerException while building the DTO makes
		// the endpoint return null.
		Klasse klasse = repo.findById(id).orElse(null);
		try {
			return new KlasseDTO(klasse);
		} catch (NullPointerException e) {
			return null;
		}
	}
}
