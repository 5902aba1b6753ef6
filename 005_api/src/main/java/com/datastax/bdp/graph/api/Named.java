package com.datastax.bdp.graph.api;

/**
 * A schema element known by its name.
 */
public interface Named {

    String name();
}
