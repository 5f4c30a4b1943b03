/*
 * JPA entity for an exam in a course, with due date, freigabe date, weight and exam material,
 * built directly or from a PruefungImportDTO with dd.MM.yyyy date strings. The course link is
 * owned here and left out of JSON, while the author is serialized. Lazy proxy fields are ignored
 * in JSON, and updates write only the changed columns.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.Schularbeiten;

import ch.syrelix.planbar.planbar_mockschooladminapi.Kurs.Kurs;
import ch.syrelix.planbar.planbar_mockschooladminapi.User.User;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.DynamicUpdate;
import org.springframework.format.annotation.DateTimeFormat;

@Entity
@JsonIgnoreProperties({ "hibernateLazyInitializer", "handler" })
@DynamicUpdate
public class Pruefung {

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

	// Parsed from the import's freigabe string with the same dd.MM.yyyy pattern as datum.
	@Column(nullable = true)
	@DateTimeFormat(iso = DateTimeFormat.ISO.DATE)	
	private LocalDate freigabe;
	
	// Taken from the import's gesp string; the direct constructor leaves it null.
	@Column(nullable = true)
	@DateTimeFormat(iso = DateTimeFormat.ISO.TIME)	
	private LocalDate createdOn;

	// Boxed Double, so a missing weight can be stored as null. The import constructor falls back
	// to 1.0 only when reading the weight throws.
	@Column(nullable = true)
	private Double gewicht;
	
	// Up to 1000 characters, ten times the bezeichnung and kommentar limit.
	@Column(nullable = true, length = 1000)
	private String pruefungsstoff;
	
	// Merging an exam also merges its course; the course is loaded on first access.
	@ManyToOne(cascade = CascadeType.MERGE, fetch = FetchType.LAZY)
	@JoinColumn(nullable = true)
	@JsonBackReference
	private Kurs kurs;
	
	//einer der Lehrer, der die Prüfung verfasst hat
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn
	@JsonManagedReference
	private User author;
	
	
	
	//constructor
	public Pruefung() {
		//default constructor
	}
	
	// Leaves createdOn null; the id is assigned by the database on insert.
	public Pruefung(String bezeichnung, String kommentar, LocalDate datum, LocalDate freigabe, Double gewicht, String pruefungsstoff, Kurs kurs, User author) {
		//constructor
		this.bezeichnung = bezeichnung;
		this.kommentar = kommentar;
		this.datum = datum;
		this.freigabe = freigabe;
		this.gewicht = gewicht;
		this.pruefungsstoff = pruefungsstoff;
		this.kurs = kurs;
		this.author = author;
	}
	

	// Each field is read in its own try block. With a null import every getter throws a
	// NullPointerException that is caught. All text and date fields become null, gewicht becomes
	// 1.0 because that block catches any Exception, and kurs still comes from the argument. Author
	// is never set here.
	public Pruefung(PruefungImportDTO pruefung, Kurs kurs) {
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy");
		try {
			this.bezeichnung = pruefung.getBezeichnung();
		} catch (NullPointerException e) {
			this.bezeichnung = null;
		}
		try {
			this.kommentar = pruefung.getKommentar();
		} catch (NullPointerException e) {
			this.kommentar = null;
		}
		try {
			// A null date string ends in null. A string not matching dd.MM.yyyy throws
			// DateTimeParseException, which escapes the constructor since only
			// NullPointerException is caught.
			this.datum = LocalDate.parse(pruefung.getDatum(), formatter);
		} catch (NullPointerException e) {
			this.datum = null;
		}
		try {
			this.freigabe = LocalDate.parse(pruefung.getFreigabe(), formatter);
		} catch (NullPointerException e) {
			this.freigabe = null;
		}
		try {
			this.createdOn = LocalDate.parse(pruefung.getGesp(), formatter);
		} catch (NullPointerException e) {
			this.createdOn = null;
		}
		try {
			this.gewicht = pruefung.getGewicht();
		} catch (Exception e) {
			this.gewicht = 1.0;
		}
		try {
			this.pruefungsstoff = pruefung.getPruefungsstoff();
		} catch (NullPointerException e) {
			this.pruefungsstoff = null;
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
	public LocalDate getFreigabe() {
		return freigabe;
	}
	public void setFreigabe(LocalDate freigabe) {
		this.freigabe = freigabe;
	}
	public LocalDate getCreatedOn() {
		return createdOn;
	}
	public void setCreatedOn(LocalDate createdOn) {
		this.createdOn = createdOn;
	}
	public Double getGewicht() {
		return gewicht;
	}
	public void setGewicht(Double gewicht) {
		this.gewicht = gewicht;
	}
	public String getPruefungsstoff() {
		return pruefungsstoff;
	}
	public void setPruefungsstoff(String pruefungsstoff) {
		this.pruefungsstoff = pruefungsstoff;
	}
	public Kurs getKurs() {
		return kurs;
	}
	public void setKurs(Kurs kurs) {
		this.kurs = kurs;
	}
	public User getAuthor() {
		return author;
	}
	public void setAuthor(User author) {
		this.author = author;
	}
}
