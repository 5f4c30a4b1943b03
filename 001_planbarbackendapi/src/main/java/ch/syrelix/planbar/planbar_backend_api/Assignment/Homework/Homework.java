/*
 * Persistent homework assignment on the shared Assignment base, with an optional semester link.
 * Every constructor first runs the no-argument one to set the type. It then copies fields from an
 * import DTO or an update DTO, each inside its own try block, so an exception on one field resets
 * only that field to a fallback.
 */
package ch.syrelix.planbar.planbar_backend_api.Assignment.Homework;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Assignment;
import ch.syrelix.planbar.planbar_backend_api.Assignment.AssignmentUpdateDTO;
import ch.syrelix.planbar.planbar_backend_api.Course.Course;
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

/**
 * Hibernate writes only the changed columns on update, and Jackson skips the Hibernate proxy
 * internals when serializing.
 */
@Entity
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
@DynamicUpdate
public class Homework extends Assignment {

	@ManyToOne
	@JoinColumn(nullable = true)
	private Semester semester;


	public Homework() {
		this.setType("homework");
	}

	public Homework(String name) {
		this();
		this.setName(name);
	}

	public Homework(HomeworkDTO h, Course c) {
		this();
		// The DTO id becomes the planBarId here, whereas the other HomeworkDTO constructor stores
		// the same id as mockId.
		this.setPlanBarId(h.getId());
		this.setName(h.getBezeichnung());
		this.setCourse(c);
	}

	public Homework(HomeworkDTO h, User creator, Course course) {
		this();
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

		try {
			this.setMockId(h.getId());
		} catch (NullPointerException ignored) {

		}

		try {
			this.setName(h.getBezeichnung());
		} catch (NullPointerException ee) {
			this.setName(null);
		}

		try {
			this.setDescription(h.getKommentar());
		} catch (NullPointerException ee) {
			this.setDescription(null);
		}

		// A null date string makes LocalDate.parse throw NullPointerException, which gives a null
		// due date; a malformed string throws DateTimeParseException, which is not caught.
		try {
			this.setDueDate(LocalDate.parse(h.getDatum(), formatter));
		} catch (NullPointerException ee) {
			this.setDueDate(null);
		}

		try {
			this.setCourse(course);
		} catch (NullPointerException ee) {
			this.setCourse(null);
		}

		try {
			this.setCreator(creator);
		} catch (Exception ee) {
			this.setCreator(null);
		}

		// Example: with h null, every read from h throws and is caught, leaving name, description
		// and due date null, 20 suggested minutes and 3 suggested days.
		try {
			this.setWorkloadMinutesTotalSugg(h.getWorkloadMinutesTotalSugg());
		} catch (NullPointerException ee) {
			this.setWorkloadMinutesTotalSugg(20);
		}

		try {
			this.setDaysToPrepareTotalSugg(h.getDaysToPrepareTotalSugg());
		} catch (NullPointerException ee) {
			this.setDaysToPrepareTotalSugg(3);
		}


		// The user's own totals start at -1 rather than copying the suggestions, and only this
		// constructor stamps realEditDate with the current time.
		this.setWorkloadMinutesTotal(-1);
		this.setDaysToPrepareTotal(-1);
		this.setType("homework");
		this.setRealEditDate(LocalDateTime.now());
	}

	public Homework(AssignmentUpdateDTO assignmentDTO, User creator, Course course) {
		this();
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

		try {
			this.setName(assignmentDTO.getName());
		} catch (NullPointerException ee) {
			this.setName(null);
		}

		try {
			// Unlike the import path, a null due date here falls back to today's date, while a
			// null start date stays null.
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
			this.setCourse(course);
		} catch (NullPointerException ee) {
			this.setCourse(null);
		}

		try {
			this.setCreator(creator);
		} catch (Exception ee) {
			this.setCreator(null);
		}

		try {
			// The DTO may set a type other than homework; only a null type keeps the default.
			if(assignmentDTO.getType() != null){
				this.setType(assignmentDTO.getType());
			} else  {
				this.setType("homework");
			}
		} catch (Exception ee) {
			this.setType("homework");
		}

		try {
			// If reading the suggestion throws, the DTO's actual total is used as the suggestion
			// instead.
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
