/*
 * copies a role's id and name into a plain object; the role passed in must not be null.
 */
package ch.syrelix.planbar.planbar_backend_api.Role;

public class RoleDTO {
    private Long id;
    private String name;

    public RoleDTO(Role role) {
        this.id = role.getId();
        this.name = role.getName();
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
