/*
 * Builds Gloop debug sessions and breakpoints from request bodies. createDebuggable resolves the
 * named service and builds an execution context whose input comes from the body's "input" JSON,
 * projected onto the service's declared inputs. It then attaches breakpoints parsed through
 * createBreakpoint, sets the step type, and wraps the result in a GloopDebuggable. Bodies may be
 * byte arrays decoded as UTF-8 or strings; breakpoints may also arrive as already-parsed maps.
 * Resolution, parse and cast failures become UndebuggableException.
 */
package io.toro.integrate.coder.development.impl.gloop;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.toro.gloop.Gloop;
import io.toro.gloop.engine.EngineBreakpoint;
import io.toro.gloop.engine.GloopExecutionContext;
import io.toro.gloop.engine.debug.StepType;
import io.toro.gloop.exception.GloopException;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.service.AbstractGloopService;
import io.toro.integrate.coder.development.debugging.Breakpoint;
import io.toro.integrate.coder.development.debugging.DebugHelperFactory;
import io.toro.integrate.coder.development.debugging.Debuggable;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.jackson.ESBJacksonProvider;
import io.toro.integrate.core.util.ESBLogger;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;

public final class GloopDebugHelperFactory implements DebugHelperFactory {
    private static final Logger LOG = new ESBLogger(GloopDebugHelperFactory.class);
    private static final String TYPE = "gloop";
    private final ObjectMapper objectMapper = ESBJacksonProvider.getMapper();



    @Override
    public Debuggable createDebuggable(String type, ESBPackage esbPackage, String service, Object body) {
        // Returning null signals an unsupported type rather than an error.
        if (!(TYPE.equals(type))) {
            return null;
        }

        try {
            AbstractGloopService gloopService = Gloop.resolveService(service);
            // Default context with an empty model; it is used as is when there is no body or the
            // "input" is blank.
            GloopExecutionContext context = new GloopExecutionContext(new GloopModel());
            // With a null body, the default context is returned without a class loader,
            // breakpoints or step type, since those are applied only inside this branch.
            if (body != null) {
                Map payload = objectMapper.readValue(bodyToString(body), Map.class);

                // Input
                String model = (String)payload.get("input");
                if (!StringUtils.isBlank(model)) {
                    GloopObject obj = GloopObject.fromJson(model);
                    if (obj instanceof GloopModel) {
                        try {
                            // Clones the service's declared input so the service definition itself
                            // is not changed, then fills each declared property by name from the
                            // supplied model. Supplied keys the service does not declare are
                            // dropped, and declared ones absent from the input get whatever get
                            // returns for that name. If cloning is unsupported, the supplied model
                            // is used whole.
                            GloopModel inputModel = (GloopModel)gloopService.getInput().clone();
                            for (GloopObject tempObj : inputModel.getGloopProperties()) {
                                tempObj.setValue(((GloopModel)obj).get(tempObj.getName()));
                            }

                            context = new GloopExecutionContext(inputModel);
                        } catch (CloneNotSupportedException e) {
                            context = new GloopExecutionContext((GloopModel)obj);
                        }
                    } else {
                        // Input JSON that is not a model object falls back to an empty model.
                        context = new GloopExecutionContext(new GloopModel());
                    }
                }

                context.setClassLoader(esbPackage.getClassLoader());
                // PAUSE is the default step type; it is replaced below only when "stepType" parses
                // to a non-null value.
                context.setStepType(StepType.PAUSE);

                // Breakpoints
                List<Map> breakpoints = (List<Map>) payload.get("breakpoints");
                if (breakpoints != null) {
                    // Any breakpoint that createBreakpoint cannot parse aborts the whole session
                    // with UndebuggableException instead of being skipped.
                    List<EngineBreakpoint> resolved = breakpoints.stream().map(b -> {
                        GloopBreakpoint gloopBreakpoint = (GloopBreakpoint)createBreakpoint(b);
                        if (gloopBreakpoint == null) {
                            throw new UndebuggableException(
                                    new IllegalArgumentException("Invalid gloop breakpoint: " + b));
                        }
                        return new EngineBreakpoint(gloopBreakpoint.getServiceName(),
                                gloopBreakpoint.getLineNumber(), gloopBreakpoint.getCondition(),
                                gloopBreakpoint.getHitCount());
                    }).collect(Collectors.toList());
                    context.setBreakpoints(resolved);
                }

                // StepType
                StepType parsedStep = StepType.fromString((String)payload.get("stepType"));
                if (parsedStep != null) {
                    context.setStepType(parsedStep);
                }
            }

            return GloopDebuggable.create(gloopService, esbPackage, context);
        } catch (GloopException | IOException | ClassCastException ex) {
            throw new UndebuggableException(ex);
        }
    }

    private String bodyToString(Object body) {
        // A body that is neither a byte array nor a String throws ClassCastException here.
        return (body instanceof byte[]) ? new String((byte[])body, StandardCharsets.UTF_8) : (String)body;
    }

    @Override
    public Breakpoint createBreakpoint(Object body) {
        GloopBreakpoint breakpoint = null;
        try {
            Map rawBreakpoint;
            if (body instanceof Map) {
                rawBreakpoint = (Map)body;
            } else {
                rawBreakpoint = objectMapper.readValue(bodyToString(body), Map.class);
            }

            int lineNumber = (Integer)rawBreakpoint.get("lineNumber");
            String serviceName = (String)rawBreakpoint.get("serviceName");
            String condition = (String)rawBreakpoint.get("condition");

            breakpoint = new GloopBreakpoint(serviceName, lineNumber, condition);
            if (rawBreakpoint.containsKey("hitCount")) {
                breakpoint.setHitCount((Integer)rawBreakpoint.get("hitCount"));
            }
            breakpoint.setTracepoint((String)rawBreakpoint.get("tracepoint"));
        } catch (Exception ex) {
            LOG.debug("Couldn't transform into gloop breakpoint: {}", body, ex);
        }

        return breakpoint;
    }
}
