package io.toro.integrate.coder.development.debugging;

import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * Runs debuggables step by step. A run is known by its context id.
 *
 * @param <C> the context of a run
 * @param <D> what this debugger can run
 * @param <B> its breakpoints
 */
public interface Debugger<C extends Debugger.Context, D extends Debuggable, B extends Breakpoint> {

    /**
     * The state of one debugged run.
     */
    interface Context {
        String getId();
    }

    /**
     * The commands that move a run on. A command is parsed from its name in any case, with
     * {@code -} or {@code _} between words, and with or without a {@code step-} prefix, for example
     * {@code over}, {@code step-over} or {@code STEP_OVER}.
     */
    enum Step {
        OVER, INTO, OUT, TO, RESUME, SUSPEND, TERMINATE;

        public static Optional<Step> tryParse(final String command) {
            if (command == null) {
                return Optional.empty();
            }
            String name = command.trim().toUpperCase(Locale.ROOT).replace('-', '_');
            if (name.startsWith("STEP_")) {
                name = name.substring("STEP_".length());
            }
            final String wanted = name;
            return Arrays.stream(values()).filter(s -> s.name().equals(wanted)).findFirst();
        }
    }

    Collection<C> getContexts();

    C getContext(String contextId);

    boolean canDebug(String contextId);

    boolean canDebug(Debuggable debuggable);

    C debug(D debuggable);

    C stepOver(String contextId);

    C stepInto(String contextId);

    C stepOut(String contextId);

    C stepTo(String contextId, B breakpoint);

    C resume(String contextId);

    C suspend(String contextId);

    C terminate(String contextId);

    boolean addBreakpoint(String contextId, B breakpoint);

    boolean removeBreakpoint(String contextId, B breakpoint);

    C attach(String contextId);

    Object acceptEvent(String contextId, Map<String, Object> event);

    Map<String, Object> evaluate(String contextId, Map<String, Object> variables);

    /**
     * Moves the run on by one command; {@link Step#TO} needs a breakpoint and goes through
     * {@link #stepTo(String, Breakpoint)}.
     */
    default C execute(final String contextId, final Step step) {
        switch (step) {
            case OVER:
                return stepOver(contextId);
            case INTO:
                return stepInto(contextId);
            case OUT:
                return stepOut(contextId);
            case RESUME:
                return resume(contextId);
            case SUSPEND:
                return suspend(contextId);
            case TERMINATE:
                return terminate(contextId);
            default:
                throw new UnsupportedOperationException("Step " + step + " needs a breakpoint");
        }
    }
}
