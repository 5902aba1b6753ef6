package io.toro.integrate.core.monitoring.exception;

/**
 * A failure of the monitor (its rules or its log of invocations); the API answers it with 503.
 */
public class MonitorException extends RuntimeException {

    public MonitorException(final String message) {
        super(message);
    }

    public MonitorException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
