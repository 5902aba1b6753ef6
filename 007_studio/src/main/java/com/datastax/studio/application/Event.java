package com.datastax.studio.application;

/**
 * Marker of every application event: published on the {@link EventBus}, kept in the global event
 * log and applied by the aggregates.
 */
public interface Event {
}
