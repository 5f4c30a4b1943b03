/*
 * JPA entity for a school class, also serialized as JSON, linking one class teacher, its students
 * and its appointments. Students and appointments are left out of JSON output. Both are inverse
 * sides, so their database links are stored through the User and Termin entities.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.Klasse;

import ch.syrelix.planbar.planbar_mockschooladminapi.Termin.Termin;
import ch.syrelix.planbar.planbar_mockschooladminapi.User.User;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

import org.hibernate.annotations.DynamicUpdate;

@Entity
@JsonIgnoreProperties({ "hibernateLazyInitializer", "handler" })
@DynamicUpdate
public class Klasse {
	
	@Id
	@JsonInclude
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(unique = true, nullable = false)
	private Long id;
	
	@Column(unique = true, nullable  = false, length = 20)
	private String name;
	
	// Cascade ALL means persisting, merging or removing a Klasse does the same to its class
	// teacher.
	@OneToOne(cascade = { CascadeType.ALL })
	private User klassenlehrer;
	
	// The User side's klasse field holds the foreign key, so adding a student to this set alone
	// does not store the link.
	@JsonIgnore
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "klasse")
	private Set<User> schueler = new HashSet<User>();
	
	@JsonIgnore
	@ManyToMany(mappedBy = "klassen")
	private Set<Termin> termine = new HashSet<Termin>();
	
	//constructors
	public Klasse() {
		//default constructor
	}
	
	// The given sets replace the empty default sets, so passing null leaves them null.
	public Klasse(String name, User klassenlehrer, Set<User> schueler, Set<Termin> termine) {
		this.name = name;
		this.klassenlehrer = klassenlehrer;
		this.schueler = schueler;
		this.termine = termine;
	}
	
	public Klasse(String klassenName) {
		this.name = klassenName;
	}
	
	// A user whose funktion is exactly "Teacher" becomes the class teacher. Any other funktion,
	// e.g. "Student", puts the user into a new one-element student set. The user must not be null,
	// since its funktion is read first.
	public Klasse(String klassenName, User user) {
		this.name = klassenName;
		if (user.getFunktion().equals("Teacher")) {
        	this.klassenlehrer = user;
        } else {
        	Set<User> schueler = new HashSet<User>();
        	schueler.add(user);
        	this.schueler = schueler;
        }
	}
	
	//getter + setter
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public User getKlassenlehrer() {
		return klassenlehrer;
	}
	public void setKlassenlehrer(User klassenlehrer) {
		this.klassenlehrer = klassenlehrer;
	}
	
	public Set<User> getSchueler() {
		return schueler;
	}
	public void setSchueler(Set<User> schueler) {
		this.schueler = schueler;
	}
	
	public Set<Termin> getTermine() {
		return termine;
	}
	public void setTermine(Set<Termin> termine) {
		this.termine = termine;
	}
	
}
