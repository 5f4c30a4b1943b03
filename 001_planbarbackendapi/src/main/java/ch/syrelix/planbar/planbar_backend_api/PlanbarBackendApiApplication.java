/*
 * Starts the Spring Boot application and registers a RestTemplateImpl bean named restTemplate, so
 * other components can have it injected.
 */
package ch.syrelix.planbar.planbar_backend_api;

import ch.syrelix.planbar.planbar_backend_api._REST.RestTemplateImpl;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

@SpringBootApplication
public class PlanbarBackendApiApplication {

	@Bean
	public RestTemplateImpl restTemplate() {
		return new RestTemplateImpl();
	}

	public static void main(String[] args) {
		SpringApplication.run(PlanbarBackendApiApplication.class, args);
	}

}
