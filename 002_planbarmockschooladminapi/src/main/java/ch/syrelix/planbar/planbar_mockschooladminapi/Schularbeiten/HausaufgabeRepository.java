/*
 * Queries homework by author, name, course or due date, and over date ranges with native SQL.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.Schularbeiten;

import ch.syrelix.planbar.planbar_mockschooladminapi.Kurs.Kurs;

import java.time.LocalDate;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface HausaufgabeRepository extends JpaRepository<Hausaufgabe, Long> {
    List<Hausaufgabe> findByAuthorIdEquals(Long id);

    boolean existsHausaufgabeByBezeichnung(String bezeichnung);

    boolean existsHausaufgabeByKurs(Kurs kurs);

    boolean existsHausaufgabeByDatum(LocalDate datum);

    /**
     * Positional parameters: ?1 is the start, ?2 the end, ?3 the author id. BETWEEN includes both
     * ends, and results come sorted by ascending due date.
     */
    @Query(value = "SELECT * FROM hausaufgabe WHERE author_id=?3 AND datum BETWEEN ?1 AND ?2 ORDER BY datum ASC", nativeQuery = true)
    List<Hausaufgabe> findByAuthorAndStartAndEndDate(String start, String end, String userID);

    /**
     * Joins the user_kurse table so a user gets the homework of every course linked to them.
     */
    @Query(value = "SELECT * FROM hausaufgabe INNER JOIN user_kurse ON hausaufgabe.kurs_id=user_kurse.kurse_id WHERE schueler_id=?3 AND datum BETWEEN ?1 AND ?2 ORDER BY datum ASC", nativeQuery = true)
    List<Hausaufgabe> findByUserAndStartAndEndDate(String start, String end, String userId);
}
