/*
 * Lets the application start as a WAR inside an external servlet container, with
 * SampleDeployApplication as the configuration source in place of main.
 */
package org.cymelio.sample;

import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.web.SpringBootServletInitializer;

public class ServletInitializer extends SpringBootServletInitializer {

    @Override
    protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
        return application.sources(SampleDeployApplication.class);
    }

}
