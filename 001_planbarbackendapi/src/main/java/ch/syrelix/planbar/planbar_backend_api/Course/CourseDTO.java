/*
 * course data as a plain id, name and subject id, used to build a Course once the subject is
 * looked up.
 */
package ch.syrelix.planbar.planbar_backend_api.Course;

// reads MockNetz's KursDTO
public class CourseDTO {
    private Long id;
    private String name;
    private Long fachId;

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
