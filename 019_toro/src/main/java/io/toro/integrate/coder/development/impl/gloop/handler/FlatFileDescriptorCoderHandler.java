package io.toro.integrate.coder.development.impl.gloop.handler;

import io.toro.integrate.coder.development.handler.AbstractCoderAPIHandler;

import org.springframework.stereotype.Component;

/**
 * Handles the flat file descriptors ({@code .ffd}) of a package in the web IDE.
 */
@Component
public class FlatFileDescriptorCoderHandler extends AbstractCoderAPIHandler {

    @Override
    public String getArtifactType() {
        return "ffd";
    }
}
