/*
 * Carries one execution result. The value, type and truncation are fixed when it is created, by
 * the server or from JSON through the creator; the duration, working graph and trace are filled in
 * afterwards through setters. setDuration returns this, so it can be chained onto the constructor,
 * as the serializer does.
 */
package com.datastax.studio.notebook.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;
import java.util.Set;

/**
 * The result of a cell's execution: its values and their type, whether they were cut at the
 * result limit, the run time (ms), and for graph results the working graph ("vertices" and "edges"
 * sets) and for traced CQL the trace.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Result {

    /**
     * The V1 model stores these by name and reads them back with valueOf, so renaming a constant
     * makes stored results with the old name fail to read.
     */
    public enum Type {
        EMPTY, NULL, GRAPH, VERTEX, EDGE, PROPERTY, NUMBER, STRING, MAP, MAP_ENTRY, LIST, PROFILE, PATH, MISC,
        HETEROGENEOUS, ROWS
    }

    @JsonProperty("value")
    private final Object value;
    @JsonProperty("type")
    private final Type type;
    @JsonProperty("truncated")
    private final boolean truncated;
    @JsonProperty("duration")
    private long duration;
    @JsonProperty("graph")
    private Map<String, Set> graph;
    @JsonProperty("cqlTraceData")
    private CQLTraceData cqlTraceData;

    /**
     * Jackson builds results through this constructor, matching the three final fields by JSON
     * name; duration, graph and trace are then set through their annotated fields.
     */
    @JsonCreator
    public Result(@JsonProperty("value") Object value, @JsonProperty("type") Type type,
                  @JsonProperty("truncated") boolean truncated) {
        this.value = value;
        this.type = type;
        this.truncated = truncated;
    }

    public Object getValue() {
        return value;
    }

    public Type getType() {
        return type;
    }

    public boolean isTruncated() {
        return truncated;
    }

    public long getDuration() {
        return duration;
    }

    public Result setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Map<String, Set> getGraph() {
        return graph;
    }

    public void setGraph(Map graph) {
        this.graph = graph;
    }

    public CQLTraceData getCqlTraceData() {
        return cqlTraceData;
    }

    public void setCqlTraceData(CQLTraceData cqlTraceData) {
        this.cqlTraceData = cqlTraceData;
    }

    @Override
    public String toString() {
        // Leaves out the value, the graph and the trace.
        return String.format("Result(type=%s, truncated=%b, duration=%d)", type, truncated, duration);
    }
}
