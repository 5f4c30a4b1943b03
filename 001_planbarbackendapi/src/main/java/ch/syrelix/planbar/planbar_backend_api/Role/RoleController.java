/*
 * Serves a read-only GET endpoint at the base API path plus /roles. It loads every stored Role
 * through the injected repository and returns each one converted to a RoleDTO.
 */
package ch.syrelix.planbar.planbar_backend_api.Role;

import ch.syrelix.planbar.planbar_backend_api._CONFIG.Constants;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = Constants.BASE_API_URL + "/roles")
public class RoleController {

    @Autowired
    private RoleRepository repo;
    
    @GetMapping("")
    public List<RoleDTO> findAllRoles(){
        List<Role> roles = repo.findAll();
        // Builds one RoleDTO per entity, in the order findAll returns them, so an empty role table
        // gives an empty list.
        return roles.stream().map(r -> new RoleDTO(r)).collect(Collectors.toList());
    }
    
}
