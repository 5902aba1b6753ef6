package com.datastax.studio.aggregates;

import java.util.Optional;

/**
 * Provides a way to get or create an Aggregate from any injected location in the system
 */
public interface Aggregates {
    <T> T getOrCreate(Class<T> clazz, String id);

    void reapAggregate(String id);

    <T> Optional<Long> makeCurrentWithEventsNoCacheIfIdle(Class<T> clazz, String id);

    <T> Optional<Long> makeCurrentWithEventsCacheIfIdle(Class<T> clazz, String id);
}
