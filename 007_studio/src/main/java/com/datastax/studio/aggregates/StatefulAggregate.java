package com.datastax.studio.aggregates;

/**
 * Interface that Aggregate root objects need to implement.
 */
public interface StatefulAggregate {
    String getId();

    boolean exists();
}
