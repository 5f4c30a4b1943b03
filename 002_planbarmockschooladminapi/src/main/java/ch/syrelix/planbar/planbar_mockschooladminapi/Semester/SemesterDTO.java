/*
 * Snapshot of a Semester's id, name, start and end, taken at construction. LocalDate is immutable,
 * so the copied dates cannot change through the entity.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.Semester;

import java.time.LocalDate;

public class SemesterDTO {
    private Long id;
    private String name;
    private LocalDate start;
    private LocalDate ende;

    public SemesterDTO(Semester semester) {
        this.id = semester.getId();
        this.name = semester.getName();
        this.start = semester.getStart();
        this.ende = semester.getEnde();
    }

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
