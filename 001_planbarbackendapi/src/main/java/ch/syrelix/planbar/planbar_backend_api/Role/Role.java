/*
 * maps a named role with a generated id and makes two Role objects equal when their ids match,
 * whatever their names.
 */
package ch.syrelix.planbar.planbar_backend_api.Role;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

// 1 Teacher, 2 Student, 3 Admin (the native queries rely on these ids)
@Entity
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
public class Role {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(unique = true, nullable = false, length = 20)
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    // roles are compared by id (user.getRoles().contains(role))
    @Override
    public boolean equals(Object obj) {
        // two unsaved roles, both with a null id, also compare equal.
        return obj instanceof Role && Objects.equals(id, ((Role) obj).getId());
    }

    // the hash comes from the id alone, so a role put into a HashSet before it gets its generated
    // id would then sit in the wrong bucket.
    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
