/*
 * stores an exam kind by name with a suggested workload in minutes and a suggested number of
 * preparation days, all exposed read-only through getters.
 */
package ch.syrelix.planbar.planbar_backend_api.Assignment.Exam.ExamType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

// exam type 1 is the default the services fall back to
@Entity
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
public class ExamType {

    // generated by the database on insert, so it stays null until the entity is saved.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(nullable = false, length = 50)
    private String name;

    // the default of 60 only fills rows inserted without this column; a JPA insert writes the
    // field itself, which is 0 on a new object.
    @Column(columnDefinition = "integer default 60")
    private long workloadMinutesTotalSugg;

    @Column(columnDefinition = "integer default 3")
    private long daysToPrepareTotalSugg;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getWorkloadMinutesTotalSugg() {
        return workloadMinutesTotalSugg;
    }

    public long getDaysToPrepareTotalSugg() {
        return daysToPrepareTotalSugg;
    }
}
