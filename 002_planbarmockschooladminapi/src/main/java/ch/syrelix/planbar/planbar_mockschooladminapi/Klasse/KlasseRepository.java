/*
 * Derived queries check for or load a class by its unique name.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.Klasse;

import org.springframework.data.jpa.repository.JpaRepository;

public interface KlasseRepository extends JpaRepository<Klasse, Long>{
	boolean existsKlasseByName(String name);
	Klasse getKlasseByName(String name);
}
