/*
 * Bridges the flux engine debugger to the coder's generic Debugger interface. Callers see string
 * context IDs made by prefixing the engine's numeric execution ID. Each operation converts the ID
 * back, drives FluxDebugger or FluxManager, then rebuilds a Context snapshot pairing the debug
 * state with the FluxContext fetched from FluxContextService. debug starts an execution and
 * records the authenticated user per context ID in a concurrent map, which getPrincipal reads and
 * removePrincipal clears. ContextSerializer writes Context to JSON without step history or input
 * and output payloads.
 */
package io.toro.integrate.coder.development.impl.flux;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.google.common.base.Preconditions;

import io.toro.fluxengine.debugger.DebugExecutionContext;
import io.toro.fluxengine.debugger.DebugStatus;
import io.toro.fluxengine.debugger.FluxDebugContext;
import io.toro.fluxengine.debugger.FluxDebugger;
import io.toro.fluxengine.debugger.StepType;
import io.toro.fluxengine.exception.FluxNotFoundException;
import io.toro.fluxengine.model.FluxContext;
import io.toro.fluxengine.model.FluxExecutionRequest;
import io.toro.fluxengine.model.event.FluxEvent;
import io.toro.fluxengine.model.serde.FluxRuntimeMapper;
import io.toro.fluxengine.service.context.FluxContextService;
import io.toro.fluxengine.service.manager.FluxManager;
import io.toro.fluxengine.util.GloopFactory;
import io.toro.fluxengine.util.GloopUtils;
import io.toro.gloop.engine.GloopExecutionContext;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.service.step.StepUtils;
import io.toro.integrate.coder.development.debugging.Debuggable;
import io.toro.integrate.coder.development.debugging.Debugger;
import io.toro.integrate.common.Prefixer;
import io.toro.integrate.common.StringPrefixer;
import io.toro.integrate.core.exception.ToroRuntimeException;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.marketplace.security.Tokens;

import java.io.IOException;
import java.security.Principal;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.StreamSupport;

import org.apache.commons.lang.StringUtils;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Corresponding flux specific implementation of {@link Debugger} for remote debugging of fluxes.
 */
@SuppressWarnings("unchecked")
public final class FluxCoderDebugger implements
        Debugger<FluxCoderDebugger.Context, FluxDebuggable, FluxBreakpoint> {

    /**
     * Keyed by public context ID. In this class, entries are added only by debug and removed only
     * through removePrincipal.
     */
    private final Map<String, Principal> principals;
    private static final String CONTEXT_PREFIX = "flux-";

    private final FluxDebugger fluxDebugger;
    private final FluxManager fluxManager;
    private final FluxContextService contextService;
    private final ESBLogger logger = new ESBLogger(getClass());

    public FluxCoderDebugger(FluxDebugger fluxDebugger, FluxManager fluxManager, FluxContextService contextService) {
        this.fluxDebugger = fluxDebugger;
        this.fluxManager = fluxManager;
        this.contextService = contextService;
        this.principals = new ConcurrentHashMap<>();
    }

    public Optional<Principal> getPrincipal(String contextId) {
        Principal principal = principals.get(contextId);
        // A stored principal wins. Otherwise the marketplace token from Tokens is returned as the
        // principal, or empty when there is none.
        return (principal != null) ? Optional.of(principal) : Tokens.getMarketplaceToken().map(t -> (Principal) t);
    }

    public Principal removePrincipal(String contextId) {
        return this.principals.remove(contextId);
    }

    static long toInternalContextId(String contextId) {
        // Strips the prefix and parses the rest as a long. A non-numeric remainder throws
        // NumberFormatException, which canDebug catches.
        return Long.valueOf(prefixer.unapply(contextId));
    }

    static String toContextId(long internalContextId) {
        // Inverse of toInternalContextId, used for every ID handed back to callers.
        return prefixer.apply(String.valueOf(internalContextId));
    }

    @Override
    public Collection<Context> getContexts() {
        // Lists every session the debugger knows, each paired with its execution context looked up
        // by the same numeric ID.
        Set<Context> contexts = new HashSet<>();
        for (FluxDebugContext debugContext : fluxDebugger.getContexts()) {
            FluxContext executionContext = contextService.getFluxContext(debugContext.getId());
            Context context = new Context(toContextId(debugContext.getId()), executionContext, debugContext);
            contexts.add(context);
        }
        return contexts;
    }

    @Override
    public Context getContext(String contextId) {
        FluxDebugContext debugContext = fluxDebugger.getFluxContext(toInternalContextId(contextId));
        // An unknown session yields a Context carrying only its IDs, with null debug and execution
        // contexts, rather than null.
        if (debugContext == null) {
            return new Context(contextId);
        }
        FluxContext executionContext = contextService.getFluxContext(debugContext.getId());
        return new Context(contextId, executionContext, debugContext);
    }

    @Override
    public boolean canDebug(String id) {
        try {
            long internalContextId = toInternalContextId(id);
            // The answer depends on the execution context store, not on the debugger, so a context
            // found in the store counts even when the debugger holds no session for it.
            if (contextService.getFluxContext(internalContextId) != null) {
                return true;
            }
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public boolean canDebug(Debuggable debuggable) {
        return debuggable instanceof FluxDebuggable;
    }

    @Override
    public Context debug(FluxDebuggable debuggable) {
        // Both checks throw IllegalArgumentException, so a non-flux debuggable never reaches the
        // flux manager.
        Preconditions.checkArgument(debuggable != null, "Cannot debug null object");
        Preconditions.checkArgument(canDebug(debuggable), "Unknown debuggable type '%s'", debuggable.getClass());
        FluxExecutionRequest request = debuggable.getDebugRequest();

        // executeFlux returns the engine's numeric ID for the new execution, and that ID is
        // prefixed to form the public one.
        String contextId = toContextId(fluxManager.executeFlux(request));

        // Remember who started the debug session
        this.principals.put(contextId, SecurityContextHolder.getContext().getAuthentication());

        // The snapshot is built after the principal is stored, so an owner is already recorded
        // when the caller gets it.
        return getContext(contextId);
    }

    @Override
    public Context stepOver(String contextId) {
        // The step is issued first, so the returned snapshot shows the state after it.
        fluxDebugger.step(StepType.OVER, toInternalContextId(contextId));
        return getContext(contextId);
    }

    @Override
    public Context stepInto(String contextId) {
        fluxDebugger.step(StepType.INTO, toInternalContextId(contextId));
        return getContext(contextId);
    }

    @Override
    public Context stepOut(String contextId) {
        // Issues the same single OVER step as stepOver.
        return stepOver(contextId);
    }

    @Override
    public Context stepTo(String contextId, FluxBreakpoint step) {
        // Performs one OVER step, exactly as stepOver does.
        return stepOver(contextId);
    }

    @Override
    public Context resume(String contextId) {
        fluxDebugger.step(StepType.RESUME, toInternalContextId(contextId));
        Context context = getContext(contextId);
        // The status is set on the returned snapshot's debug context so the response shows
        // RESUMED. This needs the session to still exist, because a bare Context has no debug
        // context.
        context.getDebugContext().setDebugStatus(DebugStatus.RESUMED);
        return context;
    }

    @Override
    public Context suspend(String contextId) {
        // Unlike the other step operations, any failure here is logged and turned into a null
        // result instead of propagating.
        try {
            fluxDebugger.step(StepType.SUSPEND, toInternalContextId(contextId));
            Context context = getContext(contextId);
            context.getDebugContext().setDebugStatus(DebugStatus.SUSPENDED);
            return context;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return null;
        }
    }

    @Override
    public Context terminate(String contextId) {
        // Termination goes through the flux manager. The returned snapshot may be a bare Context
        // if the debugger no longer lists the session.
        fluxManager.terminateFlux(toInternalContextId(contextId));
        return getContext(contextId);
    }

    @Override
    public boolean addBreakpoint(String contextId, FluxBreakpoint breakpoint) {
        // Breakpoints are keyed by state name: true sets one here, and false in removeBreakpoint
        // clears it. Both methods return true whatever the debugger did.
        fluxDebugger.setBreakpoint(toInternalContextId(contextId), breakpoint.getStateName(), true);
        return true;
    }

    @Override
    public boolean removeBreakpoint(String contextId, FluxBreakpoint breakpoint) {
        fluxDebugger.setBreakpoint(toInternalContextId(contextId), breakpoint.getStateName(), false);
        return true;
    }

    @Override
    public FluxCoderDebugger.Context attach(String contextId) {
        // The execution context is looked up by the ID the debugger reports for the attached
        // session.
        FluxDebugContext debugContext = fluxDebugger.attach(toInternalContextId(contextId), false);
        FluxContext executionContext = contextService.getFluxContext(debugContext.getId());
        // Round-tripping normalises the caller's ID, so "flux-007" parses to 7 and comes back as
        // "flux-7".
        contextId = toContextId(toInternalContextId(contextId));
        return new FluxCoderDebugger.Context(contextId, executionContext, debugContext);
    }

    @Override
    public Object acceptEvent(String contextId, Map<String, Object> event) {
        // The raw map is converted with the flux runtime mapper, so its keys must match
        // FluxEvent's JSON shape.
        FluxEvent waitingStateEvent = mapper.convertValue(event, FluxEvent.class);
        return fluxDebugger.sendDebugEvent(toInternalContextId(contextId), waitingStateEvent);
    }

    @Override
    public Map<String, Object> evaluate(String contextId, Map<String, Object> variables) {
        // Both the debug session and the stored execution context must exist. Otherwise a
        // ToroRuntimeException wrapping FluxNotFoundException is thrown.
        long internalContextId = FluxCoderDebugger.toInternalContextId(contextId);
        FluxDebugContext debugContext = fluxDebugger.getFluxContext(internalContextId);
        FluxContext fluxContext = contextService.getFluxContext(internalContextId);
        if (debugContext != null && fluxContext != null) {
            // An empty request returns early, before anything is written back to the execution
            // context.
            if (variables.isEmpty()) {
                return Collections.emptyMap();
            }
            Map<String, Object> output = new HashMap<>();
            for (Map.Entry<String, Object> entry : variables.entrySet()) {
                // Each value must be a String expression, or the cast throws ClassCastException.
                // Results keep the request's keys, so a request {"x": e} returns {"x": the result
                // of evaluating e}.
                String value = (String) entry.getValue();
                // Each expression is evaluated against the session's variable context, using a
                // fresh GloopExecutionContext.
                Object result = StepUtils.eval(new GloopExecutionContext(), debugContext.getVariableContext(), value);
                output.put(entry.getKey(), result);
            }
            // The variable context is copied into the current state's content model and the flux
            // context is saved. This makes the stored execution context hold the same values as
            // the debug session after evaluation.
            GloopModel stateContentModel = GloopFactory.buildStateContentModel(fluxContext,
                    fluxContext.getStateContext(debugContext.getCurrentState()));
            GloopUtils.setExistingValue((GloopObject) stateContentModel, (GloopObject) debugContext.getVariableContext());
            contextService.updateFluxContext(fluxContext);
            return Collections.unmodifiableMap(output);
        }
        throw new ToroRuntimeException(new FluxNotFoundException(contextId));
    }

    @JsonSerialize(using = FluxCoderDebugger.ContextSerializer.class)
    @SuppressWarnings("rawtypes")
    public static class Context extends DebugExecutionContext implements Debugger.Context {
        /**
         * Public, prefixed form of the ID. The inherited contextId holds the numeric form.
         */
        private String id;

        public Context() {
        }

        public Context(String id) {
            this.id = id;
            // Parsing here means an ID without a numeric remainder fails at construction with
            // NumberFormatException.
            setContextId(toInternalContextId(id));
        }

        public Context(String id, FluxContext executionContext, FluxDebugContext debugContext) {
            this(id);
            setExecutionContext(executionContext);
            setDebugContext(debugContext);
        }

        @Override
        public String getId() {
            return id;
        }
    }

    private static class ContextSerializer extends StdSerializer<Context> {

        public ContextSerializer() {
            super(Context.class);
        }

        @Override
        public void serialize(FluxCoderDebugger.Context value, JsonGenerator gen, SerializerProvider provider)
                throws IOException {
            // The tree is built field by field so that only chosen fields appear and heavy
            // payloads are left out.
            ObjectNode rootNode = mapper.createObjectNode();

            rootNode.put("id", value.getId());
            rootNode.put("contextId", value.getContextId());

            ObjectNode debugContextNode = mapper.valueToTree(value.getDebugContext());
            if (debugContextNode != null) {
                debugContextNode.remove("stepHistory");
                debugContextNode.remove("skipNextBreakpoint");
                // The variable context is written through its own JSON conversion, which replaces
                // the generic form. A blank result keeps the generic form.
                String variableContextJson = value.getDebugContext().getVariableContext().asJson(false, false);
                if (StringUtils.isNotBlank(variableContextJson)) {
                    debugContextNode.set("variableContext", mapper.readTree(variableContextJson));
                }
                rootNode.set("debugContext", debugContextNode);
            }

            ObjectNode executionContextNode = mapper.valueToTree(value.getExecutionContext());
            // Input and output are removed from every state context and from the execution context
            // itself, along with nextRun, keeping the response small.
            if (executionContextNode != null) {
                //Exclude state context input/output
                StreamSupport.stream(executionContextNode.get("stateContexts").spliterator(), false).map(n -> (ObjectNode) n)
                        .forEach(contextNode -> {
                            contextNode.remove("input");
                            contextNode.remove("output");
                        });
                executionContextNode.remove("input");
                executionContextNode.remove("output");
                executionContextNode.remove("nextRun");

                if (value.getDebugContext() != null) {
                    // Copied from the debug context when one is attached, so clients read the
                    // current state alongside the execution data.
                    executionContextNode.put("currentState", value.getDebugContext().getCurrentState());
                }
                rootNode.set("executionContext", executionContextNode);
            }
            gen.writeTree(rootNode);
        }
    }

    /**
     * Static fields are set up before any static method or Context constructor of this class runs,
     * so toContextId and toInternalContextId can use this one shared instance.
     */
    protected static final Prefixer<String> prefixer = new StringPrefixer(CONTEXT_PREFIX);
    /**
     * Shared mapper for converting incoming events and for building the JSON written for contexts.
     */
    private static final FluxRuntimeMapper mapper = new FluxRuntimeMapper();
}
