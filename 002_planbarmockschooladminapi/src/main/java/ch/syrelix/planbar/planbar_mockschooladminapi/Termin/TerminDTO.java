/*
 * Copies a Termin for output and replaces its linked classes with their ids.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.Termin;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

public class TerminDTO {
    private Long id;
    private String bezeichnung;
    private LocalDate datum;
    private List<Long> klassen;

    public TerminDTO(Termin termin) {
        this.id = termin.getId();
        this.bezeichnung = termin.getBezeichnung();
        this.datum = termin.getDatum();
        // Maps each Klasse to its id. The list order follows the set's iteration order, which a
        // HashSet does not fix. An event with no classes gives an empty list.
        this.klassen = termin.getKlassen().stream().map(k -> k.getId()).collect(Collectors.toList());
    }

    public Long getId() {
        return id;
    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    public LocalDate getDatum() {
        return datum;
    }

    public List<Long> getKlassen() {
        return klassen;
    }
}
