/*
 * Keeps at most one Stream per id in a concurrent map and pairs it with at most one pending
 * termination task in a second map. A listener attached at creation schedules termination when the
 * stream reports idle and cancels it when the stream reports active. Subclasses supply the
 * provider that builds streams and a type label used only in log lines. The injected scheduler
 * must be set before any stream goes idle.
 */
package com.datastax.studio.streaming;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages the lifecycle of a collection of Streams and handles the automatic termination of Streams
 * after they have been idle for a while.
 *
 * Provides Streams via {@link #getOrCreateStream(String)} methods.
 *
 * Terminated streams are closed and removed from this manager; a later request for the same id
 * creates a new Stream.
 */
public abstract class StreamManager {

    /**
     * Idle delay in milliseconds: a stream that goes idle at t=0 and stays idle is closed at
     * t=30s.
     */
    private static final long STREAM_IDLE_TIMEOUT = 30000L;

    private static final Logger logger = LoggerFactory.getLogger(StreamManager.class);

    @Inject
    private ScheduledExecutorService scheduler;

    private final Map<String, Stream> streams = new ConcurrentHashMap<>();
    private final Map<String, ScheduledFuture> streamTerminations = new ConcurrentHashMap<>();

    protected void scheduleStreamTermination(String id) {
        logger.debug("Scheduling termination of {} stream {}", getStreamType(), id);
        // compute replaces any pending task for the id atomically, and cancel(false) lets a task
        // that is already running finish rather than interrupting it. For example, idle at 0s,
        // active at 10s and idle again at 20s leaves one task, due at 50s.
        streamTerminations.compute(id, (key, future) -> {
            if (future != null) {
                future.cancel(false);
            }
            return scheduler.schedule(() -> {
                Stream stream = streams.remove(id);
                streamTerminations.remove(id);
                if (stream != null) {
                    stream.close();
                }
                logger.debug("Terminated {} stream {}", getStreamType(), id);
            }, STREAM_IDLE_TIMEOUT, TimeUnit.MILLISECONDS);
        });
    }

    protected abstract String getStreamType();

    protected void unscheduleStreamTermination(String id) {
        ScheduledFuture future = streamTerminations.remove(id);
        if (future == null) {
            return;
        }
        logger.debug("Cancelling scheduled termination of {} stream {}", getStreamType(), id);
        future.cancel(false);
    }

    public Stream getOrCreateStream(String id) {
        // computeIfAbsent runs the provider and the listener registration once per absent id, so
        // concurrent callers share one stream.
        return streams.computeIfAbsent(
                id,
                key -> {
                    Stream stream = getStreamProvider().getStream(id);
                    stream.register(
                            new Stream.Listener() {
                                @Override
                                public void onIdle() {
                                    scheduleStreamTermination(id);
                                }

                                @Override
                                public void onActive() {
                                    unscheduleStreamTermination(id);
                                }
                            });
                    return stream;
                });
    }

    protected abstract StreamProvider getStreamProvider();
}
