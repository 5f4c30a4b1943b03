/*
 * maps a named date range belonging to one semester, with a generated id.
 */
package ch.syrelix.planbar.planbar_backend_api.Semester;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.time.LocalDate;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class Holiday {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(nullable = true, length = 50)
    private String name;

    private LocalDate startDate;

    private LocalDate endDate;

    /**
     * owning side of Semester.holidays: this field decides which semester a holiday belongs to,
     * and it's left out of JSON so a semester's holidays don't serialize the semester again.
     */
    @ManyToOne
    @JsonIgnore
    private Semester semester;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public LocalDate getEndDate() {
        return endDate;
    }
}
