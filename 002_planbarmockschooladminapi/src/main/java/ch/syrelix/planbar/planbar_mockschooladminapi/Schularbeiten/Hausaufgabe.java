/*
 * JPA entity for a homework assignment, built either directly or from a HausaufgabenImportDTO that
 * carries dd.MM.yyyy date strings. It belongs to a course, lists students through its own join
 * table and records an author. In JSON the course and students are left out while the author is
 * included. Proxy fields from lazy loading are ignored, and updates write only the changed
 * columns.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.Schularbeiten;

import ch.syrelix.planbar.planbar_mockschooladminapi.Kurs.Kurs;
import ch.syrelix.planbar.planbar_mockschooladminapi.User.User;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.DynamicUpdate;
import org.springframework.format.annotation.DateTimeFormat;

@Entity
@JsonIgnoreProperties({ "hibernateLazyInitializer", "handler" })
@DynamicUpdate
public class Hausaufgabe {

	@Id
	@JsonInclude
	@Column(unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	
	@Column(nullable = false, length = 100)
	private String bezeichnung;
	
	@Column(nullable = true, length = 100)
	private String kommentar;
	
	@Column(nullable = true)
	@DateTimeFormat(iso = DateTimeFormat.ISO.DATE)	
	private LocalDate datum;
	
	// Filled from the import's gesp string; LocalDate keeps only the day.
	@Column(nullable = true)
	@DateTimeFormat(iso = DateTimeFormat.ISO.TIME)	
	private LocalDate createdOn;
	
	// Merging a homework also merges its course; LAZY loads the course only when it is first
	// accessed.
	@ManyToOne(cascade = CascadeType.MERGE, fetch = FetchType.LAZY)
	@JoinColumn(nullable = true)
	@JsonBackReference
	private Kurs kurs;
	
	// This side owns the join table linking homework to students.
	@ManyToMany(fetch = FetchType.LAZY)
	@JoinTable
	@JsonIgnore
	private Set<User> schueler = new HashSet<User>();
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn
	@JsonManagedReference
	private User author;
	
	
	
	//constructor
	public Hausaufgabe() {
		//default constructor
	}
	
	// Leaves createdOn null and the student set empty.
	public Hausaufgabe(String bezeichnung, String kommentar, LocalDate datum, Kurs kurs, User author) {
		this.bezeichnung = bezeichnung;
		this.kommentar = kommentar;
		this.datum = datum;
		this.kurs = kurs;
		this.author = author;
	}

	// Each field is read in its own try block. If the import is null, every getter throws a
	// NullPointerException that is caught, so all fields become null except kurs, which is taken
	// from the argument. Author is never set here.
	public Hausaufgabe(HausaufgabenImportDTO hausaufgabe, Kurs kurs) {
		
		// Expects a two-digit day and month and a four-digit year, separated by dots.
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy");

		try {
			this.bezeichnung = hausaufgabe.getBezeichnung();
		} catch (NullPointerException e) {
			this.bezeichnung = null;
		}
		try {
			this.kommentar = hausaufgabe.getKommentar();
		} catch (NullPointerException e) {
			this.kommentar = null;
		}
		try {
			// A null datum string makes parse throw a NullPointerException, leaving datum null. A
			// string in another format throws DateTimeParseException, which is not caught and
			// aborts the constructor.
			this.datum = LocalDate.parse(hausaufgabe.getDatum(), formatter);
		} catch (NullPointerException e) {
			this.datum = null;
		}
		try {
			this.createdOn = LocalDate.parse(hausaufgabe.getGesp(), formatter);
		} catch (NullPointerException e) {
			this.createdOn = null;
		}
		try {
			this.kurs = kurs;
		} catch (NullPointerException e) {
			this.kurs = null;
		}
	}
	
	//getter + setter
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getBezeichnung() {
		return bezeichnung;
	}
	public void setBezeichnung(String bezeichnung) {
		this.bezeichnung = bezeichnung;
	}
	public String getKommentar() {
		return kommentar;
	}
	public void setKommentar(String kommentar) {
		this.kommentar = kommentar;
	}
	public LocalDate getDatum() {
		return datum;
	}
	public void setDatum(LocalDate datum) {
		this.datum = datum;
	}
	public LocalDate getCreatedOn() {
		return createdOn;
	}
	public void setCreatedOn(LocalDate createdOn) {
		this.createdOn = createdOn;
	}
	public Kurs getKurs() {
		return kurs;
	}
	public void setKurs(Kurs kurs) {
		this.kurs = kurs;
	}
	public Set<User> getSchueler() {
		return schueler;
	}
	public void setSchueler(Set<User> schueler) {
		this.schueler = schueler;
	}
	public User getAuthor() {
		return author;
	}
	public void setAuthor(User author) {
		this.author = author;
	}
}
