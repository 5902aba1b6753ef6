package com.datastax.studio.streaming;

import com.datastax.studio.application.Registration;

import org.glassfish.jersey.media.sse.EventOutput;

/**
 * A stream of server-sent events about one resource: each client gets the current snapshot, then
 * the changes.
 */
public interface Stream {

    /**
     * A new client output of this stream, starting with the snapshot.
     */
    EventOutput events(String lastEventId);

    Registration register(Listener listener);

    void close();

    /**
     * Told when the last client has gone (idle) and when a client comes to an idle stream (active).
     */
    interface Listener {
        void onIdle();

        void onActive();
    }
}
