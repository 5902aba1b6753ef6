package com.datastax.studio.aggregates;

/**
 * Used to indicate that the last sequence(the last event seen) for an Aggregate should be returned
 */
public class LastSequence {
}
