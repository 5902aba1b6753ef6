/*
 * Stream backed by a BroadcastStream that forwards event output and listener registration to it.
 * On close it also cancels the registration tied to that stream.
 */
package com.datastax.studio.streaming;

import com.datastax.studio.application.Registration;

import org.glassfish.jersey.media.sse.EventOutput;

public final class DefaultStream implements Stream {
    private final BroadcastStream stream;
    private final Registration registration;

    public DefaultStream(BroadcastStream stream, Registration registration) {
        this.stream = stream;
        this.registration = registration;
    }

    @Override
    public EventOutput events(final String lastEventId) {
        return stream.events(lastEventId);
    }

    @Override
    public Registration register(final Listener listener) {
        return stream.register(listener);
    }

    @Override
    public void close() {
        // The registration is cancelled before the stream is closed, so its source is detached
        // first.
        registration.cancel();
        stream.close();
    }
}
