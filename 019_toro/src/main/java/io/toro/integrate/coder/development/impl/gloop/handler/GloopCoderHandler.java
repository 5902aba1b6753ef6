package io.toro.integrate.coder.development.impl.gloop.handler;

import io.toro.integrate.coder.development.handler.AbstractCoderAPIHandler;

import org.springframework.stereotype.Component;

/**
 * Handles the gloop service files ({@code .gloop}) of a package in the web IDE.
 */
@Component
public class GloopCoderHandler extends AbstractCoderAPIHandler {

    @Override
    public String getArtifactType() {
        return "gloop";
    }
}
