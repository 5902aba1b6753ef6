package com.datastax.studio.service.interactive.graph;

import com.datastax.studio.util.graphson.DSEGraphIdUtil;
import com.google.common.collect.ImmutableMap;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.tinkerpop.gremlin.structure.Edge;

/**
 * Builds Gremlin scripts together with their bound parameters, as a map with "params" and "code"
 * entries.
 */
public class InteractiveGraphGremlin {

  /**
   * The constant names are sent as strings and compared in the script against 'NONE' and
   * 'SELECTED_LABELS'. ALL takes the else branch, which uses every edge label.
   */
  public enum EdgePopulationStrategy {
    NONE,
    ALL,
    SELECTED_LABELS,
  }

  /**
   * Builds request body for neighborhood expansion "API"
   *
   * @param targetId the id of the vertex on which the expansion is performed
   * @param existingVertexIds ids of vertices that are to be excluded from the expansion
   *     results
   * @param existingEdgeIds ids of edges that are to be excluded from the expansion results
   * @param labelsToExpand list of labels the expansion is to be limited to. Edges with these labels
   *     will be traversed in search for neighbors. If empty or <code>null</code> then no 'label'
   *     filter is applied.
   * @param edgePopulationStrategy a strategy that is to be applied when creating the edges of the
   *     result set
   * @param newVertexLimit maximum new vertices that the expansion operation is allowed to return
   * @return a request body as a map
   */
  public static Map<String, Object> buildExpandNeighborhood(
      Object targetId,
      Object[] existingVertexIds,
      Object[] existingEdgeIds,
      List<String> labelsToExpand,
      EdgePopulationStrategy edgePopulationStrategy,
      int newVertexLimit) {
    Map<String, Object> params = new HashMap<>();
    // Ids are sent as strings, and the script compares them with id()*.toString() sets. A null
    // array or element throws NullPointerException here.
    params.put(
        "existingVertexIds",
        Arrays.stream(existingVertexIds).map(id -> id.toString()).toArray());
    params.put(
        "existingEdgeIds",
        Arrays.stream(existingEdgeIds).map(id -> id.toString()).toArray());
    // An empty list is sent as null, because the script checks labelsToExpand == null to decide
    // between unfiltered bothE() and label-filtered bothE().
    params.put(
        "labelsToExpand",
        labelsToExpand == null || labelsToExpand.size() == 0
            ? null
            : labelsToExpand.toArray(new String[0]));
    params.put("targetId", targetId);
    params.put("edgePopulationStrategy", edgePopulationStrategy.toString());
    // The script applies limit(newVertexLimit) before removing already known vertices. For
    // example, with a limit of 10 and 4 known neighbours among the first 10, only 6 new vertices
    // return.
    params.put("newVertexLimit", newVertexLimit);

    // Returns one flat list, vertices first and then edges. Unless the strategy is NONE or no new
    // vertex was found, it also adds unseen edges from new vertices to any vertex already known.
    return ImmutableMap.<String, Object>builder()
        .put("params", params)
        .put(
            "code",
            "\n" +
                  "def t = g.V(targetId);\n" +
                  "t = labelsToExpand == null ? t.bothE() : t.bothE(labelsToExpand);\n" +
                  // filter out existing edges
                 "t = existingEdgeIds.length == 0 ? t : t.has(id, without(existingEdgeIds));\n" +
                  "t = t.dedup().as('e').\n" +
                       // new neighbour vertices, while limitting how many are returned
                  "    otherV().limit(newVertexLimit).as('v').\n" +
                       // labels returned in the cap step are used in post processing
                  "    select('e').store('edges').\n" +
                  "    select('v').has(id, without(existingVertexIds)).store('vertices').\n" +
                  "    cap('vertices', 'edges');\n" +
                  "def newElements = t.next();\n" +
                  "\n" +
                  // post processing, controlled by edgePopulationStrategy, generate additional
                  // edges
                  // to be returned
                  "if (!edgePopulationStrategy.equals('NONE') && !newElements['vertices'].isEmpty()) {\n" +
                  // collect all known edge and vertex ids into sets
                  "    def allEdgeIds = existingEdgeIds as Set;\n" +
                  "    allEdgeIds.addAll(newElements['edges']*.id()*.toString());\n" +
                  "    def allVertexIds = new HashSet().plus(existingVertexIds*.toString()).plus(newElements['vertices']*.id()*.toString());\n" +
                  "    def newVerticesPlusTarget = newElements['vertices'].plus(g.V(targetId).next());\n" +
                  "    t = g.V(newElements['vertices']*.id());\n" +
                  "    if (edgePopulationStrategy.equals('SELECTED_LABELS')) {\n" +
                  "        t = labelsToExpand == null ? t.bothE() : t.bothE(labelsToExpand);\n" +
                  "    } else {\n" +
                  "        t = t.bothE();\n" +
                  "    }\n" +
                  "    t = t.has(id, without(allEdgeIds)).as('e').\n" +
                  "        otherV().has(id, within(allVertexIds)).select('e');\n" +
                  "    newElements['edges'] = newElements['edges'].plus(t.toList());\n" +
                  "}\n" +
                  "def retList = new ArrayList();\n" +
                  "retList.addAll(newElements['vertices']);\n" +
                  "retList.addAll(newElements['edges']);\n" +
                  "retList")
        .build();
  }

  public static ImmutableMap<String, Object> buildAdjacencyGroupCount(
      String vertexId, Map<String, Set> cellResultGraph) {
    final Map<String, Object> params = new HashMap<>();

    params.put("vertexId", vertexId);

    // ids of already known edges that touch the vertex
    final Object[] existingEdgeIds =
        cellResultGraph.get("edges").stream()
            .filter(
                e -> {
                  Edge edge = (Edge) e;

                  return DSEGraphIdUtil.format(edge.inVertex()).equals(vertexId)
                      || DSEGraphIdUtil.format(edge.outVertex()).equals(vertexId);
                })
            .map(e -> ((Edge) e).id())
            .toArray();

    final String t;
    // existingEdgeIds is bound only when there is something to exclude; otherwise the script
    // without that filter is used.
    if (existingEdgeIds.length > 0) {
      params.put("existingEdgeIds", existingEdgeIds);

      // At most 1,000,000 edges are counted, so per-label counts stop growing past that many
      // edges.
      t =
          "g.V(vertexId).bothE()"
              + ".dedup()"
              + ".where(id().is(without(existingEdgeIds)))"
              + ".limit(1_000_000)"
              + ".groupCount().by(label())";
    } else {
      t = "g.V(vertexId).bothE().dedup().limit(1_000_000).groupCount().by(label())";
    }

    return ImmutableMap.<String, Object>builder().put("params", params).put("code", t).build();
  }

}
