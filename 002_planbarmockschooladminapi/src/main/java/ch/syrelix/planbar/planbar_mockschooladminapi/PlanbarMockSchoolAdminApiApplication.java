/*
 * Starts the Spring Boot application, which scans this package and its subpackages for the
 * controllers, entities and repositories.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class PlanbarMockSchoolAdminApiApplication {

    public static void main(String[] args) {
        SpringApplication.run(PlanbarMockSchoolAdminApiApplication.class, args);
    }

}
