/*
 * Handles .properties files whose path starts with the conf directory, reusing every file
 * operation of the shared base handler.
 */
package io.toro.integrate.coder.development.impl.common;

import io.toro.integrate.coder.development.handler.AbstractCoderAPIHandler;

import java.io.File;

import org.springframework.stereotype.Component;

@Component
public class ConfPropertiesDevelopmentHandler extends AbstractCoderAPIHandler {

    @Override
    public String getArtifactType() {
        return "properties";
    }

    @Override
    public boolean supports(File file) {
        if (!super.supports(file)) {
            return false;
        } else {
            // The first path element must be exactly conf, so conf/app.properties matches and
            // code/conf.properties does not.
            return file.toPath().getName(0).toString().equals("conf");
        }
    }
}
