/*
 * Collects settings for one named graph and applies them to a model builder that it gets lazily
 * from the system's createGraph. Option names and values come in two calls, option then set,
 * linked through a pending-name field. Drop, exists and describe work on the system or the name
 * directly, so they never create the model builder.
 */
package com.datastax.bdp.graph.api.system;

import com.datastax.bdp.graph.api.schema.SchemaImpl;
import com.google.common.base.Preconditions;

import org.apache.commons.lang3.StringUtils;

public class GraphBuilderImpl {
    public static final String REPLICATION_CONFIG = "replication_config";
    public static final String SYSTEM_REPLICATION_CONFIG = "system_replication_config";

    private final com.datastax.bdp.graph.api.model.system.GraphSystem system;
    private final String name;

    /**
     * Only drop reads this flag; the create path uses the model builder's own ifNotExists instead.
     */
    private boolean ifExists;
    /**
     * Stays null until a setting or create needs it; builder() then fills it once from
     * system.createGraph.
     */
    private com.datastax.bdp.graph.api.model.system.GraphBuilder builder = null;
    private String configOption = null;

    public GraphBuilderImpl(com.datastax.bdp.graph.api.model.system.GraphSystem system, String name) {
        this.system = system;
        this.name = name;
    }

    void drop() {
        // With ifExists false the graph is dropped unconditionally; with it true, dropGraph runs
        // only if graphExists reports the graph.
        if (!ifExists || system.graphExists(name)) {
            system.dropGraph(name);
        }
    }

    /**
     * Statelessly describe the statement that creates the graph instance.
     */
    String describe() {
        return describe(name);
    }

    /**
     * Statelessly describe the statement that creates a graph instance, e.g. with a different name.
     */
    static String describe(String name) {
        // The name is passed through SchemaImpl.quote before it goes between the parentheses, so
        // its exact form depends on that method.
        return "system.graph"
                   + "("
                   + SchemaImpl.quote(name) + ")"
                   + ".create()";
    }

    /**
     * Statelessly checks whether the graph instance exists in the system.
     */
    boolean exists() {
        return system.graphExists(name);
    }

    private final com.datastax.bdp.graph.api.model.system.GraphBuilder builder() {
        if (builder == null) {
            builder = system.createGraph(name);
        }

        return builder;
    }

    void option(String name) {
        // Null, empty and whitespace-only names are all rejected.
        if (StringUtils.isBlank(name)) {
            throw new IllegalArgumentException("Invalid config option");
        }
        configOption = name;
    }

    void set(Object value) {
        Preconditions.checkArgument(configOption != null,
                                    "Invalid invocation - need to specify config option first");

        builder().set(configOption, value);

        // Clearing the pending name makes each set use exactly one earlier option call.
        configOption = null;
    }

    void ifExists() {
        this.ifExists = true;
    }

    void ifNotExists() {
        builder().ifNotExists();
    }

    void create() {
        builder().build();
    }

    void replication(String replicationSpec) {
        // Written through the same set call that option values use, under the fixed key
        // REPLICATION_CONFIG.
        builder().set(REPLICATION_CONFIG, replicationSpec);
    }

    void systemReplication(String systemReplicationSpec) {
        builder().set(SYSTEM_REPLICATION_CONFIG, systemReplicationSpec);
    }
}
