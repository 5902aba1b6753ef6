/*
 * Lists, checks, creates (through a GraphBuilder) and drops graphs by name.
 */
package com.datastax.bdp.graph.api.model.system;

import java.util.Set;

public interface GraphSystem {

    Set<String> getGraphs();

    boolean graphExists(String name);

    GraphBuilder createGraph(String name);

    void dropGraph(String name);
}
