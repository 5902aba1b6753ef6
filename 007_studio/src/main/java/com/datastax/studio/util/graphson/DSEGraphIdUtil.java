package com.datastax.studio.util.graphson;

import org.apache.tinkerpop.gremlin.structure.Vertex;

/**
 * The text form of a vertex id, as the client names vertices and as the graph server takes them
 * back (a map id is written as Map.toString() gives it, e.g. "{~label=person, member_id=1}").
 */
public final class DSEGraphIdUtil {
  private DSEGraphIdUtil() {
  }

  public static String format(Vertex vertex) {
    return String.valueOf(vertex.id());
  }
}
