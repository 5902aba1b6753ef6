package io.toro.integrate.coder.development;

import org.springframework.context.ApplicationEvent;

/**
 * Events of the script console, published in the application context.
 */
public final class ConsoleEvents {

    private ConsoleEvents() {
    }

    /**
     * A console run ended.
     */
    public static class OnEnd extends ApplicationEvent {

        private static final long serialVersionUID = 1L;

        public OnEnd(final Object source) {
            super(source);
        }
    }
}
