/*
 * maps a course whose id comes from the incoming data rather than being generated, linked to at
 * most one subject and listing, read-only, the exams and homeworks that point to it. The
 * constructor copies id and name from a CourseDTO, while the caller supplies the already resolved
 * Subject.
 */
package ch.syrelix.planbar.planbar_backend_api.Course;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Exam.Exam;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Homework.Homework;
import ch.syrelix.planbar.planbar_backend_api.Subject.Subject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import org.hibernate.annotations.DynamicUpdate;

@Entity
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
@DynamicUpdate
public class Course {

    // the id is the MockNetz Kurs id
    @Id
    @Column(unique = true, nullable = false)
    private Long id;

    @Column(nullable = true, length = 20)
    private String name;

    // nullable join column, so a course can be saved without a subject.
    @ManyToOne
    @JoinColumn(nullable = true)
    private Subject subject;

    // inverse side of the exam's course field: adding to this set writes nothing, the exam decides
    // the link. Left out of JSON so an exam's course doesn't serialize its exams again.
    @OneToMany(mappedBy = "course")
    @JsonIgnore
    private Set<Exam> exams = new HashSet<>();

    @OneToMany(mappedBy = "course")
    @JsonIgnore
    private Set<Homework> homeworks = new HashSet<>();

    public Course() {
    }

    // CourseDTO.fachId isn't read here, so the subject passed in is what gets stored.
    public Course(CourseDTO courseDTO, Subject subject) {
        this.id = courseDTO.getId();
        this.name = courseDTO.getName();
        this.subject = subject;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Subject getSubject() {
        return subject;
    }

    public Set<Exam> getExams() {
        return exams;
    }

    // replaces the set object itself; since this side is inverse, it changes only what this
    // instance reports.
    public void setExams(Set<Exam> exams) {
        this.exams = exams;
    }

    public Set<Homework> getHomeworks() {
        return homeworks;
    }
}
