/*
 * Repository for Semester, with one native lookup by date.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.Semester;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface SemesterRepository extends JpaRepository<Semester, Long>{

    /**
     * Matches the semester whose START to ENDE range contains the date, including both end days.
     * The method returns a single Semester, so more than one matching row makes Spring Data throw.
     */
    @Query(value = "SELECT * FROM `semester` WHERE START <= ?1 AND ?1<= ENDE", nativeQuery = true)
    Semester findSemesterByDate(String date);
}
