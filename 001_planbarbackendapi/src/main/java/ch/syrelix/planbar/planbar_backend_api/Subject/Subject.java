/*
 * maps a subject whose id is taken from the incoming data instead of being generated, with an
 * optional name of up to 50 characters and an optional tag of up to 20.
 */
package ch.syrelix.planbar.planbar_backend_api.Subject;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
public class Subject {

    // the id is the MockNetz Fach id
    @Id
    @Column(unique = true, nullable = false)
    private Long id;

    @Column(nullable = true, length = 50)
    private String name;

    @Column(nullable = true, length = 20)
    private String tag;

    public Subject() {
    }

    // the DTO's id must be non-null, since it becomes the non-null primary key and nothing
    // generates one.
    public Subject(SubjectDTO subjectDTO) {
        this.id = subjectDTO.getId();
        this.name = subjectDTO.getName();
        this.tag = subjectDTO.getTag();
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
