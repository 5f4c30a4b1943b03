/*
 * Plain Spring Data repository for Termin, with only the inherited CRUD methods.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.Termin;

import org.springframework.data.jpa.repository.JpaRepository;

public interface TerminRepository extends JpaRepository<Termin, Long>{ 
    
}
