/*
 * Holds one imported homework entry: designation, comment, date and gesp, all as raw strings. It
 * has only getters, so no parsing or validation happens here.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.Schularbeiten;

public class HausaufgabenImportDTO {
    private String bezeichnung;
    private String kommentar;
    private String datum;
    private String gesp;

    public String getBezeichnung() {
        return bezeichnung;
    }

    public String getKommentar() {
        return kommentar;
    }

    public String getDatum() {
        return datum;
    }

    public String getGesp() {
        return gesp;
    }
}
