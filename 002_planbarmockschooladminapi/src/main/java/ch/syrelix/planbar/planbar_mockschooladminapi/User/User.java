/*
 * JPA entity for a person that also serves as the Spring Security principal. Login uses the email
 * as username together with the stored password, and the funktion value becomes the single granted
 * role. password, klasse and kurse are excluded from JSON output. All four account-status checks
 * return true, so no account is treated as expired, locked or disabled.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.User;

import ch.syrelix.planbar.planbar_mockschooladminapi.Klasse.Klasse;
import ch.syrelix.planbar.planbar_mockschooladminapi.Kurs.Kurs;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

@Entity
@JsonIgnoreProperties({ "hibernateLazyInitializer", "handler" })
public class User implements UserDetails {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(length = 50)
	private String vorname;

	@Column(length = 50)
	private String name;

	@Column(length = 100)
	private String email;

	@JsonIgnore
	private String password;

	@Column(length = 20)
	private String kuerzel;

	// Teacher, Student oder Admin
	@Column(length = 20)
	private String funktion;

	@JsonIgnore
	@ManyToOne
	private Klasse klasse;

	// Join table user_kurse, with columns schueler_id and kurse_id, holding one row per user and
	// course.
	@JsonIgnore
	@ManyToMany
	@JoinTable(name = "user_kurse", joinColumns = @JoinColumn(name = "schueler_id"), inverseJoinColumns = @JoinColumn(name = "kurse_id"))
	private Set<Kurs> kurse = new HashSet<Kurs>();

	// constructors
	public User() {
		// default constructor
	}

	// beim Import angelegte Lehrpersonen
	public User(String kuerzel) {
		// Sets only the abbreviation and the Teacher role. Email and password stay null.
		this.kuerzel = kuerzel;
		this.funktion = "Teacher";
	}

	public User(String vorname, String name, String kuerzel) {
		// Delegates to the one-argument constructor, so funktion is also set to Teacher.
		this(kuerzel);
		this.vorname = vorname;
		this.name = name;
	}

	// UserDetails: der Benutzername ist die E-Mail
	@Override
	public Collection<? extends GrantedAuthority> getAuthorities() {
		// Prefixes funktion with ROLE_, so Teacher becomes ROLE_Teacher and matches
		// hasRole("Teacher"). A null funktion gives ROLE_null.
		return List.of(new SimpleGrantedAuthority("ROLE_" + funktion));
	}

	@Override
	public String getUsername() {
		// Spring Security identifies the user by this value, and the lookup in WebSecurityConfig
		// searches by the same email.
		return email;
	}

	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public boolean isAccountNonExpired() {
		// These four overrides return true regardless of the entity's data.
		return true;
	}

	@Override
	public boolean isAccountNonLocked() {
		return true;
	}

	@Override
	public boolean isCredentialsNonExpired() {
		return true;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	// getter
	public Long getId() {
		return id;
	}

	public String getVorname() {
		return vorname;
	}

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}

	public String getKuerzel() {
		return kuerzel;
	}

	public String getFunktion() {
		return funktion;
	}

	public Klasse getKlasse() {
		return klasse;
	}

	public Set<Kurs> getKurse() {
		return kurse;
	}
}
