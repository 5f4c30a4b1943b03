/*
 * JPA entity for a semester with a generated id, a name, and start and end dates stored as
 * LocalDate. It has only getters and the implicit no-argument constructor.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.Semester;

import java.time.LocalDate;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class Semester {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(length = 50)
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
