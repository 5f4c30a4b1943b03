/*
 * semester data with its own id, a name and start and end dates; Semester's constructor reads the
 * name and both dates and ignores the id.
 */
package ch.syrelix.planbar.planbar_backend_api.Semester;

import java.time.LocalDate;

// reads MockNetz's SemesterDTO
public class SemesterDTO {
    private Long id;
    private String name;
    private LocalDate start;
    private LocalDate ende;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LocalDate getStart() {
        return start;
    }

    public LocalDate getEnde() {
        return ende;
    }
}
