// Stand-in for io.toro.fluxengine.event.FluxExecutionEvents of the maker's flux engine (not served):
// the application events of a run (started, a state executed, an error, terminated), each with the
// run's execution entry.
package io.toro.fluxengine.event;

import io.toro.fluxengine.model.FluxContext;

public final class FluxExecutionEvents {
    private FluxExecutionEvents() {
    }

    /** The run an event is about. */
    public static final class ExecutionEntry {
        private final FluxContext context;

        public ExecutionEntry(FluxContext context) {
            this.context = context;
        }

        public FluxContext getContext() {
            return context;
        }
    }

    public abstract static class ExecutionEvent {
        private final ExecutionEntry executionEntry;

        protected ExecutionEvent(ExecutionEntry executionEntry) {
            this.executionEntry = executionEntry;
        }

        public ExecutionEntry getExecutionEntry() {
            return executionEntry;
        }
    }

    public static final class StartedEvent extends ExecutionEvent {
        public StartedEvent(ExecutionEntry entry) {
            super(entry);
        }
    }

    public static final class StateExecutedEvent extends ExecutionEvent {
        public StateExecutedEvent(ExecutionEntry entry) {
            super(entry);
        }
    }

    public static final class ErrorEvent extends ExecutionEvent {
        private final String state;
        private final Throwable throwable;

        public ErrorEvent(ExecutionEntry entry, String state, Throwable throwable) {
            super(entry);
            this.state = state;
            this.throwable = throwable;
        }

        /** The state the error happened in. */
        public String getState() {
            return state;
        }

        public Throwable getThrowable() {
            return throwable;
        }
    }

    public static final class TerminateEvent extends ExecutionEvent {
        public TerminateEvent(ExecutionEntry entry) {
            super(entry);
        }
    }
}
