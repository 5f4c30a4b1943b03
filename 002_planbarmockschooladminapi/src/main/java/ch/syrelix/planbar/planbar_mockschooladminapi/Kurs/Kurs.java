/*
 * JPA entity for a course within a subject, also serialized as JSON, holding its exams, homework,
 * students and teachers. Students and teachers come from one mapping, the users' kurse relation,
 * split by the funktion column. Exam and homework links are owned by Pruefung and Hausaufgabe, and
 * the back-reference annotations keep these sets out of the course's JSON.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.Kurs;

import ch.syrelix.planbar.planbar_mockschooladminapi.Fach.Fach;
import ch.syrelix.planbar.planbar_mockschooladminapi.Schularbeiten.Hausaufgabe;
import ch.syrelix.planbar.planbar_mockschooladminapi.Schularbeiten.Pruefung;
import ch.syrelix.planbar.planbar_mockschooladminapi.User.User;

import com.fasterxml.jackson.annotation.JsonBackReference;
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.Where;

@Entity
@JsonIgnoreProperties({ "hibernateLazyInitializer", "handler" })
@DynamicUpdate
public class Kurs {

	@Id
	@JsonInclude
	@Column(unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	// Unlike the Klasse name, a course name is neither unique nor required.
	@Column(unique = false, nullable  = true, length = 20)
	private String name;
	
	// Nullable join column, so a course may exist without a subject.
	@ManyToOne
	@JoinColumn(nullable = true)
	private Fach fach;	
	
	// Only merges cascade to the exams; persisting or removing a course leaves them untouched.
	@OneToMany(cascade = { CascadeType.MERGE }, mappedBy = "kurs")
	@JsonBackReference
	private Set<Pruefung> pruefungen = new HashSet<Pruefung>();
	
	@OneToMany(cascade = { CascadeType.MERGE }, mappedBy = "kurs")
	@JsonBackReference
	private Set<Hausaufgabe> hausaufgaben = new HashSet<Hausaufgabe>();
	
	// Hibernate adds this SQL condition when loading, so only users whose funktion is 'Student'
	// appear here. The same relation feeds lehrer below with 'Teacher', so a user with any other
	// funktion shows up in neither set.
	@JsonIgnore
	@ManyToMany(mappedBy = "kurse")
	@Where(clause = "funktion = 'Student'")
	private Set<User> schueler = new HashSet<User>();
	
	@JsonIgnore
	@ManyToMany(mappedBy = "kurse")
	@Where(clause = "funktion = 'Teacher'")
	private Set<User> lehrer = new HashSet<User>();
	
	// constructors
	public Kurs() {
		// default constructor
	}
	
	public Kurs(String name) {
		this.name = name;
	}
	
	public Kurs(String name, Fach fach) {
		this(name);
		this.fach = fach;
	}

	// Chains through the name and subject constructors; homework keeps its empty default set.
	public Kurs(String name, Fach fach, Set<Pruefung> pruefungen, Set<User> schueler, Set<User> lehrer) {
		this(name, fach);
		this.pruefungen = pruefungen;
		this.schueler = schueler;
		this.lehrer = lehrer;
	}	
	
	
	// Sets only the id; every other field keeps its default.
	public Kurs(Long id) {
		this.id = id;
	}

	// getters + setters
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

	public Fach getFach() {
		return fach;
	}

	public void setFach(Fach fach) {
		this.fach = fach;
	}

	public Set<Pruefung> getPruefungen() {
		return pruefungen;
	}

	public void setPruefungen(Set<Pruefung> pruefungen) {
		this.pruefungen = pruefungen;
	}

	public Set<Hausaufgabe> getHausaufgaben() {
		return hausaufgaben;
	}

	public void setHausaufgaben(Set<Hausaufgabe> hausaufgaben) {
		this.hausaufgaben = hausaufgaben;
	}

	public Set<User> getSchueler() {
		return schueler;
	}

	public void setSchueler(Set<User> schueler) {
		this.schueler = schueler;
	}

	public Set<User> getLehrer() {
		return lehrer;
	}

	public void setLehrer(Set<User> lehrer) {
		this.lehrer = lehrer;
	}
	

}
