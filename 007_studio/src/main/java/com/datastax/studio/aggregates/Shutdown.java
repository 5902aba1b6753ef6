package com.datastax.studio.aggregates;

/**
 * Indicates that the aggregate and its wrapping actor should be shut down.
 */
public class Shutdown {
}
