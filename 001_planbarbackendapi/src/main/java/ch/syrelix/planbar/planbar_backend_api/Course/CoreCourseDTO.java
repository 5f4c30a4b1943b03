package ch.syrelix.planbar.planbar_backend_api.Course;

// reads MockNetz's KlasseDTO; klassenlehrer is the tutor's user id
public class CoreCourseDTO {
    private Long id;
    private String name;
    private Long klassenlehrer;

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
