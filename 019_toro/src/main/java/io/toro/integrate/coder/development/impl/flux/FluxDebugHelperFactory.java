/*
 * Turns raw coder request bodies into flux debug inputs. For type flux, createDebuggable reads a
 * FluxExecutionRequest, names it after the requested service and marks it debugged. It also tags
 * GloopModel input with the package name and defaults the start step to SUSPEND. createBreakpoint
 * reads a FluxBreakpoint. Both decode the body with a FluxMapper after payloadToString, and return
 * null when it cannot be read.
 */
package io.toro.integrate.coder.development.impl.flux;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.toro.fluxengine.debugger.StepType;
import io.toro.fluxengine.model.FluxExecutionRequest;
import io.toro.fluxengine.model.serde.FluxMapper;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.object.property.GloopString;
import io.toro.integrate.coder.development.debugging.Breakpoint;
import io.toro.integrate.coder.development.debugging.DebugHelperFactory;
import io.toro.integrate.coder.development.debugging.Debuggable;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.util.ESBLogger;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;

/**
 * Corresponding flux specific implementation of {@link DebugHelperFactory} to assist with remote debugging of fluxes.
 */
public final class FluxDebugHelperFactory implements DebugHelperFactory {


    private static final Logger LOG = new ESBLogger(FluxDebugHelperFactory.class);
    private static final String TYPE = "flux";

    private final ObjectMapper objectMapper = new FluxMapper();

    @Override
    public Debuggable createDebuggable(String type, ESBPackage esbPackage, String service, Object body) {
        // Any other type yields null without the body being read.
        if (!TYPE.equals(type)) {
            return null;
        }
        try {
            if (body == null) {
                return null;
            }
            FluxExecutionRequest request = objectMapper.readValue(payloadToString(body), FluxExecutionRequest.class);
            request.setFluxName(service);
            request.setDebugged(true); //Always debug fluxes executed through coder
            // Only GloopModel input gets the $fluxPackageName child; other kinds of input pass
            // through untouched.
            if (request.getInput() instanceof GloopModel) {
                request.getInputAsGloopModel()
                        .addChild((GloopObject) new GloopString("$fluxPackageName", esbPackage.getName()));
            }
            // A start step given in the body is kept; only a missing one defaults to SUSPEND.
            if (request.getStartStep() == null) {
                request.setStartStep(StepType.SUSPEND);
            }
            return new FluxDebuggable(request);
        } catch (IOException e) {
            LOG.debug("Failed to read payload", e);
        }
        return null;
    }

    private String payloadToString(Object payload) {
        // A byte[] payload is decoded as UTF-8. Any other non-String
        // payload throws ClassCastException.
        return (payload instanceof byte[]) ? new String((byte[]) payload, StandardCharsets.UTF_8) : (String) payload;
    }

    @Override
    public Breakpoint createBreakpoint(Object body) {
        try {
            return objectMapper.readValue(payloadToString(body), FluxBreakpoint.class);
        } catch (Exception ex) {
            LOG.debug("Couldn't transform into flux breakpoint: {}", body, ex);
        }
        return null;
    }
}
