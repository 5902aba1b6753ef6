// Stand-in for io.toro.gloop.engine.EngineBreakpoint of the maker's gloop library (not served): a
// breakpoint in a service at a line, with an optional condition and hit count.
package io.toro.gloop.engine;

public final class EngineBreakpoint {
    private final String serviceName;
    private final int lineNumber;
    private final String condition;
    private final int hitCount;

    public EngineBreakpoint(String serviceName, int lineNumber, String condition, int hitCount) {
        this.serviceName = serviceName;
        this.lineNumber = lineNumber;
        this.condition = condition;
        this.hitCount = hitCount;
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
}
