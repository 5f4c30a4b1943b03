/*
 * Spring Data repository for Holiday rows, with derived lookups by id, name, start-date range and
 * semester id.
 */
package ch.syrelix.planbar.planbar_backend_api.Semester;

import java.time.LocalDate;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface HolidayRepository extends JpaRepository<Holiday, Long> {
    Holiday findHolidayById(Long id);

    Holiday findHolidayByName(String name);

    /**
     * Between includes both bounds, so a holiday starting exactly on dateA or dateB is returned.
     */
    List<Holiday> findAllByStartDateBetween(LocalDate dateA, LocalDate dateB);
    
    List<Holiday> findAllBySemesterId(Long semesterId);
}
