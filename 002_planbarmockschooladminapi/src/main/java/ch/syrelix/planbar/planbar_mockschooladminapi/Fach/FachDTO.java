/*
 * Flat copy of a Fach's id, name and tag, taken at construction, so a response holds plain values
 * instead of the entity.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.Fach;

public class FachDTO {
    private Long id;
    private String name;
    private String tag;

    public FachDTO(Fach fach) {
        this.id = fach.getId();
        this.name = fach.getName();
        this.tag = fach.getTag();
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }
}
