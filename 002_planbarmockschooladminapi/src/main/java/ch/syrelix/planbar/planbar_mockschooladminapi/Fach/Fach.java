/*
 * JPA entity for a subject with a generated id, a name and a tag. The JsonIgnoreProperties entry
 * keeps Jackson from serializing Hibernate proxy internals when a lazily loaded instance is
 * returned.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.Fach;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
@JsonIgnoreProperties({ "hibernateLazyInitializer", "handler" })
public class Fach {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(length = 50)
	private String name;

	@Column(length = 20)
	private String tag;

	public Fach() {
		// default constructor
	}

	// Sets both name and tag to the same abbreviation. The id stays null until the entity is
	// persisted.
	public Fach(String kuerzel) {
		this.name = kuerzel;
		this.tag = kuerzel;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTag() {
		return tag;
	}
}
