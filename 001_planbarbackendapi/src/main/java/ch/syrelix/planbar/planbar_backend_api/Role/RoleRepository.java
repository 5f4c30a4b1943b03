/*
 * Spring Data repository for Role rows keyed by Long ids, with an added lookup by name.
 */
package ch.syrelix.planbar.planbar_backend_api.Role;

import org.springframework.data.jpa.repository.JpaRepository;

public interface RoleRepository extends JpaRepository<Role, Long> {
    
    Role findByName(String name);

}
