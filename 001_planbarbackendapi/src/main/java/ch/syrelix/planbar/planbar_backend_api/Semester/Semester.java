/*
 * maps a named date range with an enabled flag, a cap on exams and its holidays. A SemesterDTO
 * supplies name and dates through the constructor while the id comes from the database; dates,
 * holidays and the cap can change later through setters, and @DynamicUpdate limits each update to
 * the columns that changed.
 */
package ch.syrelix.planbar.planbar_backend_api.Semester;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;

import org.hibernate.annotations.DynamicUpdate;

@Entity
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
@DynamicUpdate
public class Semester {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(nullable = true, length = 50)
    private String name;

    private LocalDate startDate;

    private LocalDate endDate;

    // a semester built by the constructor starts disabled; the column default matters only for
    // rows inserted outside JPA.
    @Column(columnDefinition = "boolean default false")
    private boolean enabled;

    // inverse side: each holiday's semester field holds the link, so setHolidays changes what this
    // instance returns but writes nothing.
    @OneToMany(mappedBy = "semester")
    private Set<Holiday> holidays = new HashSet<>();

    // a new semester starts with 0 here.
    @Column(columnDefinition = "integer default 0")
    private int maxNumberOfExams;

    public Semester() {
    }

    // the DTO's id isn't copied, so each construction becomes a new row when saved.
    public Semester(SemesterDTO semesterDTO) {
        this.name = semesterDTO.getName();
        this.startDate = semesterDTO.getStart();
        this.endDate = semesterDTO.getEnde();
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public void setStartDate(LocalDate startDate) {
        this.startDate = startDate;
    }

    public LocalDate getEndDate() {
        return endDate;
    }

    public void setEndDate(LocalDate endDate) {
        this.endDate = endDate;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Set<Holiday> getHolidays() {
        return holidays;
    }

    public void setHolidays(Set<Holiday> holidays) {
        this.holidays = holidays;
    }

    public int getMaxNumberOfExams() {
        return maxNumberOfExams;
    }

    public void setMaxNumberOfExams(int maxNumberOfExams) {
        this.maxNumberOfExams = maxNumberOfExams;
    }
}
