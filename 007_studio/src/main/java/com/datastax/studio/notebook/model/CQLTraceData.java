/*
 * Holds the trace of a CQL query as a Jackson-mapped model: a trace id, the coordinator node's
 * address and a list of trace events. Each event carries its description, timing in microseconds,
 * source role and node, and thread name. Both classes ignore unknown JSON properties when read.
 */
package com.datastax.studio.notebook.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Null fields, such as a missing event list, are left out when written; this applies only to the
 * outer class, so the nested event class still writes its null strings.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CQLTraceData {

    @JsonProperty("traceID")
    public String traceID;
    @JsonProperty("coordinatorNodeAddress")
    public String coordinatorNodeAddress;
    @JsonProperty("traceEvents")
    public List<CQLTraceEvent> traceEvents;

    /**
     * Jackson builds instances through this constructor, so a JSON body without traceEvents yields
     * a null list rather than an empty one.
     */
    @JsonCreator
    public CQLTraceData(@JsonProperty("traceID") String traceID, @JsonProperty("coordinatorNodeAddress") String coordinatorNodeAddress,
                        @JsonProperty("traceEvents") List<CQLTraceEvent> traceEvents) {
        this.traceID = traceID;
        this.coordinatorNodeAddress = coordinatorNodeAddress;
        this.traceEvents = traceEvents;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class CQLTraceEvent {
        @JsonProperty("description")
        public String description;
        /**
         * Both microsecond fields are primitive longs, so an absent value reads as 0 instead of
         * null.
         */
        @JsonProperty("timestampMicros")
        public long timestampMicros;
        @JsonProperty("sourceRole")
        public String sourceRole;
        @JsonProperty("sourceNode")
        public String sourceNode;
        @JsonProperty("sourceElapsedMicros")
        public long sourceElapsedMicros;
        @JsonProperty("threadName")
        public String threadName;

        @JsonCreator
        public CQLTraceEvent(@JsonProperty("description") String description,
                             @JsonProperty("timestampMicros") long timestampMicros, @JsonProperty("sourceRole") String sourceRole,
                             @JsonProperty("sourceNode") String sourceNode, @JsonProperty("sourceElapsedMicros") long sourceElapsedMicros,
                             @JsonProperty("threadName") String threadName) {
            this.description = description;
            this.timestampMicros = timestampMicros;
            this.sourceRole = sourceRole;
            this.sourceNode = sourceNode;
            this.sourceElapsedMicros = sourceElapsedMicros;
            this.threadName = threadName;
        }
    }
}
