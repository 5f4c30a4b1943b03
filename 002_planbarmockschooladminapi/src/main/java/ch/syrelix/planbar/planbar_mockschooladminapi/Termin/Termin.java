/*
 * JPA entity for a dated event linked to any number of classes. The many-to-many link is stored in
 * the join table termin_klassen, with one row per termin_id and klasse_id pair.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.Termin;

import ch.syrelix.planbar.planbar_mockschooladminapi.Klasse.Klasse;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;

@Entity
public class Termin {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(length = 100)
	private String bezeichnung;

	private LocalDate datum;

	/**
	 * Initialized to an empty set, so an instance created with new has no null set. getKlassen
	 * returns this set itself, so changing it changes the relation.
	 */
	@ManyToMany
	@JoinTable(name = "termin_klassen", joinColumns = @JoinColumn(name = "termin_id"), inverseJoinColumns = @JoinColumn(name = "klasse_id"))
	private Set<Klasse> klassen = new HashSet<Klasse>();

	public Long getId() {
		return id;
	}

	public String getBezeichnung() {
		return bezeichnung;
	}

	public LocalDate getDatum() {
		return datum;
	}

	public Set<Klasse> getKlassen() {
		return klassen;
	}
}
