/*
 * carries a personal assignment's title, comment, date string and optional preparation and
 * workload suggestions as the request supplies them.
 */
package ch.syrelix.planbar.planbar_backend_api.Assignment.Personal;

public class PersonalDTO {
    private String bezeichnung;
    private String kommentar;
    private String datum;
    /**
     * both suggestions are boxed, so an omitted value is null, not 0.
     */
    private Integer daysToPrepareTotalSugg;
    private Integer workloadMinutesTotalSugg;

    public String getBezeichnung() {
        return bezeichnung;
    }

    public String getKommentar() {
        return kommentar;
    }

    public String getDatum() {
        return datum;
    }

    public Integer getDaysToPrepareTotalSugg() {
        return daysToPrepareTotalSugg;
    }

    public Integer getWorkloadMinutesTotalSugg() {
        return workloadMinutesTotalSugg;
    }
}
