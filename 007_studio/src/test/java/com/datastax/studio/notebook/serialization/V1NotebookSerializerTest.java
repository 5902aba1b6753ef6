/*
 * Builds one notebook with three cells and passes it through a registry's toBinary and fromBinary,
 * then checks the read notebook field by field. The first cell is a Gremlin cell whose result
 * holds vertices and a working graph of TinkerGraph elements with map ids. The second is a CQL
 * cell with a row result and trace data, and the third is a failed cell with an error. Result
 * values are compared as the JSON the shared mapper writes, not as objects. Graph elements are
 * compared by id, label, endpoints and properties.
 */
package com.datastax.studio.notebook.serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.datastax.studio.common.errors.StudioError;
import com.datastax.studio.common.model.DefaultSettings;
import com.datastax.studio.common.serialization.DefaultSerializerRegistry;
import com.datastax.studio.notebook.model.CQLTraceData;
import com.datastax.studio.notebook.model.NotebookAggregate;
import com.datastax.studio.notebook.model.NotebookCell;
import com.datastax.studio.notebook.model.Result;
import com.datastax.studio.util.JacksonUtil;

import java.time.Instant;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.tinkerpop.gremlin.structure.Edge;
import org.apache.tinkerpop.gremlin.structure.T;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.apache.tinkerpop.gremlin.tinkergraph.structure.TinkerGraph;
import org.junit.Test;

/**
 * A notebook written to the store (the registry's header and V1 JSON, as snapshots and notebook
 * exports are) and read back keeps its cells, their results and the working graph of a Gremlin
 * result.
 */
public class V1NotebookSerializerTest {

    @Test
    public void notebookWithCellsResultsAndGraphSurvivesTheStore() throws Exception {
        // A fresh registry per test, so V1 is the only serializer it knows; the round trip depends
        // on the registration on the next line.
        DefaultSerializerRegistry registry = new DefaultSerializerRegistry();
        registry.registerReadWriteSerializer(new V1NotebookSerializer());

        // a working graph as the graph server hands it out: map ids
        TinkerGraph graph = TinkerGraph.open();
        // Ids are maps of a label and a member id rather than scalars, so the store has to keep
        // structured ids; the helper at the end builds them with "~label" first.
        Map<String, Object> adaId = id("person", 1);
        Map<String, Object> bobId = id("person", 2);
        Map<String, Object> knowsId = id("knows", 3);
        // T.id and T.label set the element's id and label, and the remaining key-value pairs
        // become properties, so ada gets name = ada.
        Vertex ada = graph.addVertex(T.id, adaId, T.label, "person", "name", "ada");
        Vertex bob = graph.addVertex(T.id, bobId, T.label, "person", "name", "bob");
        // The edge goes out of ada and into bob, a direction the outVertex and inVertex assertions
        // check after the round trip.
        Edge knows = ada.addEdge("knows", bob, T.id, knowsId, "since", 2020);
        // The keys "vertices" and "edges" are the ones looked up on the read graph further down.
        Map<String, Set> workingGraph = new HashMap<>();
        workingGraph.put("vertices", new HashSet<>(Arrays.asList(ada, bob)));
        workingGraph.put("edges", new HashSet<>(Collections.singletonList(knows)));

        // The third argument is the truncated flag, checked later through isTruncated; 42 is the
        // duration read back by getDuration.
        Result gremlinResult = new Result(Arrays.asList(ada, bob), Result.Type.VERTEX, true).setDuration(42);
        gremlinResult.setGraph(workingGraph);
        // Insertion order keeps id before name, so the row's JSON has a fixed key order when
        // written and compared as a string.
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", 7);
        row.put("name", "seven");
        // No graph is set on this result, so the read CQL result is expected to have a null graph.
        Result cqlResult = new Result(Collections.singletonList(row), Result.Type.ROWS, false).setDuration(5);
        // The fifth event argument, 12L, is the value later read back as sourceElapsedMicros.
        cqlResult.setCqlTraceData(new CQLTraceData("trace-1", "127.0.0.1", Collections.singletonList(
                new CQLTraceData.CQLTraceEvent("Parsing", 1000L, "coordinator", "127.0.0.1", 12L, "thread-1"))));

        Map<String, Object> viewSettings = new LinkedHashMap<>();
        viewSettings.put("height", 300);
        NotebookCell gremlinCell = NotebookCell.builder().id("cell-1").language("gremlin").code("g.V()")
                .status(NotebookCell.Status.SUCCESS).result(gremlinResult)
                .gremlinExecutionEngine(NotebookCell.GremlinExecutionEngine.ANALYTIC)
                .viewSettings(viewSettings).dataViewType("graph").build();
        NotebookCell cqlCell = NotebookCell.builder().id("cell-2").language("cql").code("select * from t;")
                .status(NotebookCell.Status.SUCCESS).result(cqlResult).selectedSchema("ks")
                .selectedCqlExecutionConfiguration("CL.ONE").build();
        // This cell gets no result, only a message and an error made by invalidRequest, so its
        // read result must be null.
        NotebookCell failedCell = NotebookCell.builder().id("cell-3").language("cql").code("selec")
                .status(NotebookCell.Status.ERROR).message("failed")
                .associatedError(Optional.of(StudioError.invalidRequest("Syntax error"))).build();
        // Graph settings are keyed by graph name and hold one label setting (person shown by name)
        // and an icon mapping of person to user.
        Map<String, DefaultSettings.GraphSettings> graphSettings = new LinkedHashMap<>();
        graphSettings.put("g1", new DefaultSettings.GraphSettings(
                Collections.singletonList(new DefaultSettings.LabelSetting("person", "name")),
                Collections.singletonMap("person", "user")));
        // The instant carries microseconds, so the equality check after the round trip shows
        // sub-millisecond digits are kept.
        Instant created = Instant.parse("2026-01-02T03:04:05.123456Z");
        // Cells are added in this order; the read side checks that the ids come back as cell-1,
        // cell-2, cell-3.
        NotebookAggregate notebook = NotebookAggregate.builder().id("9fab7408-0000-0000-0000-000000000001")
                .name("Tour").connectionId("conn-1").graphName("g1").favorite(true)
                .createdTime(created).lastUsedTime(created.plusSeconds(60))
                .defaultSettings(new DefaultSettings(graphSettings))
                .addNotebookCell(gremlinCell).addNotebookCell(cqlCell).addNotebookCell(failedCell).build();

        // The cast assumes fromBinary hands back the same aggregate type that toBinary was given.
        NotebookAggregate read = (NotebookAggregate) registry.fromBinary(registry.toBinary(notebook));

        assertEquals(notebook.getId(), read.getId());
        assertEquals("Tour", read.getName());
        // The connection id and graph name come back wrapped in Optional, so they are compared
        // against Optional.of values.
        assertEquals(Optional.of("conn-1"), read.getConnectionId());
        assertEquals(Optional.of("g1"), read.getGraphName());
        assertTrue(read.isFavorite());
        assertEquals(created, read.getCreated());
        assertEquals(created.plusSeconds(60), read.getLastUsed());
        assertEquals("name", read.getDefaultSettings().graphSettings.get("g1").labelSettings.get(0).value);
        assertEquals("user", read.getDefaultSettings().graphSettings.get("g1").iconMapping.get("person"));

        List<NotebookCell> cells = read.getCells();
        assertEquals(Arrays.asList("cell-1", "cell-2", "cell-3"), Arrays.asList(cells.get(0).getId(),
                cells.get(1).getId(), cells.get(2).getId()));

        NotebookCell gremlin = cells.get(0);
        assertEquals("g.V()", gremlin.getCode());
        assertEquals(NotebookCell.GremlinExecutionEngine.ANALYTIC, gremlin.getGremlinExecutionEngine());
        assertEquals(viewSettings, gremlin.getViewSettings());
        assertEquals("graph", gremlin.getDataViewType());
        Result gremlinRead = gremlin.getResult();
        assertEquals(Result.Type.VERTEX, gremlinRead.getType());
        assertTrue(gremlinRead.isTruncated());
        assertEquals(42, gremlinRead.getDuration());
        // values are kept as the JSON clients get
        assertEquals(JacksonUtil.JSON_MAPPER.writeValueAsString(gremlinResult.getValue()),
                JacksonUtil.JSON_MAPPER.writeValueAsString(gremlinRead.getValue()));
        // The working graph comes back as real Vertex objects; indexing them by id lets the test
        // find ada whatever the set's iteration order.
        Set<Vertex> vertices = gremlinRead.getGraph().get("vertices");
        Map<Object, Vertex> byId = new HashMap<>();
        vertices.forEach(v -> byId.put(v.id(), v));
        // The ids are compared as maps, so this holds only if both the label and the member_id
        // entries survived.
        assertEquals(new HashSet<>(Arrays.asList(adaId, bobId)), byId.keySet());
        assertEquals("ada", byId.get(adaId).value("name"));
        Set<Edge> edges = gremlinRead.getGraph().get("edges");
        assertEquals(1, edges.size());
        Edge edge = edges.iterator().next();
        assertEquals(knowsId, edge.id());
        assertEquals("knows", edge.label());
        assertEquals(adaId, edge.outVertex().id());
        assertEquals(bobId, edge.inVertex().id());
        // value is generic, and the cast to int also shows the property stays an integer, 2020.
        assertEquals(2020, (int) edge.value("since"));
        // the working graph stays editable (the interactive graph adds and removes elements)
        assertTrue(vertices.remove(byId.get(bobId)));

        NotebookCell cql = cells.get(1);
        assertEquals("ks", cql.getSelectedSchema());
        assertEquals("CL.ONE", cql.selectedCqlExecutionConfiguration);
        assertNull(cql.getResult().getGraph());
        assertEquals(JacksonUtil.JSON_MAPPER.writeValueAsString(cqlResult.getValue()),
                JacksonUtil.JSON_MAPPER.writeValueAsString(cql.getResult().getValue()));
        CQLTraceData trace = cql.getResult().getCqlTraceData();
        assertEquals("trace-1", trace.traceID);
        assertEquals("Parsing", trace.traceEvents.get(0).description);
        assertEquals(12L, trace.traceEvents.get(0).sourceElapsedMicros);

        NotebookCell failed = cells.get(2);
        assertEquals(NotebookCell.Status.ERROR, failed.getStatus());
        assertEquals("failed", failed.getMessage());
        // get throws when the Optional is empty, so the error's presence is checked here too.
        StudioError error = failed.getAssociatedError().get();
        assertEquals(400, error.status);
        // The code is taken from a fresh invalidRequest error, so the test does not depend on the
        // code's literal value.
        assertEquals(StudioError.invalidRequest("x").code, error.code);
        assertEquals("Syntax error", error.getMessage());
        assertNull(failed.getResult());
        // The CQL cell had no error set and must read back with an empty Optional rather than
        // null.
        assertFalse(cells.get(1).getAssociatedError().isPresent());
    }

    private static Map<String, Object> id(String label, int memberId) {
        Map<String, Object> id = new LinkedHashMap<>();
        id.put("~label", label);
        id.put("member_id", memberId);
        return id;
    }
}
