/*
 * Flattens a Hausaufgabe into plain values for JSON. The course and author entities are replaced
 * by their ids, and defaults fill in a missing due date or author.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.Schularbeiten;

import java.time.LocalDate;

public class HausaufgabeDTO {

    private Long id;
    private String bezeichnung;
    private String kommentar;
    private LocalDate datum;
    private LocalDate createdOn;
    private Long kurs;
    private Long author;

    /**
     * The entity must not be null, since getId runs outside any try block.
     */
    public HausaufgabeDTO(Hausaufgabe hausaufgabe) {
        this.id = hausaufgabe.getId();
        try {
            // A null bezeichnung is copied as null; the fallback text applies only if the getter
            // itself throws.
            this.bezeichnung = hausaufgabe.getBezeichnung();
        } catch (Exception e) {
            this.bezeichnung = "noch keine Bezeichnung";
        }
        try {
            this.kommentar = hausaufgabe.getKommentar();
        } catch (NullPointerException e) {
            this.kommentar = null;
        }
        try {
            this.datum = hausaufgabe.getDatum();
            // A missing due date becomes seven days after the current date in the system default
            // time zone.
            if (this.datum == null) {
                this.datum = LocalDate.now().plusDays(7);
            }
        } catch (NullPointerException e) {
            this.datum = LocalDate.now().plusDays(7);
        }
        try {
            // Copied as is, so a null value stays null.
            this.createdOn = hausaufgabe.getCreatedOn();
        } catch (NullPointerException e) {
            this.createdOn = LocalDate.now();
        }
        try {
            // A homework without a course gives a null kurs id, because getKurs() returns null and
            // calling getId on it throws.
            this.kurs = hausaufgabe.getKurs().getId();
        } catch (NullPointerException e) {
            this.kurs = null;
        }
        try {
            // A homework without an author reports author id 1 instead of null.
            this.author = hausaufgabe.getAuthor().getId();
        } catch (NullPointerException e) {
            this.author = 1L;
        }
    }

    // getter + setter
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

    public Long getKurs() {
        return kurs;
    }

    public void setKurs(Long kurs) {
        this.kurs = kurs;
    }

    public Long getAuthor() {
        return author;
    }

    public void setAuthor(Long author) {
        this.author = author;
    }

}
