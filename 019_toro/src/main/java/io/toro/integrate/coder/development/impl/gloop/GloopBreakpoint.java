package io.toro.integrate.coder.development.impl.gloop;

import io.toro.integrate.coder.development.debugging.Breakpoint;

/**
 * A breakpoint on a line of a gloop service, with an optional condition, the number of hits
 * before it stops, and an optional tracepoint expression (logged instead of stopping).
 */
public class GloopBreakpoint implements Breakpoint {

    private final String serviceName;
    private final int lineNumber;
    private final String condition;
    private int hitCount;
    private String tracepoint;

    public GloopBreakpoint(final String serviceName, final int lineNumber, final String condition) {
        this.serviceName = serviceName;
        this.lineNumber = lineNumber;
        this.condition = condition;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public String getCondition() {
        return condition;
    }

    public int getHitCount() {
        return hitCount;
    }

    public void setHitCount(final int hitCount) {
        this.hitCount = hitCount;
    }

    public String getTracepoint() {
        return tracepoint;
    }

    public void setTracepoint(final String tracepoint) {
        this.tracepoint = tracepoint;
    }
}
