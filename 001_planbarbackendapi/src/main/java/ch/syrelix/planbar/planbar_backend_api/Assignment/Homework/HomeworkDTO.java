/*
 * holds one homework as plain values: title, comment, date string, and the ids of course, subject
 * and author rather than entities; setters exist only for course and author, so a caller can fill
 * those in after deserialization.
 */
package ch.syrelix.planbar.planbar_backend_api.Assignment.Homework;

// reads MockNetz's HausaufgabeDTO, and a new homework from the frontend
public class HomeworkDTO {
    private Long id;
    private String bezeichnung;
    private String kommentar;
    private String datum;
    /**
     * ids only; the reading code has to look the course and subject up itself.
     */
    private Long kurs;
    private Long fach;
    private Long author;
    /**
     * boxed, so a missing suggestion stays null instead of 0.
     */
    private Integer daysToPrepareTotalSugg;
    private Integer workloadMinutesTotalSugg;

    public Long getId() {
        return id;
    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    public String getKommentar() {
        return kommentar;
    }

    public String getDatum() {
        return datum;
    }

    public Long getKurs() {
        return kurs;
    }

    public void setKurs(Long kurs) {
        this.kurs = kurs;
    }

    public Long getFach() {
        return fach;
    }

    public Long getAuthor() {
        return author;
    }

    public void setAuthor(Long author) {
        this.author = author;
    }

    public Integer getDaysToPrepareTotalSugg() {
        return daysToPrepareTotalSugg;
    }

    public Integer getWorkloadMinutesTotalSugg() {
        return workloadMinutesTotalSugg;
    }
}
