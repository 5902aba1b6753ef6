/*
 * Serves revision history for one entity id in two parts: a snapshot of its latest revision
 * metadata without content, and an event bus registration that rebroadcasts each HistoryCreated
 * event for that id as "history.added".
 */
package com.datastax.studio.history;

import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.Registration;
import com.datastax.studio.streaming.BroadcastStream;
import com.datastax.studio.streaming.BroadcastStreamProvider;
import com.datastax.studio.streaming.StreamProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.stereotype.Component;

@Component
@Singleton
public class LatestHistoryStreamProvider extends StreamProvider {

    @Inject
    public LatestHistoryStreamProvider(EventBus eventBus, BroadcastStreamProvider streamProvider, HistoryStore historyStore) {
        super(eventBus, streamProvider);
        this.historyStore = historyStore;
    }

    private HistoryStore historyStore;

    @Override
    protected Object getSnapshot(String id) {
        // Passing false leaves out revision content, and the Optional is returned as it is,
        // without unwrapping.
        return this.historyStore.latestHistory(id, false);
    }

    @Override
    protected Registration getRegistration(String id, BroadcastStream broadcastStream) {
        return eventBus.register(HistoryCreated.class, event -> {
            // Events for other entities are dropped; because the call is id.equals, a null id
            // throws here.
            if (id.equals(event.entityId)) {
              // The event carries only revision number, time and trigger codes, so content, name
              // and description are passed as null.
              HistoryMetadata historyMetadata = new HistoryMetadata(event.revisionNumber,
                  event.createdTime, null, null, null, event.revisionTriggerCodes);
                broadcastStream.broadcast("history.added", historyMetadata);
            }
        });
    }
}
