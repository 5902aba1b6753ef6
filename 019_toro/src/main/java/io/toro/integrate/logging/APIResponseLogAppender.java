package io.toro.integrate.logging;

import io.toro.integrate.core.api.APILogMessage;
import io.toro.integrate.core.api.APILogMessageType;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Collects the warnings and errors logged by the current thread between {@link #start()} and
 * {@link #stop()}, to return them with an API response.
 */
public final class APIResponseLogAppender extends AppenderSkeleton {

    private static final String NAME = "api-response";

    private static final ThreadLocal<List<APILogMessage>> LOGS = new ThreadLocal<>();

    private APIResponseLogAppender() {
        setName(NAME);
        setThreshold(Level.WARN);
    }

    /** Starts collecting for this thread. */
    public static void start() {
        synchronized (APIResponseLogAppender.class) {
            if (LogManager.getRootLogger().getAppender(NAME) == null) {
                LogManager.getRootLogger().addAppender(new APIResponseLogAppender());
            }
        }
        LOGS.set(new ArrayList<>());
    }

    /** What this thread logged since {@link #start()}. */
    public static List<APILogMessage> getLogs() {
        List<APILogMessage> logs = LOGS.get();
        return logs == null ? new ArrayList<>() : new ArrayList<>(logs);
    }

    /** Stops collecting for this thread. */
    public static void stop() {
        LOGS.remove();
    }

    @Override
    protected void append(LoggingEvent event) {
        List<APILogMessage> logs = LOGS.get();
        if (logs == null) {
            return;
        }
        APILogMessageType type = event.getLevel().isGreaterOrEqual(Level.ERROR) ? APILogMessageType.ERROR : APILogMessageType.WARN;
        logs.add(new APILogMessage(type, event.getRenderedMessage()));
    }

    @Override
    public void close() {
    }

    @Override
    public boolean requiresLayout() {
        return false;
    }
}
