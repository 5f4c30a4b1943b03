/*
 * Persistent personal assignment on the shared Assignment base, with an optional semester link.
 * The constructors chain: the no-argument one sets type personal and a creation time, and the name
 * one adds the name. The PersonalDTO one adds description, due date and suggestions, and the
 * creator variant adds the creator on top. The update-DTO constructor starts from the name one and
 * fills each field in its own try block with a fallback.
 */
package ch.syrelix.planbar.planbar_backend_api.Assignment.Personal;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Assignment;
import ch.syrelix.planbar.planbar_backend_api.Assignment.AssignmentUpdateDTO;
import ch.syrelix.planbar.planbar_backend_api.Semester.Semester;
import ch.syrelix.planbar.planbar_backend_api.User.User;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.DynamicUpdate;

@Entity
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
@DynamicUpdate
public class Personal extends Assignment {

    @ManyToOne
    @JoinColumn(nullable = true)
    private Semester semester;

    // Unlike Homework, the creation timestamp is set here, and every constructor chains back to
    // this one, so each of them records it.
    public Personal() {
        this.setType("personal");
        this.setCreateDate(LocalDateTime.now());
    }

    public Personal(String name) {
        this();
        try {
            this.setName(name);
        } catch (NullPointerException ee) {
            this.setName(null);
        }
    }

    public Personal(PersonalDTO p) {
        // The DTO is read before any try block, so a null p throws NullPointerException out of the
        // constructor; the later fallbacks cover only null fields.
        this(p.getBezeichnung());
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

        try {
            this.setDescription(p.getKommentar());
        } catch (NullPointerException ee) {
            this.setDescription(null);
        }

        try {
            // A null date string gives a null due date; a malformed string throws
            // DateTimeParseException, which is not caught.
            this.setDueDate(LocalDate.parse(p.getDatum(), formatter));
        } catch (NullPointerException ee) {
            this.setDueDate(null);
        }

        // If reading a suggestion throws NullPointerException, 20 minutes and 3 days are used; the
        // user's own totals then start at -1.
        try {
            this.setWorkloadMinutesTotalSugg(p.getWorkloadMinutesTotalSugg());
        } catch (NullPointerException ee) {
            this.setWorkloadMinutesTotalSugg(20);
        }

        try {
            this.setDaysToPrepareTotalSugg(p.getDaysToPrepareTotalSugg());
        } catch (NullPointerException ee) {
            this.setDaysToPrepareTotalSugg(3);
        }

        this.setWorkloadMinutesTotal(-1);
        this.setDaysToPrepareTotal(-1);
    }

    public Personal(PersonalDTO p, User creator) {
        this(p);

        try {
            this.setCreator(creator);
        } catch (Exception ee) {
            this.setCreator(null);
        }
    }

    public Personal(AssignmentUpdateDTO assignmentDTO, User creator) {
        // A null assignmentDTO throws here, before the try blocks. The type stays personal because
        // this path never reads a type from the DTO.
        this(assignmentDTO.getName());
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

        try {
            // A null due date falls back to today, while a null start date below stays null.
            this.setDueDate(LocalDate.parse(assignmentDTO.getDueDate(), formatter));
        } catch (NullPointerException ee) {
            this.setDueDate(LocalDate.now());
        }

        try {
            this.setStartDate(LocalDate.parse(assignmentDTO.getStartDate(), formatter));
        } catch (NullPointerException ee) {
            this.setStartDate(null);
        }

        try {
            this.setDescription(assignmentDTO.getDescription());
        } catch (NullPointerException ee) {
            this.setDescription(null);
        }

        try {
            this.setCreator(creator);
        } catch (Exception ee) {
            this.setCreator(null);
        }

        try {
            // If reading a suggestion throws, the DTO's actual total becomes the suggestion.
            this.setWorkloadMinutesTotalSugg(assignmentDTO.getWorkloadMinutesTotalSugg());
        } catch (Exception ee) {
            this.setWorkloadMinutesTotalSugg(assignmentDTO.getWorkloadMinutesTotal());
        }

        try {
            this.setDaysToPrepareTotalSugg(assignmentDTO.getDaysToPrepareTotalSugg());
        } catch (Exception ee) {
            this.setDaysToPrepareTotalSugg(assignmentDTO.getDaysToPrepareTotal());
        }

    }

    public Semester getSemester() {
        return this.semester;
    }

    public void setSemester(Semester semester) {
        this.semester = semester;
    }
}
