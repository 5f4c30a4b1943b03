/*
 * maps a planBar user: the id shared with MockNetz, the MockNetz token, roles, courses, core
 * course, a personal work week, an avatar, a nickname and three counters of assignments done at
 * logout. Roles load together with the user, which lets the security code build authorities
 * straight from getRoles. The first constructor takes a token and one role; the second builds a
 * user from MockNetz data with no token, its core course and a fresh work week.
 */
package ch.syrelix.planbar.planbar_backend_api.User;

import ch.syrelix.planbar.planbar_backend_api.Course.CoreCourse;
import ch.syrelix.planbar.planbar_backend_api.Course.Course;
import ch.syrelix.planbar.planbar_backend_api.Role.Role;
import ch.syrelix.planbar.planbar_backend_api.User.PersonalWorkWeek.PersonalWorkWeek;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;

import org.hibernate.annotations.DynamicUpdate;

@Entity
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
@DynamicUpdate
public class User {

    // the id is the user's MockNetz id
    @Id
    @Column(unique = true, nullable = false)
    private Long id;

    // stays null for a user made from a UserDTO.
    @Column(nullable = true, length = 500)
    private String mocknetzToken;

    // eager, so the roles are present when WebSecurityConfig.authenticationOf reads them after the
    // repository call.
    @ManyToMany(fetch = FetchType.EAGER)
    @JoinTable(name = "user_roles", joinColumns = @JoinColumn(name = "users_id"), inverseJoinColumns = @JoinColumn(name = "roles_id"))
    private Set<Role> roles = new HashSet<>();

    @ManyToMany
    @JoinTable(name = "user_courses", joinColumns = @JoinColumn(name = "users_id"), inverseJoinColumns = @JoinColumn(name = "courses_id"))
    private Set<Course> courses = new HashSet<>();

    @ManyToOne
    @JsonIgnore
    private CoreCourse coreCourse;

    // cascade ALL: saving a new user also saves its new PersonalWorkWeek, and removing the user
    // removes it.
    @OneToOne(cascade = CascadeType.ALL)
    @JsonIgnore
    private PersonalWorkWeek personalWorkWeek;

    // getAvatar returns this very array, so changes to it change the entity.
    @Lob
    @Column(nullable = true)
    private byte[] avatar;

    @Column(nullable = true)
    private String nickName;

    // these counters start at 0 for a new user, both in Java and as the column default.
    @Column(columnDefinition = "integer default 0")
    private int examsDoneOnLogout;

    @Column(columnDefinition = "integer default 0")
    private int homeworksDoneOnLogout;

    @Column(columnDefinition = "integer default 0")
    private int personalsDoneOnLogout;

    public User() {
    }

    // the role set starts empty, so afterwards the user has exactly the one role passed in;
    // setRoles replaces the whole set.
    public User(Long id, String mocknetzToken, Role role, PersonalWorkWeek personalWorkWeek) {
        this.id = id;
        this.mocknetzToken = mocknetzToken;
        this.roles.add(role);
        this.personalWorkWeek = personalWorkWeek;
    }

    // a MockNetz user that planBar needs before they sign in (e.g. an exam's author)
    public User(UserDTO userDTO, Role role, CoreCourse coreCourse) {
        // only the DTO's id is used; its names, email and other fields aren't stored.
        this(userDTO.getId(), null, role, new PersonalWorkWeek());
        this.coreCourse = coreCourse;
    }

    public Long getId() {
        return id;
    }

    public String getMocknetzToken() {
        return mocknetzToken;
    }

    public void setMocknetzToken(String mocknetzToken) {
        this.mocknetzToken = mocknetzToken;
    }

    public Set<Role> getRoles() {
        return roles;
    }

    public void setRoles(Set<Role> roles) {
        this.roles = roles;
    }

    public Set<Course> getCourses() {
        return courses;
    }

    public PersonalWorkWeek getPersonalWorkWeek() {
        return personalWorkWeek;
    }

    public byte[] getAvatar() {
        return avatar;
    }

    public void setAvatar(byte[] avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public int getExamsDoneOnLogout() {
        return examsDoneOnLogout;
    }

    public int getHomeworksDoneOnLogout() {
        return homeworksDoneOnLogout;
    }

    public int getPersonalsDoneOnLogout() {
        return personalsDoneOnLogout;
    }
}
