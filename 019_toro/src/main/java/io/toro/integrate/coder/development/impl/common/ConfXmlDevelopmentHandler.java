/*
 * Handles .xml files under the conf directory, using the shared base behaviour to describe, open
 * and save them.
 */
package io.toro.integrate.coder.development.impl.common;

import io.toro.integrate.coder.development.handler.AbstractCoderAPIHandler;

import java.io.File;

import org.springframework.stereotype.Component;

@Component
public class ConfXmlDevelopmentHandler extends AbstractCoderAPIHandler {

    @Override
    public String getArtifactType() {
        return "xml";
    }

    @Override
    public boolean supports(File file) {
        if (!super.supports(file)) {
            return false;
        } else {
            return file.toPath().getName(0).toString().equals("conf");
        }
    }
}
