/*
 * Carries one exam as received from outside. Strings and boxed numbers let missing values arrive
 * as null. Exam's ExamDTO constructor reads the id, bezeichnung, datum, gewicht, pruefungsstoff
 * and the two suggestion fields. The other fields are plain holders with getters and setters.
 */
package ch.syrelix.planbar.planbar_backend_api.Assignment.Exam;

public class ExamDTO {
    private Long id;
    private String bezeichnung;
    private String kommentar;
    /**
     * Expected as yyyy-MM-dd, the pattern Exam uses to parse it into the due date.
     */
    private String datum;
    private String freigabe;
    /**
     * A null value here becomes a counting factor of 1.0 in Exam.
     */
    private Double gewicht;
    private String pruefungsstoff;

    private Long kurs;
    private Long fach;
    private Long author;
    /**
     * -1 marks that no suggestion was sent, matching Assignment's default for the same columns.
     */
    private int daysToPrepareTotalSugg = -1;
    private int workloadMinutesTotalSugg = -1;
    /**
     * Primitive, so an absent value reads as 0, not null.
     */
    private long examType;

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
    public String getDatum() {
        return datum;
    }
    public void setDatum(String datum) {
        this.datum = datum;
    }
    public String getFreigabe() {
        return freigabe;
    }
    public void setFreigabe(String freigabe) {
        this.freigabe = freigabe;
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
    public Long getFach() {
        return fach;
    }
    public void setFach(Long fach) {
        this.fach = fach;
    }
    public int getDaysToPrepareTotalSugg() {
        return daysToPrepareTotalSugg;
    }
    public void setDaysToPrepareTotalSugg(int daysToPrepareTotalSugg) {
        this.daysToPrepareTotalSugg = daysToPrepareTotalSugg;
    }
    public int getWorkloadMinutesTotalSugg() {
        return workloadMinutesTotalSugg;
    }
    public void setWorkloadMinutesTotalSugg(int workloadMinutesTotalSugg) {
        this.workloadMinutesTotalSugg = workloadMinutesTotalSugg;
    }
    public long getExamType() {
        return examType;
    }
    public void setExamType(long examType) {
        this.examType = examType;
    }
}
