/*
 * Carries one exam row of an import, with only getters, so every value reaches its reader
 * unchanged. Date and freigabe stay unparsed text. Course and teacher arrive as single strings
 * that the reader must split.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.Schularbeiten;

// eine Zeile des Excel-Exports; Daten als dd.MM.yyyy, mehrere Kurse bzw. Lehrer durch Kommas getrennt
public class PruefungImportDTO {
    private String bezeichnung;
    private String kommentar;
    private String datum;
    private String freigabe;
    private String gesp;
    /**
     * gewicht is the only numeric field. Because it is a boxed Double, a missing weight stays null
     * rather than 0.0.
     */
    private Double gewicht;
    private String pruefungsstoff;
    private String kurs;
    private String fach;
    private String lehrer;
    private String kuerzel;

    public String getBezeichnung() {
        return bezeichnung;
    }

    public String getKommentar() {
        return kommentar;
    }

    public String getDatum() {
        return datum;
    }

    public String getFreigabe() {
        return freigabe;
    }

    public String getGesp() {
        return gesp;
    }

    public Double getGewicht() {
        return gewicht;
    }

    public String getPruefungsstoff() {
        return pruefungsstoff;
    }

    public String getKurs() {
        return kurs;
    }

    public String getFach() {
        return fach;
    }

    public String getLehrer() {
        return lehrer;
    }

    public String getKuerzel() {
        return kuerzel;
    }
}
