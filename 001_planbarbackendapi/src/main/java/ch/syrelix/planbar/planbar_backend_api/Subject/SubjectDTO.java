/*
 * subject data as id, name and tag, copied one to one by Subject's constructor.
 */
package ch.syrelix.planbar.planbar_backend_api.Subject;

// reads MockNetz's FachDTO
public class SubjectDTO {
    private Long id;
    private String name;
    private String tag;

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
