package com.datastax.studio.streaming;

import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.Registration;

/**
 * Provides a Stream for given resource identifier.
 *
 * The registration of the stream for a resource is delegated to
 * {@link #getRegistration(String, BroadcastStream)}, which is cancelled when the stream is closed.
 *
 * The initial state (snapshot) of the resource is obtained from {@link #getSnapshot(String)}.
 *
 * Broadcasting the stream is delegated to {@link BroadcastStreamProvider}.
 */
public abstract class StreamProvider {

    protected final EventBus eventBus;
    protected final BroadcastStreamProvider streamProvider;

    public StreamProvider(EventBus eventBus, BroadcastStreamProvider streamProvider) {
        this.eventBus = eventBus;
        this.streamProvider = streamProvider;
    }

    /**
     * Each call creates a new broadcast stream. Registration comes before the snapshot is read, so
     * no change between the two goes unobserved. The registration is cancelled when the returned
     * stream closes.
     */
    public Stream getStream(String id) {
        BroadcastStream broadcastStream = streamProvider.create();
        final Registration registration = getRegistration(id, broadcastStream);
        broadcastStream.replaceSnapshot(getSnapshot(id));
        return new DefaultStream(broadcastStream, registration);
    }

    protected abstract Object getSnapshot(String id);

    protected abstract Registration getRegistration(String id, BroadcastStream stream);
}
