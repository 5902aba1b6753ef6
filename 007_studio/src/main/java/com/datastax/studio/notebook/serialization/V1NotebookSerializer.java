/*
 * Maps a notebook aggregate to its stored V1 form and back, one level at a time. toCurrent and
 * toSerialized handle the notebook and call the cell methods, which call the result methods, which
 * call the graph methods. Each level returns null for null input, so absent cells, results and
 * graphs stay absent. Enums become their names, instants become ISO-8601 text, and an error
 * becomes three separate fields. A result's working graph passes through a fresh TinkerGraph in
 * both directions, so after reading back, its vertex and edge sets hold TinkerGraph elements
 * rather than the ones written.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.common.errors.StudioError;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.common.serialization.V1DefaultSettingsMapper;
import com.datastax.studio.notebook.model.CQLTraceData;
import com.datastax.studio.notebook.model.NotebookAggregate;
import com.datastax.studio.notebook.model.NotebookCell;
import com.datastax.studio.notebook.model.Result;
import com.datastax.studio.notebook.serialization.model.V1NotebookModel;
import com.datastax.studio.util.JacksonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Singleton;

import org.apache.tinkerpop.gremlin.structure.Edge;
import org.apache.tinkerpop.gremlin.structure.Graph;
import org.apache.tinkerpop.gremlin.structure.T;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.apache.tinkerpop.gremlin.structure.VertexProperty;
import org.apache.tinkerpop.gremlin.structure.io.graphson.GraphSONReader;
import org.apache.tinkerpop.gremlin.structure.io.graphson.GraphSONVersion;
import org.apache.tinkerpop.gremlin.structure.io.graphson.GraphSONWriter;
import org.apache.tinkerpop.gremlin.tinkergraph.structure.TinkerGraph;
import org.apache.tinkerpop.gremlin.tinkergraph.structure.TinkerIoRegistryV3d0;
import org.springframework.stereotype.Component;

/**
 * Converts notebooks to and from the V1 model, with their cells, results and graphs. Result
 * values, view settings and traces are kept as JSON text (written with JacksonUtil's mapper, so
 * graph elements among the values are kept in the JSON form clients get), and read back as plain
 * JSON values. Graphs are kept in GraphSON 3.0 and read back into a TinkerGraph; a result's working
 * graph (its "vertices" and "edges" sets) is kept as the graph they make.
 */
@Singleton
@Component
public class V1NotebookSerializer extends ProtocolBuffersJsonSerializer<NotebookAggregate, V1NotebookModel.Notebook> {

  /**
   * Keys of a Result's working-graph map, used both when writing it and when rebuilding it.
   */
  private static final String VERTICES = "vertices";
  private static final String EDGES = "edges";

  private final V1DefaultSettingsMapper defaultSettingsMapper = new V1DefaultSettingsMapper();

  public V1NotebookSerializer() {
    super(V1NotebookModel.Notebook.class);
  }

  @Override
  public String id() {
    return "json_notebook_v1";
  }

  @Override
  public Class<NotebookAggregate> serializesType() {
    return NotebookAggregate.class;
  }

  @Override
  public NotebookAggregate toCurrent(V1NotebookModel.Notebook _notebook) {
    if (_notebook == null) {
      return null;
    }
    List<NotebookCell> cells = new ArrayList<>();
    // A stored notebook without a cell list reads back with an empty list, not null.
    if (_notebook.cells != null) {
      _notebook.cells.forEach(_cell -> cells.add(toCurrentCell(_cell)));
    }
    // The connection and graph name become Optionals. created and lastUsed are parsed by instant,
    // which throws DateTimeParseException on text that is not an ISO-8601 instant.
    return new NotebookAggregate(_notebook.id, _notebook.name, Optional.ofNullable(_notebook.graphName),
        Optional.ofNullable(_notebook.connectionId), _notebook.favorite, cells, instant(_notebook.created),
        instant(_notebook.lastUsed), defaultSettingsMapper.toCurrent(_notebook.defaultSettings));
  }

  @Override
  public V1NotebookModel.Notebook toSerialized(NotebookAggregate notebook) {
    if (notebook == null) {
      return null;
    }
    // a detached copy: its cell list is never null, even before the notebook was created
    NotebookAggregate state = notebook.getNotebookState();
    V1NotebookModel.Notebook _notebook = new V1NotebookModel.Notebook();
    _notebook.id = state.getId();
    _notebook.name = state.getName();
    _notebook.connectionId = state.getConnectionId().orElse(null);
    _notebook.graphName = state.getGraphName().orElse(null);
    _notebook.favorite = state.isFavorite();
    _notebook.cells = state.getCells().stream().map(this::toSerializedCell).collect(Collectors.toList());
    _notebook.created = text(state.getCreated());
    _notebook.lastUsed = text(state.getLastUsed());
    _notebook.defaultSettings = defaultSettingsMapper.toSerialized(state.getDefaultSettings());
    return _notebook;
  }

  public NotebookCell toCurrentCell(V1NotebookModel.Notebook.NotebookCell _cell) {
    if (_cell == null) {
      return null;
    }
    // An error is rebuilt only when a message or a code was stored; a stored status alone gives no
    // error. Missing parts default to 0: errorMessage "timeout" with a null status and code gives
    // StudioError(0, 0, "timeout").
    StudioError error = _cell.errorMessage == null && _cell.errorCode == null ? null
        : new StudioError(_cell.errorStatus == null ? 0 : _cell.errorStatus,
            _cell.errorCode == null ? 0 : _cell.errorCode, _cell.errorMessage);
    // Enum names go through valueOf, which throws IllegalArgumentException for a name not in the
    // enum. View settings come back as a plain map parsed from JSON.
    return NotebookCell.builder()
        .id(_cell.id)
        .language(_cell.language)
        .code(_cell.code)
        .status(_cell.status == null ? null : NotebookCell.Status.valueOf(_cell.status))
        .message(_cell.message)
        .associatedError(Optional.ofNullable(error))
        .result(toCurrentResult(_cell.result))
        .gremlinExecutionEngine(_cell.gremlinExecutionEngine == null ? null
            : NotebookCell.GremlinExecutionEngine.valueOf(_cell.gremlinExecutionEngine))
        .viewSettings(fromJson(_cell.viewSettings, new TypeReference<Map<String, Object>>() { }))
        .dataViewType(_cell.dataViewType)
        .selectedSchema(_cell.selectedSchema)
        .selectedCqlExecutionConfiguration(_cell.selectedCqlExecutionConfiguration)
        .build();
  }

  public V1NotebookModel.Notebook.NotebookCell toSerializedCell(NotebookCell cell) {
    if (cell == null) {
      return null;
    }
    V1NotebookModel.Notebook.NotebookCell _cell = new V1NotebookModel.Notebook.NotebookCell();
    _cell.id = cell.getId();
    _cell.language = cell.getLanguage();
    _cell.code = cell.getCode();
    _cell.status = cell.getStatus() == null ? null : cell.getStatus().name();
    _cell.message = cell.getMessage();
    // The three error fields stay null when there is no error, which toCurrentCell reads back as
    // no error.
    cell.getAssociatedError().ifPresent(error -> {
      _cell.errorStatus = error.status;
      _cell.errorCode = error.code;
      _cell.errorMessage = error.getMessage();
    });
    _cell.result = toSerializedResult(cell.getResult());
    _cell.gremlinExecutionEngine = cell.getGremlinExecutionEngine() == null ? null
        : cell.getGremlinExecutionEngine().name();
    _cell.viewSettings = toJson(cell.getViewSettings());
    _cell.dataViewType = cell.getDataViewType();
    _cell.selectedSchema = cell.getSelectedSchema();
    _cell.selectedCqlExecutionConfiguration = cell.selectedCqlExecutionConfiguration;
    return _cell;
  }

  public Result toCurrentResult(V1NotebookModel.Notebook.NotebookCell.Result _result) {
    if (_result == null) {
      return null;
    }
    // The value comes back as plain JSON values (maps, lists, strings, numbers, booleans), not the
    // types it had when written; graph elements in it stay in their JSON form.
    Result result = new Result(fromJson(_result.value, new TypeReference<Object>() { }),
        _result.type == null ? null : Result.Type.valueOf(_result.type), _result.truncated)
        .setDuration(_result.duration);
    // Rebuilds the stored graph and splits it into the vertex and edge sets a Result keeps. The
    // vertex set holds every vertex of the stored graph, including the end vertices of edges: a
    // result written with edges {a->b} and no vertices reads back with vertices {a, b}.
    if (_result.graph != null) {
      Graph graph = toCurrentGraph(_result.graph);
      Map<String, Set> workingGraph = new HashMap<>();
      workingGraph.put(VERTICES, toSet(graph.vertices()));
      workingGraph.put(EDGES, toSet(graph.edges()));
      result.setGraph(workingGraph);
    }
    // fromJson returns null when no trace was stored.
    result.setCqlTraceData(fromJson(_result.cqlTraceData, new TypeReference<CQLTraceData>() { }));
    return result;
  }

  public V1NotebookModel.Notebook.NotebookCell.Result toSerializedResult(Result result) {
    if (result == null) {
      return null;
    }
    V1NotebookModel.Notebook.NotebookCell.Result _result = new V1NotebookModel.Notebook.NotebookCell.Result();
    _result.type = result.getType() == null ? null : result.getType().name();
    _result.value = toJson(result.getValue());
    _result.truncated = result.isTruncated();
    _result.duration = result.getDuration();
    if (result.getGraph() != null) {
      // workingGraph first turns the sets into a graph, which requires Vertex and Edge elements;
      // that graph is then written as GraphSON.
      _result.graph = toSerializedGraph(workingGraph(result.getGraph()));
    }
    _result.cqlTraceData = result.getCqlTraceData() == null ? null : toJson(result.getCqlTraceData());
    return _result;
  }

  public Graph toCurrentGraph(V1NotebookModel.Graph _graph) {
    // No stored graph, or one without GraphSON text, reads as no graph.
    if (_graph == null || _graph.graphson == null) {
      return null;
    }
    TinkerGraph graph = TinkerGraph.open();
    try {
      // Reads with the same mapper settings the writer uses, so only GraphSON 3.0 with TinkerGraph
      // types is understood. An IOException is rethrown as an UncheckedIOException.
      GraphSONReader.build().mapper(graphsonMapper()).create()
          .readGraph(new ByteArrayInputStream(_graph.graphson.getBytes(StandardCharsets.UTF_8)), graph);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return graph;
  }

  public V1NotebookModel.Graph toSerializedGraph(Graph graph) {
    if (graph == null) {
      return null;
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      GraphSONWriter.build().mapper(graphsonMapper()).create().writeGraph(out, graph);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    V1NotebookModel.Graph _graph = new V1NotebookModel.Graph();
    // The text is written and read as UTF-8 on both sides, so it round-trips through
    // toCurrentGraph.
    _graph.graphson = new String(out.toByteArray(), StandardCharsets.UTF_8);
    return _graph;
  }

  /**
   * Builds a new mapper on each call. Reading and writing both go through it, so the two formats
   * match.
   */
  private static org.apache.tinkerpop.gremlin.structure.io.graphson.GraphSONMapper graphsonMapper() {
    return org.apache.tinkerpop.gremlin.structure.io.graphson.GraphSONMapper.build()
        .version(GraphSONVersion.V3_0).addRegistry(TinkerIoRegistryV3d0.instance()).create();
  }

  /** The graph made of a result's vertices and edges (with the end vertices of its edges). */
  private static Graph workingGraph(Map<String, Set> workingGraph) {
    // Vertices are copied before edges. An edge whose end is also in the vertex set then reuses
    // that copy, and copyVertex skips ids already in the graph, so no vertex is added twice.
    TinkerGraph graph = TinkerGraph.open();
    Set<?> vertices = workingGraph.get(VERTICES);
    Set<?> edges = workingGraph.get(EDGES);
    if (vertices != null) {
      // Each element here must be a Vertex, and each one in the edge set an Edge, or the cast
      // throws ClassCastException.
      vertices.forEach(v -> copyVertex(graph, (Vertex) v));
    }
    if (edges != null) {
      edges.forEach(e -> {
        Edge edge = (Edge) e;
        // Builds addEdge's alternating key/value arguments and keeps the edge id: an edge with id
        // 7 and weight 0.5 gives [T.id, 7, "weight", 0.5].
        List<Object> keyValues = new ArrayList<>();
        keyValues.add(T.id);
        keyValues.add(edge.id());
        edge.properties().forEachRemaining(p -> {
          keyValues.add(p.key());
          keyValues.add(p.value());
        });
        // End vertices not yet in the graph are added from the edge's own vertex objects.
        copyVertex(graph, edge.outVertex())
            .addEdge(edge.label(), copyVertex(graph, edge.inVertex()), keyValues.toArray());
      });
    }
    return graph;
  }

  private static Vertex copyVertex(TinkerGraph graph, Vertex vertex) {
    // Looks the id up first, because TinkerGraph refuses a second vertex with an id it already
    // holds.
    java.util.Iterator<Vertex> existing = graph.vertices(vertex.id());
    if (existing.hasNext()) {
      return existing.next();
    }
    Vertex copy = graph.addVertex(T.id, vertex.id(), T.label, vertex.label());
    vertex.properties().forEachRemaining(p -> {
      // List cardinality keeps every value of a multi-valued property instead of replacing earlier
      // ones. The property id is kept when the source has one, and its meta-properties are copied
      // onto the new property.
      VertexProperty<?> property = p.id() == null
          ? copy.property(VertexProperty.Cardinality.list, p.key(), p.value())
          : copy.property(VertexProperty.Cardinality.list, p.key(), p.value(), T.id, p.id());
      p.properties().forEachRemaining(meta -> property.property(meta.key(), meta.value()));
    });
    return copy;
  }

  private static <E> Set<E> toSet(java.util.Iterator<E> elements) {
    // A HashSet, so the order of the graph's elements is not kept.
    Set<E> set = new HashSet<>();
    elements.forEachRemaining(set::add);
    return set;
  }

  private static String toJson(Object value) {
    if (value == null) {
      return null;
    }
    try {
      // Uses the application's shared mapper, so values are written the way clients receive them.
      // A JsonProcessingException is an IOException and is rethrown unchecked.
      return JacksonUtil.JSON_MAPPER.writeValueAsString(value);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private static <V> V fromJson(String json, TypeReference<V> type) {
    if (json == null) {
      return null;
    }
    try {
      return JacksonUtil.JSON_MAPPER.readValue(json, type);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /**
   * Instant.toString gives ISO-8601 text that Instant.parse reads back to the same instant.
   */
  private static String text(Instant instant) {
    return instant == null ? null : instant.toString();
  }

  private static Instant instant(String text) {
    return text == null ? null : Instant.parse(text);
  }
}
