/*
 * Keeps the open client outputs and the listeners in concurrent sets. events adds a client and
 * writes it the snapshot, broadcast builds one event and writes it to each client, and write drops
 * any client whose write fails. Listeners hear only two transitions, both decided under a lock on
 * the outputs set: onActive when a client joins an empty set, onIdle when dropping a failed client
 * empties it.
 */
package com.datastax.studio.streaming;

import com.datastax.studio.application.Registration;
import com.datastax.studio.util.JacksonUtil;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.ws.rs.core.MediaType;

import org.glassfish.jersey.media.sse.EventOutput;
import org.glassfish.jersey.media.sse.OutboundEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends the same server-sent events to every client of a resource. A client first gets the
 * current snapshot (event "snapshot"; it also stands for any event missed before a reconnect),
 * then every broadcast. Data are written as JSON with JacksonUtil's mapper.
 */
public class BroadcastStream implements Stream {
    private static final Logger logger = LoggerFactory.getLogger(BroadcastStream.class);

    private final Set<EventOutput> outputs = ConcurrentHashMap.newKeySet();
    private final Set<Listener> listeners = ConcurrentHashMap.newKeySet();
    /**
     * Every built event takes the next id, so each snapshot sent to a joining client gets its own
     * id, while one broadcast shares one id across all clients.
     */
    private final AtomicLong eventId = new AtomicLong();
    /**
     * Volatile so events reads the latest replaceSnapshot from any thread; a null snapshot is sent
     * as JSON null.
     */
    private volatile Object snapshot;

    public void replaceSnapshot(Object snapshot) {
        this.snapshot = snapshot;
    }

    public void broadcast(String eventName, Object data) {
        OutboundEvent event = event(eventName, data);
        // Not under the lock: the concurrent set may change while this loop runs, and write itself
        // can remove outputs from it.
        outputs.forEach(output -> write(output, event));
    }

    @Override
    public EventOutput events(String lastEventId) {
        EventOutput output = new EventOutput();
        synchronized (outputs) {
            boolean wasIdle = outputs.isEmpty();
            outputs.add(output);
            if (wasIdle) {
                // Runs before the snapshot is read below, so a listener that calls replaceSnapshot
                // from onActive has its snapshot sent to this first client.
                listeners.forEach(Listener::onActive);
            }
        }
        write(output, event("snapshot", snapshot));
        return output;
    }

    @Override
    public Registration register(Listener listener) {
        listeners.add(listener);
        // Cancelling the returned registration removes the listener; registering the same listener
        // twice keeps one entry.
        return () -> listeners.remove(listener);
    }

    @Override
    public void close() {
        outputs.forEach(this::closeOutput);
        outputs.clear();
    }

    private OutboundEvent event(String eventName, Object data) {
        try {
            return new OutboundEvent.Builder()
                    .id(Long.toString(eventId.incrementAndGet()))
                    .name(eventName)
                    .mediaType(MediaType.APPLICATION_JSON_TYPE)
                    .data(String.class, JacksonUtil.JSON_MAPPER.writeValueAsString(data))
                    .build();
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(String.format("Cannot write %s event", eventName), e);
        }
    }

    /** A client gone (closed output, write failure) is dropped; the stream is idle when none is left. */
    private void write(EventOutput output, OutboundEvent event) {
        try {
            if (output.isClosed()) {
                throw new IOException("closed");
            }
            output.write(event);
        } catch (IOException | RuntimeException e) {
            logger.debug("Dropping closed stream client: {}", e.toString());
            closeOutput(output);
            synchronized (outputs) {
                if (outputs.remove(output) && outputs.isEmpty()) {
                    listeners.forEach(Listener::onIdle);
                }
            }
        }
    }

    private void closeOutput(EventOutput output) {
        try {
            output.close();
        } catch (IOException e) {
            logger.debug("Error closing stream client", e);
        }
    }
}
