/*
 * Serves three JSON POST endpoints under /interactiveGraph that let a notebook cell's result graph
 * be explored and edited in place. Each endpoint parses the request, loads the notebook through
 * Aggregates, finds the named cell, and reads the cell result's graph: a map whose "vertices" and
 * "edges" keys hold sets of TinkerPop elements. The adjacency count and the neighborhood expansion
 * each build a Gremlin script with InteractiveGraphGremlin and run it through GremlinClient on the
 * configured traversal source, blocking until the future completes. Removal happens purely in
 * memory. Expansion and removal change the cell's graph sets and store the cell again with
 * updateNotebookCell, while the adjacency count leaves the notebook untouched.
 */
package com.datastax.studio.service.interactive.graph;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.client.gremlin.GremlinClient;
import com.datastax.studio.common.errors.StudioError;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.notebook.model.NotebookCell;
import com.datastax.studio.notebook.model.Result;
import com.datastax.studio.util.graphson.DSEGraphIdUtil;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.tinkerpop.gremlin.structure.Edge;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
@Path("/interactiveGraph")
@Singleton
public class InteractiveGraphService {

    /**
     * Key under which executeExpansionTraversal returns the newly fetched vertices and edges;
     * expandNeighborhood reads it back to merge them into the cell graph.
     */
    public static final String NEW_SUBGRAPH = "newSubgraph";

    @Inject
    private Aggregates aggregates;

    @Inject
    private GremlinClient client;

    /**
     * Traversal source passed with every Gremlin submission; the setter below replaces it from
     * configuration, defaulting to "g".
     */
    private String REAL_TIME_TRAVERSAL_SOURCE = "g";
    private int NEW_VERTEX_LIMIT = 50; //maximum number of new vertices that can be added to the result set at one time IF we know the total number of vertices is < RESULT_SIZE_LIMIT
    /**
     * Upper bound on the vertices a cell's working graph may hold; an expansion only fetches as
     * many new vertices as still fit below it.
     */
    private int RESULT_SIZE_LIMIT = 1000;

    @Value("${traversalSources.realTimeTraversalSource:g}")
    private void setRealTimeTraversalSource(String ts) {
        REAL_TIME_TRAVERSAL_SOURCE = ts;
    }

    @Value("${resultSizeLimit}")
    private void setResultLimitSize(int resultLimitSize) {
        RESULT_SIZE_LIMIT = resultLimitSize;
    }

    @Value("${neighborhoodExpansionNewVertexLimit:50}")
    private void setNeighborhoodExpansionNewVertexLimit(int neighborhoodExpansionNewVertexLimit) {
        NEW_VERTEX_LIMIT = neighborhoodExpansionNewVertexLimit;
    }

    @POST
    @Path("/adjacencyGroupCount")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response adjacencyGroupCount(String reqBody) throws Exception {
        // Jettison's getString throws if a key is absent, so a request missing notebookId, cellId
        // or vertexId fails before any lookup.
        final JSONObject req = new JSONObject(reqBody);
        String notebookId = req.getString("notebookId");
        String cellId = req.getString("cellId");
        String vertexId = req.getString("vertexId");

        // A null notebook is the not-found case handled here; the same notebook, cell and graph
        // lookup is repeated in each endpoint.
        Notebook notebook = aggregates.getOrCreate(Notebook.class, notebookId);
        if (notebook == null) {
            throw StudioError.notFound("Notebook", notebookId);
        }

        Optional<NotebookCell> maybeCell = notebook.getNotebookCell(cellId);
        if (!maybeCell.isPresent()) {
            throw StudioError.notFound("Notebook Cell", cellId);
        }

        NotebookCell cell = maybeCell.get();
        Result cellResult = cell.getResult();
        Map<String, Set> cellResultGraph = cellResult.getGraph();
        if (cellResultGraph == null) {
            throw StudioError.serverError("Unable to load working graph from cell's result");
        }
        // The vertex id and the cell's working graph both go to the query builder, and the
        // traversal runs against the live graph.
        Optional<Iterable<org.apache.tinkerpop.gremlin.driver.Result>> maybeResult = getAdjacencyGroupCount(notebookId, vertexId, cellResultGraph);
        if (!maybeResult.isPresent()) {
            throw StudioError.serverError("Unable to execution adjacency group count traversal.");
        }
        @SuppressWarnings("unchecked")
        Map<String, Set> adjacencyGroupCount = (Map<String, Set>)maybeResult.get().iterator().next().getObject();

        return Response.ok(adjacencyGroupCount).build();
    }

    @POST
    @Path("/expandNeighborhood")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response expandNeighborhood(String reqBody) throws Exception {
        final JSONObject req = new JSONObject(reqBody);
        String notebookId = req.getString("notebookId");
        String cellId = req.getString("cellId");
        String vertexId = req.getString("vertexId");
        // Copies the JSON array into a plain list for the query builder; an empty array gives an
        // empty list.
        List<String> labelsToExpand = new ArrayList<>();
        JSONArray ja = req.getJSONArray("labelsToExpand");
        for (int ii=0; ii<ja.length(); ii++) {
            labelsToExpand.add(ja.getString(ii));
        }
        // Must exactly match the name of an InteractiveGraphGremlin.EdgePopulationStrategy
        // constant, because executeExpansionTraversal passes it to valueOf, which throws
        // IllegalArgumentException for any other string.
        String edgePopulationStrategy = req.getString("edgePopulationStrategy");

        Notebook notebook = aggregates.getOrCreate(Notebook.class, notebookId);
        if (notebook == null) {
            throw StudioError.notFound("Notebook", notebookId);
        }

        Optional<NotebookCell> maybeCell = notebook.getNotebookCell(cellId);
        if (!maybeCell.isPresent()) {
            throw StudioError.notFound("Notebook Cell", cellId);
        }

        NotebookCell cell = maybeCell.get();
        Result cellResult = cell.getResult();
        Map<String, Set> cellResultGraph = cellResult.getGraph();
        if (cellResultGraph == null) {
            throw StudioError.serverError("Unable to load working graph from cell's result");
        }
        // ret always carries NEW_SUBGRAPH and carries "truncated" only when the vertex limit was
        // reached.
        Map<String, Object> ret = executeExpansionTraversal(notebookId, vertexId, labelsToExpand, edgePopulationStrategy, cellResultGraph);

        //update result graph on notebook
        persistNewResultGraph(notebook, cell, cellResult, cellResultGraph, (Map<String, Set>)ret.get(NEW_SUBGRAPH));
        // The response body is ret, holding only the newly fetched elements and the optional
        // truncated flag, not the merged graph.
        return Response.ok(ret).build();
    }

    @POST
    @Path("/removeElements")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response removeElements(String reqBody) throws Exception {
        final JSONObject req = new JSONObject(reqBody);
        String notebookId = req.getString("notebookId");
        String cellId = req.getString("cellId");
        // Both the "vertices" and "edges" arrays must be present in the request, though either may
        // be empty.
        List<String> vertexIds = new ArrayList<>();
        JSONArray vja = req.getJSONArray("vertices");
        for (int ii=0; ii<vja.length(); ii++) {
            vertexIds.add(vja.getString(ii));
        }
        List<String> edgeIds = new ArrayList<>();
        JSONArray eja = req.getJSONArray("edges");
        for (int ii=0; ii<eja.length(); ii++) {
            edgeIds.add(eja.getString(ii));
        }

        Notebook notebook = aggregates.getOrCreate(Notebook.class, notebookId);
        if (notebook == null) {
            throw StudioError.notFound("Notebook", notebookId);
        }

        Optional<NotebookCell> maybeCell = notebook.getNotebookCell(cellId);
        if (!maybeCell.isPresent()) {
            throw StudioError.notFound("Notebook Cell", cellId);
        }

        NotebookCell cell = maybeCell.get();
        Result cellResult = cell.getResult();
        Map<String, Set> cellResultGraph = cellResult.getGraph();
        if (cellResultGraph == null) {
            throw StudioError.serverError("Unable to load working graph from cell's result");
        }
        // Changes the sets inside cellResultGraph in place; setGraph then hands the same map back
        // before the cell is rebuilt and stored.
        Set<Object> removedEdges = removeElementsFromSubgraph(edgeIds, cellResultGraph, vertexIds);

        //update result graph on notebook
        cellResult.setGraph(cellResultGraph);
        notebook.updateNotebookCell(NotebookCell.builder(cell).result(cellResult).build());

        // Only edge ids are reported, including edges dropped because one of their end vertices
        // was removed.
        return Response.ok(
            new ImmutableMap.Builder<String, Set<Object>>()
                .put("removedEdges", removedEdges)
                .build()
        ).build();
    }

    /**
     * Vertices are matched by DSEGraphIdUtil.format of the vertex and edges by id().toString(),
     * and removal goes through the set iterators, so the sets change in place. Example: removing
     * vertex A with edges A-B and C-D present and no edge ids removes A and A-B and returns the id
     * of A-B.
     */
    private Set<Object> removeElementsFromSubgraph(List<String> edgesToRemove, Map<String, Set> cellResultGraph, List<String> verticesToRemove) {
        @SuppressWarnings("unchecked")
        Iterator<Vertex> v = (Iterator<Vertex>)cellResultGraph.get("vertices").iterator();
        while (v.hasNext()) {
            if (verticesToRemove.contains(DSEGraphIdUtil.format(v.next()))) {
                v.remove();
            }
        }

        // An edge goes when its own id is listed or when either end vertex is in the removal list,
        // so no kept edge points at a vertex removed here.
        Set<Object> removedEdges = new HashSet<>();
        @SuppressWarnings("unchecked")
        Iterator<Edge> it = (Iterator<Edge>)cellResultGraph.get("edges").iterator();

        while (it.hasNext()) {
            Edge e = it.next();
            if (edgesToRemove.contains(e.id().toString())
                || verticesToRemove.contains(DSEGraphIdUtil.format(e.inVertex()))
                || verticesToRemove.contains(DSEGraphIdUtil.format(e.outVertex()))) {
                removedEdges.add(e.id().toString());
                it.remove();
            }
        }

        return removedEdges;
    }

    /**
     * Adds the new elements to the cell's existing sets, so an element already present is not
     * added twice.
     */
    private void persistNewResultGraph(Notebook notebook, NotebookCell cell, Result cellResult, Map<String, Set> cellResultGraph, Map<String, Set> result) {
        @SuppressWarnings("unchecked") //we should feel very sketched out about this, but it'll work
        Set<Edge> edges = (Set<Edge>)cellResultGraph.get("edges");
        edges.addAll(result.get("edges"));
        @SuppressWarnings("unchecked") //we should feel very sketched out about this, but it'll work
        Set<Vertex> vertices = (Set<Vertex>)cellResultGraph.get("vertices");
        vertices.addAll(result.get("vertices"));
        // Rebuilding the cell with the updated result and passing it to updateNotebookCell is what
        // stores the change on the notebook.
        cellResult.setGraph(cellResultGraph);
        notebook.updateNotebookCell(NotebookCell.builder(cell).result(cellResult).build());
    }

    private Map<String, Object> executeExpansionTraversal(String notebookId, String vertexId, List<String> labelsToExpand, String edgePopulationStrategy, Map<String, Set> workingGraph) throws InterruptedException, ExecutionException {
        // Ids of every vertex and edge already in the working graph are handed to the query
        // builder along with the start vertex.
        Object[] existingVertexIds = workingGraph.get("vertices").stream().map(v -> ((Vertex)v).id()).toArray();
        Object[] existingEdgeIds = workingGraph.get("edges").stream().map(e -> ((Edge)e).id()).toArray();
        // Example: a limit of 50, a result limit of 1000 and 980 existing vertices give min(50,
        // 20) = 20 new vertices allowed; 1000 or more existing vertices give zero or less.
        int newVertexLimit = Math.min(NEW_VERTEX_LIMIT, RESULT_SIZE_LIMIT - existingVertexIds.length);
        Set vertices = new HashSet<>();
        Set edges = new HashSet<>();
        // newSubgraph wraps the same set objects that are filled below, so the returned map shows
        // the added elements even though the map itself is immutable.
        ImmutableMap<String, Set> newSubgraph = ImmutableMap.<String, Set> builder()
            .put("vertices", vertices)
            .put("edges", edges)
            .build();

        ImmutableMap.Builder<String, Object> ret = ImmutableMap.<String, Object> builder()
            .put(NEW_SUBGRAPH, newSubgraph);

        // When the working graph is already full, the method returns the empty subgraph with
        // truncated set and sends no query; the empty sets make the later merge add nothing.
        if (newVertexLimit < 1) {
            ret.put("truncated", true);
            return ret.build();
        }

        Map<String, Object> query = InteractiveGraphGremlin.buildExpandNeighborhood(vertexId, existingVertexIds, existingEdgeIds, labelsToExpand, InteractiveGraphGremlin.EdgePopulationStrategy.valueOf(edgePopulationStrategy), newVertexLimit);

        // get() blocks the request thread until the asynchronous submission completes.
        Optional<Iterable<org.apache.tinkerpop.gremlin.driver.Result>> maybeResult = client.submitGremlinAsync(notebookId, (String)query.get("code"), (Map<String, Object>)query.get("params"), REAL_TIME_TRAVERSAL_SOURCE).get();
        if (maybeResult.isPresent()) {
            Iterator<org.apache.tinkerpop.gremlin.driver.Result> iter = maybeResult.get().iterator();
            while (iter.hasNext()) {
                Object it = iter.next().getObject();
                // Any result that is not a Vertex is added as an edge.
                if (it instanceof Vertex) {
                    vertices.add(it);
                } else {
                    edges.add(it);
                }
            }
            // Reaching the limit sets truncated, even when exactly newVertexLimit vertices were
            // all that existed.
            if (((Set)newSubgraph.get("vertices")).size() >= newVertexLimit) {
                ret.put("truncated", true);
            }
            return ret.build();
        } else {
            // An empty Optional from the client becomes a server error.
            throw StudioError.serverError("Unable to execution neighborhood expansion traversal.");
        }
    }

    /**
     * Builds the group-count script from the vertex id and the working graph, runs it on the
     * real-time traversal source, and blocks for the result.
     */
    private Optional<Iterable<org.apache.tinkerpop.gremlin.driver.Result>> getAdjacencyGroupCount(String notebookId, String vertexId, Map<String, Set> cellResultGraph) throws InterruptedException, ExecutionException {
        ImmutableMap<String, Object> query = InteractiveGraphGremlin.buildAdjacencyGroupCount(vertexId, cellResultGraph);

        return client.submitGremlinAsync(notebookId, (String)query.get("code"), (Map<String, Object>)query.get("params"), REAL_TIME_TRAVERSAL_SOURCE).get();
    }

}
