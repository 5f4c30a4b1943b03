/*
 * Copies a Klasse's id and name and reduces its class-teacher reference to that teacher's id.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.Klasse;

public class KlasseDTO {
    private Long id;
    private String name;
    private Long klassenlehrer;

    public KlasseDTO(Klasse klasse) {
        this.id = klasse.getId();
        this.name = klasse.getName();
        // If no teacher is set, the NullPointerException is caught and the id becomes null.
        try {
            this.klassenlehrer = klasse.getKlassenlehrer().getId();
        } catch (NullPointerException e) {
            this.klassenlehrer = null;
        }
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getKlassenlehrer() {
        return klassenlehrer;
    }
}
