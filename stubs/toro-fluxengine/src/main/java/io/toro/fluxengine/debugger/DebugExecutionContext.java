// Stand-in for io.toro.fluxengine.debugger.DebugExecutionContext of the maker's flux engine (not
// served): a debugged run: its id, its execution context and its debug context.
package io.toro.fluxengine.debugger;

import io.toro.fluxengine.model.FluxContext;

public class DebugExecutionContext {
    private long contextId;
    private FluxContext executionContext;
    private FluxDebugContext debugContext;

    public long getContextId() {
        return contextId;
    }

    public void setContextId(long contextId) {
        this.contextId = contextId;
    }

    public FluxContext getExecutionContext() {
        return executionContext;
    }

    public void setExecutionContext(FluxContext executionContext) {
        this.executionContext = executionContext;
        if (executionContext != null) {
            this.contextId = executionContext.getId();
        }
    }

    public FluxDebugContext getDebugContext() {
        return debugContext;
    }

    public void setDebugContext(FluxDebugContext debugContext) {
        this.debugContext = debugContext;
    }
}
