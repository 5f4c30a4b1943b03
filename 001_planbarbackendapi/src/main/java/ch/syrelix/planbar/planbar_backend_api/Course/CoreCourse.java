/*
 * JPA entity for a named core course with one tutor and a set of student users. The constructors
 * build a course from a name, from a DTO plus a tutor, or from one user whose roles decide whether
 * that user fills the tutor slot or the student slot.
 */
package ch.syrelix.planbar.planbar_backend_api.Course;

import ch.syrelix.planbar.planbar_backend_api.User.User;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

import org.hibernate.annotations.DynamicUpdate;

@Entity
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
@DynamicUpdate
public class CoreCourse {

    @Id
    @JsonInclude
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(unique = true, nullable = false)
    private Long id;

    // Names must be unique and at most 20 characters long.
    @Column(unique = true, nullable = false, length = 20)
    private String name;

    // Cascades everything but REMOVE, so deleting a course leaves its tutor in place.
    @OneToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH})
    private User tutor;

    // The relation is owned by User.coreCourse, so changing this set alone does not update the
    // foreign key; @JsonBackReference leaves it out of serialized output.
    @OneToMany(cascade = CascadeType.MERGE, mappedBy = "coreCourse")
    @JsonBackReference
    private Set<User> students = new HashSet<>();


    // Constructors
    public CoreCourse() {
    }

    public CoreCourse(String name, User tutor, Set<User> students) {
        this.name = name;
        this.tutor = tutor;
        this.students = students;
    }

    public CoreCourse(String coreCoursesName) {
        this.name = coreCoursesName;
    }

    // A teacher becomes the tutor, anyone else the only student
    public CoreCourse(String coreCourseName, User user) {
        this.name = coreCourseName;
        // Role names are compared exactly and case-sensitively against "Teacher"; getRoles() must
        // not return null.
        if (user.getRoles().stream().anyMatch(r -> r.getName().equals("Teacher"))) {
            this.tutor = user;
        } else {
            Set<User> students = new HashSet<>();
            students.add(user);
            this.students = students;
        }
    }


    // Students stay as the empty set; copying the DTO's id lets the entity stand for an existing
    // row.
    public CoreCourse(CoreCourseDTO coreCourseDTO, User tutor) {
        this.id = coreCourseDTO.getId();
        this.name = coreCourseDTO.getName();
        this.tutor = tutor;
    }


    //Getter and Setter
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public User getTutor() {
        return tutor;
    }

    public void setTutor(User tutor) {
        this.tutor = tutor;
    }

    public Set<User> getStudents() {
        return students;
    }

    public void setStudents(Set<User> students) {
        this.students = students;
    }
}
