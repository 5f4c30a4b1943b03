/*
 * Spring Data repository for Pruefung entities. The derived method names are turned into queries
 * by the framework. The two native queries select one user's exams inside a date range, in
 * ascending date order.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.Schularbeiten;

import ch.syrelix.planbar.planbar_mockschooladminapi.Kurs.Kurs;

import java.time.LocalDate;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface PruefungRepository extends JpaRepository<Pruefung, Long>{
    List<Pruefung> findByAuthorIdEquals(Long id);
    boolean existsPruefungByBezeichnung(String bezeichnung);
    boolean existsPruefungByKurs(Kurs kurs);
    boolean existsPruefungByDatum(LocalDate datum);
    boolean existsPruefungByBezeichnungAndKurs(String bezeichnung, Kurs kurs);
    boolean existsPruefungByBezeichnungAndKursAndDatum(String bezeichnung, Kurs kurs, LocalDate datum);

    /**
     * Positional parameters: ?1 is the start, ?2 the end and ?3 the author id, all passed as
     * strings. Callers format the dates as yyyy-MM-dd. BETWEEN includes both ends, so exams on the
     * start or end day are returned.
     */
    @Query(value = "SELECT * FROM pruefung WHERE author_id=?3 AND datum BETWEEN ?1 AND ?2 ORDER BY datum ASC", nativeQuery = true)
    List<Pruefung> findByAuthorAndStartAndEndDate(String startDate, String endDate, String userId);
    
    /**
     * The join on user_kurse returns the exams of every course linked to the student id in ?3. The
     * date bounds are inclusive, as above.
     */
    @Query(value = "SELECT * FROM pruefung INNER JOIN user_kurse ON pruefung.kurs_id=user_kurse.kurse_id WHERE schueler_id=?3 AND datum BETWEEN ?1 AND ?2 ORDER BY datum ASC", nativeQuery = true)
    List<Pruefung> findByUserAndStartAndEndDate(String startDate, String endDate, String id);
}
