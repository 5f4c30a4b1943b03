/*
 * Spring Data repository for Semester rows, with lookups by id, name, containing date and enabled
 * flag, plus a start-date existence check.
 */
package ch.syrelix.planbar.planbar_backend_api.Semester;

import java.time.LocalDate;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface SemesterRepository extends JpaRepository<Semester, Long> {
    Semester findSemesterById(Long id);

    Semester findSemesterByName(String name);

    /**
     * Binds ?1 to both comparisons, so both ends are included and a date equal to start_date or
     * end_date matches. With no match the method returns null.
     */
    @Query(value = "SELECT * FROM `semester` WHERE start_date <= ?1 AND ?1 <= end_date", nativeQuery = true)
    Semester findSemesterByDate(String date);

    List<Semester> findByEnabledIsTrue();

    Boolean existsByStartDate(LocalDate date);
    
}
