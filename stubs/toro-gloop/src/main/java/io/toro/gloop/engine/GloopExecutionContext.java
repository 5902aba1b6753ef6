// Stand-in for io.toro.gloop.engine.GloopExecutionContext of the maker's gloop library (not served):
// the state of one run of a service: its id, variables, the stack of services being run, the class
// loader, breakpoints and step mode. Contexts register with GloopEngine until closed.
package io.toro.gloop.engine;

import io.toro.gloop.engine.debug.StepType;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.service.AbstractGloopService;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GloopExecutionContext implements Closeable {
    private final String id = UUID.randomUUID().toString();
    private final GloopModel variables;
    private final List<AbstractGloopService> executionStack = new ArrayList<>();
    private ClassLoader classLoader = GloopExecutionContext.class.getClassLoader();
    private List<EngineBreakpoint> breakpoints = new ArrayList<>();
    private StepType stepType;
    private volatile boolean finished;

    public GloopExecutionContext() {
        this(new GloopModel("variables", true));
    }

    public GloopExecutionContext(GloopModel variables) {
        this.variables = variables;
        GloopEngine.register(this);
    }

    public String getId() {
        return id;
    }

    public GloopModel getVariables() {
        return variables;
    }

    /** The services being run, outermost first. */
    public List<AbstractGloopService> getExecutionStack() {
        return executionStack;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public List<EngineBreakpoint> getBreakpoints() {
        return breakpoints;
    }

    public void setBreakpoints(List<EngineBreakpoint> breakpoints) {
        this.breakpoints = new ArrayList<>(breakpoints);
    }

    public StepType getStepType() {
        return stepType;
    }

    public void setStepType(StepType stepType) {
        this.stepType = stepType;
    }

    public boolean isFinished() {
        return finished;
    }

    /** Stops the run and closes the context. */
    public void abort() {
        close();
    }

    @Override
    public void close() {
        finished = true;
        GloopEngine.unregister(this);
    }
}
