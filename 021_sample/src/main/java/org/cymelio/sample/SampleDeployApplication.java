/*
 * Starts the Spring Boot application from the command line, with auto-configuration and component
 * scanning of this package.
 */
package org.cymelio.sample;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class SampleDeployApplication {

	public static void main(String[] args) {
		SpringApplication.run(SampleDeployApplication.class, args);
	}

}
