/*
 * Runs Gremlin code from a notebook cell through GremlinClient and turns the driver's results into
 * a Result. The public execute may narrow the code to a selection, maps the engine to a traversal
 * source name, submits and blocks, then collects values up to a size limit while folding them into
 * one value type. For vertex or edge results it sends follow-up queries to build a subgraph of
 * vertices and edges, and for a Graph result it copies that graph's elements. Traversal source
 * names and the limit come from Spring properties through private setters.
 */
package com.datastax.studio.execution.gremlin;

import com.datastax.studio.client.SchemaManager;
import com.datastax.studio.client.gremlin.GremlinClient;
import com.datastax.studio.common.errors.StudioError;
import com.datastax.studio.notebook.model.NotebookCell;
import com.datastax.studio.notebook.model.Result;
import com.google.common.collect.ImmutableMap;

import io.netty.handler.codec.CorruptedFrameException;

import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.tinkerpop.gremlin.process.traversal.Path;
import org.apache.tinkerpop.gremlin.process.traversal.util.TraversalMetrics;
import org.apache.tinkerpop.gremlin.structure.Edge;
import org.apache.tinkerpop.gremlin.structure.Graph;
import org.apache.tinkerpop.gremlin.structure.Property;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Component;

/**
 * Spring creates this bean only after the bean named gremlinServerStandaloneRunner.
 */
@Component
@Singleton
@DependsOn("gremlinServerStandaloneRunner")
public class GremlinExecutor {

    private static final Logger logger = LoggerFactory.getLogger(GremlinExecutor.class);

    /**
     * Caps how many values the private execute collects; the resultSizeLimit property replaces
     * this initial 1000.
     */
    private int RESULT_SIZE_LIMIT = 1000;

    @Inject
    private GremlinClient client;

    @Inject
    private SchemaManager schemaManager;

    /**
     * Name sent as the traversal source for REALTIME or null engines and for neighbourhood
     * queries; the property setter below overwrites it.
     */
    private String REAL_TIME_TRAVERSAL_SOURCE = "g";

    private String ANALYTIC_TRAVERSAL_SOURCE = "a";

    /**
     * When false, selection offsets are ignored and the whole cell runs.
     */
    @Value("${executeSelectionEnabled:false}")
    private boolean executeSelectionEnabled;

    @Value("${traversalSources.realTimeTraversalSource:g}")
    private void setRealTimeTraversalSource(String ts) {
        REAL_TIME_TRAVERSAL_SOURCE = ts;
    }

    @Value("${traversalSources.analyticTraversalSource:a}")
    private void setAnalyticTraversalSource(String ts) {
        ANALYTIC_TRAVERSAL_SOURCE = ts;
    }

    /**
     * Unlike the other placeholders in this class, this one has no default value.
     */
    @Value("${resultSizeLimit}")
    private void setResultLimitSize(int resultLimitSize) {
        RESULT_SIZE_LIMIT = resultLimitSize;
    }

    public Result execute(String notebookId, String code,
                          Optional<Integer> selectionStart,
                          Optional<Integer> selectionEnd,
                          NotebookCell.GremlinExecutionEngine engine)
                          throws ExecutionException, InterruptedException {
        // A selection is used only if both offsets exist and differ. For example, start 4 and end
        // 10 run characters 4 to 9. Equal offsets mean nothing is selected, so the full code runs.
        // Offsets outside the code make substring throw.
        if (executeSelectionEnabled && selectionStart.isPresent() && selectionEnd.isPresent() && !Objects.equals(selectionStart.get(), selectionEnd.get())) {
            code = code.substring(selectionStart.get(), selectionEnd.get());
        }
        logger.trace("Executing: \n" + code);
        // Resolved before the try, so an unsupported engine throws without the schema refresh in
        // finally.
        String traversalSource = getTraversalSource(engine);
        try {
            return execute(notebookId, code, traversalSource);
        } catch (CompletionException e) { // add a configuration hint to oversized frame errors
            // join wraps failures in CompletionException. An oversized frame is rethrown with a
            // hint about maxResultSizeBytes and keeps the original as its cause. Other failures
            // are rethrown unchanged.
            if (e.getCause() instanceof CorruptedFrameException) {
                throw new CorruptedFrameException(e.getMessage() + " This parameter (\"" + "maxResultSizeBytes" +
                        "\") can be configured in your Studio installation's configuration.yaml", e);
            }
            throw e;
        } finally {
            // Runs after both success and failure, once the submit has been attempted.
            schemaManager.refreshGraphSchemaByNotebook(notebookId);
        }
    }



    /**
     * Blocks on join until the server answers. An empty Optional makes this return null, and the
     * public execute passes that null on.
     */
    private Result execute(String notebookId, String code, String traversalSource) throws InterruptedException, ExecutionException {
        long start = System.currentTimeMillis();
        Optional<Iterable<org.apache.tinkerpop.gremlin.driver.Result>> maybeResultSet =
                client.submitGremlinAsync(notebookId, code, null, traversalSource).join();
        if (maybeResultSet.isPresent()) {
            Iterable<org.apache.tinkerpop.gremlin.driver.Result> resultSet = maybeResultSet.get();
            Iterator<org.apache.tinkerpop.gremlin.driver.Result> it = resultSet.iterator();
            Result.Type type = Result.Type.EMPTY;
            List<Object> values = new ArrayList<Object>();
            int count = 0;
            // Stops at the limit. With a limit of 1000 and 1500 results, 1000 values are kept and
            // truncated is true because the iterator still has items.
            while (it.hasNext() && count < RESULT_SIZE_LIMIT) {
                Object cur = it.next().getObject();
                values.add(cur);
                type = handleType(type, cur);
                count++;
            }
            // Duration covers only the main query, not the subgraph queries that follow.
            long dur = System.currentTimeMillis() - start;
            boolean truncated = it.hasNext();
            Result result = new Result(values, type, truncated).setDuration(dur);
            populateSubgraphIfNecessary(notebookId, traversalSource, type, values, result);

            return result;
        }

        return null;
    }

    /**
     * A null engine falls back to the real-time source; any engine other than REALTIME or ANALYTIC
     * is rejected as an invalid request.
     */
    private String getTraversalSource(NotebookCell.GremlinExecutionEngine engine) {
        String traversalSource;
        if (engine == null) {
            traversalSource = REAL_TIME_TRAVERSAL_SOURCE;
        } else {
            switch (engine) {
            case REALTIME:
                traversalSource = REAL_TIME_TRAVERSAL_SOURCE;
                break;
            case ANALYTIC:
                traversalSource = ANALYTIC_TRAVERSAL_SOURCE;
                break;
            default:
                throw StudioError.invalidRequest(String.format("Unsupported execution engine %s", engine));
            }
        }
        return traversalSource;
    }

    private void populateSubgraphIfNecessary(String sessionId, String traversalSource, Result.Type type, List values,
            Result result) throws ExecutionException, InterruptedException {
        // VERTEX or EDGE here means every collected value had that type, because a mix becomes
        // HETEROGENEOUS.
        if (type == Result.Type.VERTEX || type == Result.Type.EDGE) {
            populateSubgraph(sessionId, traversalSource, values, result);

        } else if (type == Result.Type.GRAPH) {
            // All values are graphs in this case, but only the first one's vertices and edges go
            // into the result.
            Graph sg = (Graph) values.get(0);
            Set<Vertex> vs = new HashSet<>();
            Set<Edge> es = new HashSet<>();
            sg.vertices().forEachRemaining(v -> {
                vs.add(v);
            });
            sg.edges().forEachRemaining(e -> {
                es.add(e);
            });
            result.setGraph(ImmutableMap.builder().put("vertices", vs).put("edges", es).build());
        }
    }

    /**
     * Folds one value into the running type, starting from EMPTY. The first value sets the type,
     * any different type turns it into HETEROGENEOUS, and that state then stays. For example,
     * vertex, vertex, edge gives VERTEX, then VERTEX, then HETEROGENEOUS. A null value counts as
     * NULL, so a null among vertices also makes the result HETEROGENEOUS.
     */
    private Result.Type handleType(Result.Type type, Object cur) {
        if (type == Result.Type.HETEROGENEOUS)
            return type;
        Result.Type curType = getValueType(cur);
        if (type == Result.Type.EMPTY) {
            type = curType;
        } else if (type != curType) {
            type = Result.Type.HETEROGENEOUS;
        }
        return type;
    }

    /**
     * The first matching check wins, so the order of checks decides the type for objects that
     * implement several interfaces. Temporal values are reported as STRING.
     */
    private Result.Type getValueType(Object val) {
        if (val == null)
            return Result.Type.NULL;
        if (val instanceof Graph) return Result.Type.GRAPH;
        if (val instanceof Vertex) return Result.Type.VERTEX;
        if (val instanceof Edge) return Result.Type.EDGE;
        if (val instanceof Property) return Result.Type.PROPERTY;
        if (val instanceof Number) return Result.Type.NUMBER;
        if (val instanceof String) return Result.Type.STRING;
        if (val instanceof Map) return Result.Type.MAP;
        if (val instanceof Map.Entry) return Result.Type.MAP_ENTRY;
        if (val instanceof List) return Result.Type.LIST;
        if (val instanceof TraversalMetrics) return Result.Type.PROFILE;
        if (val instanceof Path) return Result.Type.PATH;
        if (val instanceof TemporalAccessor) return Result.Type.STRING; // stringify these

        return Result.Type.MISC;
    }

    /**
     * Keeps only vertices and edges whose id is a Map. If none qualify, the result gets no graph
     * at all. For edges, both endpoints are recorded so their full vertices can be fetched.
     */
    private void populateSubgraph(String sessionId, String traversalSource, List vals, Result result) throws ExecutionException, InterruptedException {
        Set<Vertex> vertices = new HashSet<Vertex>();
        Set<Vertex> edgeBasedVertices = new HashSet<Vertex>();
        Set<Edge> edges = new HashSet<Edge>();
        for (Object it : vals) {
            if (it instanceof Vertex) {
                Vertex v = (Vertex) it;
                if (v.id() instanceof Map<?, ?>) { // only vertices whose id is a map
                    vertices.add(v);
                }
            } else if (it instanceof Edge) {
                Edge e = (Edge) it;
                if (e.id() instanceof Map<?, ?>) { // only edges whose id is a map
                    edgeBasedVertices.add(e.inVertex());
                    edgeBasedVertices.add(e.outVertex());
                    edges.add(e);
                }
            }
        }
        if (vertices.isEmpty() && edgeBasedVertices.isEmpty())
            return;
        // first populate edge-based vertices (in/out vertices of edges in result set)
        populateEdgeBasedVertexProps(sessionId, traversalSource, vertices, edgeBasedVertices);
        // Only vertex results get their connecting edges; for edge results the edges are the ones
        // returned.
        if (result.getType().equals(Result.Type.VERTEX)) {
            populateNeighborhood(sessionId, vertices, edges);
        }
        result.setGraph(ImmutableMap.builder().put("vertices", vertices).put("edges", edges).build());
    }

    /**
     * Fetches endpoint vertices of returned edges by id, skipping ids already in vertices, and
     * adds the fetched vertices to that same set. It uses get rather than join, so failures arrive
     * as ExecutionException.
     */
    private void populateEdgeBasedVertexProps(String sessionId, String traversalSource, Set<Vertex> vertices,
            Set<Vertex> edgeBasedVertices) throws ExecutionException, InterruptedException {
        if (edgeBasedVertices.size() == 0)
            return;
        // The ids list is bound as a parameter rather than written into the script text.
        String code = "g.V(ids.toArray())";
        Map<String, Object> params = new HashMap<String, Object>();
        List<Object> vertexIds = new ArrayList<Object>();
        edgeBasedVertices.forEach(v -> {
            if (!vertices.contains(v)) {
                vertexIds.add(v.id());
            }
        });
        params.put("ids", vertexIds);
        Optional<Iterable<org.apache.tinkerpop.gremlin.driver.Result>> maybeResult =
                client.submitGremlinAsync(sessionId, code, params, traversalSource).get();
        if (maybeResult.isPresent()) {
            Iterable<org.apache.tinkerpop.gremlin.driver.Result> result = maybeResult.get();
            result.forEach(it -> {
                Vertex v = it.getVertex();
                vertices.add(v);
            });
        }
    }

    private void populateNeighborhood(String sessionId, Set<Vertex> vertices, Set<Edge> edges) throws ExecutionException, InterruptedException {
        // Picks out edges from the returned vertices whose in-vertex is also among them, so only
        // edges inside the set are added. Duplicates collapse in the edges HashSet.
        String code = "g.V(ids.toArray()).outE().where(inV().id().is(within(ids)))"; // this is hardcoded to use the real time traversal source
        Map<String, Object> params = new HashMap<String, Object>();
        List<Object> vertexIds = new ArrayList<Object>();
        vertices.forEach(v -> {
            vertexIds.add(v.id());
        });
        params.put("ids", vertexIds);
        Optional<Iterable<org.apache.tinkerpop.gremlin.driver.Result>> maybeResult =
                client.submitGremlinAsync(sessionId, code, params, REAL_TIME_TRAVERSAL_SOURCE).get();
        if (maybeResult.isPresent()) {
            Iterable<org.apache.tinkerpop.gremlin.driver.Result> result = maybeResult.get();
            result.forEach(it -> {
                edges.add(it.getEdge());
            });
        }
    }
}
