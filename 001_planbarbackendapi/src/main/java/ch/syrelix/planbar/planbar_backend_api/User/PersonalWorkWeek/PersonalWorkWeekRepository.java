/*
 * Gives database access to PersonalWorkWeek rows by generated id, plus a native UPDATE that
 * overwrites all seven day columns of one row in a single statement.
 */
package ch.syrelix.planbar.planbar_backend_api.User.PersonalWorkWeek;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface PersonalWorkWeekRepository extends JpaRepository<PersonalWorkWeek, Long> {
    PersonalWorkWeek getPersonalWorkWeekById(Long id);
    PersonalWorkWeek findPersonalWorkWeekById(Long id);

    /**
     * Parameters bind by position: ?1 is the row id and ?2 to ?8 are Monday to Sunday. The change
     * goes straight to the table, so an instance already loaded in the same persistence context
     * keeps its old values.
     */
    @Modifying
    @Transactional
    @Query(value = "UPDATE personal_work_week p SET " +
            "p.working_minutes_monday=?2, " +
            "p.working_minutes_tuesday=?3, " +
            "p.working_minutes_wednesday=?4, " +
            "p.working_minutes_thursday=?5, " +
            "p.working_minutes_friday=?6, " +
            "p.working_minutes_saturday=?7, " +
            "p.working_minutes_sunday=?8 " +
            "where p.id = ?1", nativeQuery = true)
    void patchPersonalWorkWeek(
            String id,
            int monday,
            int tuesday,
            int wednesday,
            int thursday,
            int friday,
            int saturday,
            int sunday
    );
}
