/*
 * Copies a Kurs's id and name and reduces its Fach to just the Fach id.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.Kurs;

public class KursDTO {
    private Long id;
    private String name;
    private Long fachId;

    public KursDTO(Kurs kurs) {
        this.id = kurs.getId();
        this.name = kurs.getName();
        // A course without a Fach yields a null fachId instead of an exception.
        try {
            this.fachId = kurs.getFach().getId();
        } catch (NullPointerException e) {
            this.fachId = null;
        }
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getFachId() {
        return fachId;
    }
}
