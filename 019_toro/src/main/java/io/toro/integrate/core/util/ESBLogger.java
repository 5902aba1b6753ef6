package io.toro.integrate.core.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.helpers.SubstituteLogger;

/**
 * The server's logger: an slf4j {@link Logger} with guarded shortcuts for messages that are costly
 * to build. Every {@link Logger} call goes to the delegate through slf4j's own delegating logger.
 */
public class ESBLogger extends SubstituteLogger {

    public ESBLogger(Class<?> type) {
        this(LoggerFactory.getLogger(type));
    }

    public ESBLogger(Logger delegate) {
        super(delegate.getName(), null, false);
        setDelegate(delegate);
    }

    public void infoIfEnabled(String message) {
        if (isInfoEnabled()) {
            info(message);
        }
    }

    public void debugIfEnabled(String message) {
        if (isDebugEnabled()) {
            debug(message);
        }
    }

    public void debugIfEnabled(String message, Object... args) {
        if (isDebugEnabled()) {
            debug(message, args);
        }
    }

    public void debugIfEnabled(String message, Throwable t) {
        if (isDebugEnabled()) {
            debug(message, t);
        }
    }
}
