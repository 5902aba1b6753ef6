/*
 * createMapper builds one module mapping seven TinkerPop types to the serializers below and
 * registers it on a new ObjectMapper. Each serializer writes its fixed fields itself and hands
 * ids, values, lists and maps back to the provider, so elements nested inside them are shaped by
 * these serializers again. Vertex properties are grouped into lists per key, while edge properties
 * and meta-properties go through propertyMap as flat maps; all three leave out an empty properties
 * field.
 */
package com.datastax.studio.util.graphson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.tinkerpop.gremlin.process.traversal.Path;
import org.apache.tinkerpop.gremlin.process.traversal.util.Metrics;
import org.apache.tinkerpop.gremlin.process.traversal.util.TraversalMetrics;
import org.apache.tinkerpop.gremlin.structure.Edge;
import org.apache.tinkerpop.gremlin.structure.Graph;
import org.apache.tinkerpop.gremlin.structure.Property;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.apache.tinkerpop.gremlin.structure.VertexProperty;

/**
 * Makes a (plain, not TinkerPop-shaded) Jackson ObjectMapper that writes graph elements in the
 * untyped GraphSON 1.0 shape: vertices {id, label, type, properties: {key: [{id, value,
 * properties}]}}, edges {id, label, type, inV, inVLabel, outV, outVLabel, properties}, properties
 * {key, value}, paths {labels, objects}, traversal metrics {dur, metrics} and graphs {vertices,
 * edges}.
 */
public final class GraphSONMapper {

  /**
   * Builder has no options, so build().create() only yields a factory holding no state.
   */
  public static Builder build() {
    return new Builder();
  }

  public static final class Builder {
    private Builder() {
    }

    public GraphSONMapper create() {
      return new GraphSONMapper();
    }
  }

  private GraphSONMapper() {
  }

  /**
   * Each call returns a new ObjectMapper, so settings one caller changes on its mapper do not
   * reach another's.
   */
  public ObjectMapper createMapper() {
    SimpleModule module = new SimpleModule("graphson");
    module.addSerializer(Vertex.class, new VertexSerializer());
    module.addSerializer(Edge.class, new EdgeSerializer());
    module.addSerializer(VertexProperty.class, new VertexPropertySerializer());
    module.addSerializer(Property.class, new PropertySerializer());
    module.addSerializer(Path.class, new PathSerializer());
    module.addSerializer(TraversalMetrics.class, new TraversalMetricsSerializer());
    module.addSerializer(Graph.class, new GraphSerializer());
    return new ObjectMapper().registerModule(module);
  }

  private static final class VertexSerializer extends JsonSerializer<Vertex> {
    @Override
    public void serialize(Vertex vertex, JsonGenerator gen, SerializerProvider provider) throws IOException {
      gen.writeStartObject();
      // Written through the provider so any id type, such as a number, string or map, uses its own
      // serializer.
      provider.defaultSerializeField("id", vertex.id(), gen);
      gen.writeStringField("label", vertex.label());
      gen.writeStringField("type", "vertex");
      // Groups properties by key in first-seen order: two name properties and one age give
      // {"name":[{..},{..}],"age":[{..}]}, and each list item goes back through the mapper.
      Map<String, List<VertexProperty<Object>>> properties = new LinkedHashMap<>();
      vertex.properties().forEachRemaining(p -> properties
          .computeIfAbsent(p.key(), k -> new java.util.ArrayList<>()).add(p));
      // A vertex without properties has no properties field at all, not an empty object.
      if (!properties.isEmpty()) {
        provider.defaultSerializeField("properties", properties, gen);
      }
      gen.writeEndObject();
    }
  }

  private static final class VertexPropertySerializer extends JsonSerializer<VertexProperty> {
    @Override
    public void serialize(VertexProperty property, JsonGenerator gen, SerializerProvider provider) throws IOException {
      gen.writeStartObject();
      provider.defaultSerializeField("id", property.id(), gen);
      provider.defaultSerializeField("value", property.value(), gen);
      // Meta-properties come out flat as key to value, and the field is left out when there are
      // none.
      Map<String, Object> meta = propertyMap(property.properties());
      if (!meta.isEmpty()) {
        provider.defaultSerializeField("properties", meta, gen);
      }
      gen.writeEndObject();
    }
  }

  private static final class EdgeSerializer extends JsonSerializer<Edge> {
    @Override
    public void serialize(Edge edge, JsonGenerator gen, SerializerProvider provider) throws IOException {
      gen.writeStartObject();
      provider.defaultSerializeField("id", edge.id(), gen);
      gen.writeStringField("label", edge.label());
      gen.writeStringField("type", "edge");
      // Only the id and label of each end vertex are written, not the vertex itself.
      provider.defaultSerializeField("inV", edge.inVertex().id(), gen);
      gen.writeStringField("inVLabel", edge.inVertex().label());
      provider.defaultSerializeField("outV", edge.outVertex().id(), gen);
      gen.writeStringField("outVLabel", edge.outVertex().label());
      // Unlike a vertex, an edge writes its properties as a flat key-to-value map.
      Map<String, Object> properties = propertyMap(edge.properties());
      if (!properties.isEmpty()) {
        provider.defaultSerializeField("properties", properties, gen);
      }
      gen.writeEndObject();
    }
  }

  private static final class PropertySerializer extends JsonSerializer<Property> {
    @Override
    public void serialize(Property property, JsonGenerator gen, SerializerProvider provider) throws IOException {
      gen.writeStartObject();
      gen.writeStringField("key", property.key());
      provider.defaultSerializeField("value", property.value(), gen);
      gen.writeEndObject();
    }
  }

  private static final class GraphSerializer extends JsonSerializer<Graph> {
    @Override
    public void serialize(Graph graph, JsonGenerator gen, SerializerProvider provider) throws IOException {
      gen.writeStartObject();
      // Writes every vertex before any edge, each through the provider, so the vertex and edge
      // serializers above shape them; both iterators are used up.
      writeAll("vertices", graph.vertices(), gen, provider);
      writeAll("edges", graph.edges(), gen, provider);
      gen.writeEndObject();
    }

    private static void writeAll(String name, Iterator<?> elements, JsonGenerator gen, SerializerProvider provider)
        throws IOException {
      gen.writeArrayFieldStart(name);
      while (elements.hasNext()) {
        provider.defaultSerializeValue(elements.next(), gen);
      }
      gen.writeEndArray();
    }
  }

  private static final class PathSerializer extends JsonSerializer<Path> {
    @Override
    public void serialize(Path path, JsonGenerator gen, SerializerProvider provider) throws IOException {
      gen.writeStartObject();
      // Labels and objects are parallel lists, one entry per step of the path.
      provider.defaultSerializeField("labels", path.labels(), gen);
      provider.defaultSerializeField("objects", path.objects(), gen);
      gen.writeEndObject();
    }
  }

  private static final class TraversalMetricsSerializer extends JsonSerializer<TraversalMetrics> {
    @Override
    public void serialize(TraversalMetrics metrics, JsonGenerator gen, SerializerProvider provider) throws IOException {
      gen.writeStartObject();
      // Nanoseconds over 1_000_000d give milliseconds as a double: 1_500_000 ns is written as 1.5.
      gen.writeNumberField("dur", metrics.getDuration(java.util.concurrent.TimeUnit.NANOSECONDS) / 1_000_000d);
      gen.writeArrayFieldStart("metrics");
      // Only the metrics getMetrics returns are written, each with its id, name, duration in
      // milliseconds and counts.
      for (Metrics m : metrics.getMetrics()) {
        gen.writeStartObject();
        gen.writeStringField("id", m.getId());
        gen.writeStringField("name", m.getName());
        gen.writeNumberField("dur", m.getDuration(java.util.concurrent.TimeUnit.NANOSECONDS) / 1_000_000d);
        // The counts map is written the way Jackson writes any map.
        provider.defaultSerializeField("counts", m.getCounts(), gen);
        gen.writeEndObject();
      }
      gen.writeEndArray();
      gen.writeEndObject();
    }
  }

  /**
   * Keeps iteration order; a key seen twice keeps its last value, since put overwrites.
   */
  private static Map<String, Object> propertyMap(Iterator<? extends Property<Object>> properties) {
    Map<String, Object> map = new LinkedHashMap<>();
    properties.forEachRemaining(p -> map.put(p.key(), p.value()));
    return map;
  }
}
