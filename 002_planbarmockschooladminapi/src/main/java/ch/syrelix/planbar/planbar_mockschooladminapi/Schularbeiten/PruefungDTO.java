/*
 * Turns a Pruefung entity into a flat object that holds only simple values, with the linked course
 * and author reduced to their ids. The constructor reads each getter in its own try block, so a
 * read that throws replaces only that field with a fallback and the other fields are still copied.
 * The controllers build one of these per entity when answering requests. After construction, the
 * getters and setters only read and write the fields.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.Schularbeiten;

import java.time.LocalDate;

public class PruefungDTO {
    private Long id;
    private String bezeichnung;
    private String kommentar;
    private LocalDate datum;
    private LocalDate freigabe;
    private LocalDate createdOn;
    private Double gewicht;
    private String pruefungsstoff;
    private Long kurs;
    private Long author;
    /**
     * A null pruefung throws a NullPointerException at the id read, which sits outside any try
     * block; the controllers catch exactly that exception and answer with null.
     */
    public PruefungDTO(Pruefung pruefung) {
        this.id = pruefung.getId();
        // Any exception from the getter is caught here. A null return is kept as null, because the
        // placeholder text is used only when the getter throws.
        try{
            this.bezeichnung = pruefung.getBezeichnung();
        } catch (Exception e) {
            this.bezeichnung = "noch keine Bezeichnung";
        }
        // Only a NullPointerException is caught here, so any other exception from the getter
        // leaves the constructor.
        try{
            this.kommentar = pruefung.getKommentar();
        } catch (NullPointerException e) {
            this.kommentar = null;
        }
        try{
            // The date gets a fallback both when the getter returns null and when it throws. A DTO
            // built on a Monday for an undated exam carries the following Monday. Because of this,
            // later sorting by date never meets a null.
            this.datum = pruefung.getDatum();
            if(this.datum == null) {
                this.datum = LocalDate.now().plusDays(7);
            }
        } catch (NullPointerException e) {
            this.datum = LocalDate.now().plusDays(7);
        }
        try{
            this.freigabe = pruefung.getFreigabe();
        } catch (Exception e) {
            this.freigabe = null;
        }
        try{
            // The fallback of today applies only when the getter throws; a null return stays null.
            this.createdOn = pruefung.getCreatedOn();
        } catch (Exception e) {
            this.createdOn = LocalDate.now();
        }
        try{
            // The weight falls back to 1.0 only when the getter throws; a null return stays null.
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
            // A missing course makes getId run on null, and the catch turns that into a null
            // course id.
            this.kurs = pruefung.getKurs().getId();
        } catch (NullPointerException e) {
            this.kurs = null;
        }
        try{
            // A missing author yields the id 1 instead of null.
            this.author = pruefung.getAuthor().getId();
        } catch (NullPointerException e) {
            this.author = 1L;
        }
    }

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
