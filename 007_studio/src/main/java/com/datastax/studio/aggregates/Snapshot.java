package com.datastax.studio.aggregates;

/**
 * Requests that the current state of an Aggregate be saved as a snapshot
 */
public class Snapshot {
}
