/*
 * Offers a fluent chain for creating, dropping, checking and describing one named graph, with all
 * settings held by a GraphBuilderImpl delegate. Each chaining method passes its argument to the
 * delegate and then returns an inner state object whose methods are the only next steps the chain
 * allows. The state objects are created lazily, cached per builder and share the one delegate, so
 * a whole chain builds up a single set of settings. The chain ends with create or drop, which pass
 * straight to the delegate.
 */
package com.datastax.bdp.graph.api.system;

/**
 * Api for creating and dropping graph instances.
 */
public class GraphBuilder {
    /**
     * All accumulated settings live here; every inner state object reaches back to this same
     * delegate.
     */
    private final GraphBuilderImpl delegate;

    public GraphBuilder(com.datastax.bdp.graph.api.model.system.GraphSystem system, String name) {
        delegate = new GraphBuilderImpl(system, name);
    }

    /**
     * Wraps a supplied implementation instead of building a new one from a system and name.
     */
    public GraphBuilder(GraphBuilderImpl impl) {
        this.delegate = impl;
    }

    /**
     * The delegate marks the model builder for if-not-exists creation, and the returned state only
     * allows create.
     */
    public IfNotExistsState ifNotExists() {
        delegate.ifNotExists();

        return getIfNotExistsState();
    }

    /**
     * Only sets a flag in the delegate; the returned state only offers drop, which then checks
     * existence first.
     */
    public IfExistsState ifExists() {
        delegate.ifExists();

        return getIfExistsState();
    }

    /**
     * Statelessly drop the graph instance.
     */
    public void drop() {
        // Without an earlier ifExists, the delegate calls dropGraph without checking whether the
        // graph exists.
        delegate.drop();
    }

    public SystemReplicationState systemReplication(String systemReplicationSpec) {
        delegate.systemReplication(systemReplicationSpec);

        return getSystemReplicationState();
    }

    /**
     * Only records the option name; OptionState.set must follow to supply the value, and set fails
     * if no name was recorded.
     */
    public OptionState option(String name) {
        delegate.option(name);

        return getOptionState();
    }

    public ReplicationState replication(String replicationSpec) {
        delegate.replication(replicationSpec);

        return getReplicationState();
    }

    /**
     * Builds the graph from every setting made on this builder so far, because the delegate reuses
     * one lazily created model builder.
     */
    public void create() {
        delegate.create();
    }

    /**
     * Statelessly describe the statement that creates the graph instance.
     */
    public String describe() {
        return delegate.describe();
    }

    /**
     * Statelessly checks whether the graph instance exists in the system.
     */
    public boolean exists() {
        return delegate.exists();
    }

    /**
     * Statelessly describe the statement that creates a graph instance, e.g. with a different name.
     */
    public String describe(String name) {
        // Static on the implementation, so this builder's own name and settings are ignored.
        return GraphBuilderImpl.describe(name);
    }

    /**
     * Each state field starts null, is created on first request and then reused, so repeated calls
     * return the same instance.
     */
    private IfNotExistsState ifNotExistsState = null;

    private IfNotExistsState getIfNotExistsState() {
        if (ifNotExistsState == null) {
            ifNotExistsState = new IfNotExistsState();
        }

        return ifNotExistsState;
    }

    public final class IfNotExistsState {

        /**
         * Statelessly creates the graph instance from the builder's state.
         */
        public void create() {
            delegate.create();
        }
    }

    private IfExistsState ifExistsState = null;

    private IfExistsState getIfExistsState() {
        if (ifExistsState == null) {
            ifExistsState = new IfExistsState();
        }

        return ifExistsState;
    }

    public final class IfExistsState {

        /**
         * Statelessly drop the graph instance.
         * Will not fail if the graph instance does not exist.
         */
        public void drop() {
            delegate.drop();
        }
    }

    private OptionState optionState = null;

    private OptionState getOptionState() {
        if (optionState == null) {
            optionState = new OptionState();
        }

        return optionState;
    }

    public final class OptionState {

        /**
         * The delegate writes the pending option and clears it, so a second set needs another
         * option call first. The chain then goes on as SystemReplicationState, with ifNotExists,
         * option or create.
         */
        public SystemReplicationState set(Object value) {
            delegate.set(value);

            return getSystemReplicationState();
        }
    }

    private ReplicationState replicationState = null;

    private ReplicationState getReplicationState() {
        if (replicationState == null) {
            replicationState = new ReplicationState();
        }

        return replicationState;
    }

    /**
     * Its chaining methods re-enter the outer builder, so
     * replication(a).systemReplication(b).option(n).set(v).create() keeps one delegate throughout.
     */
    public final class ReplicationState {

        public IfNotExistsState ifNotExists() {
            return GraphBuilder.this.ifNotExists();
        }

        public SystemReplicationState systemReplication(String systemReplicationSpec) {
            return GraphBuilder.this.systemReplication(systemReplicationSpec);
        }

        public OptionState option(String name) {
            return GraphBuilder.this.option(name);
        }

        /**
         * Statelessly creates the graph instance from the builder's state.
         */
        public void create() {
            delegate.create();
        }
    }

    private SystemReplicationState systemReplicationState = null;

    private SystemReplicationState getSystemReplicationState() {
        if (systemReplicationState == null) {
            systemReplicationState = new SystemReplicationState();
        }

        return systemReplicationState;
    }

    /**
     * Reached after systemReplication or an option value; replication and systemReplication cannot
     * be called again from here.
     */
    public final class SystemReplicationState {

        public IfNotExistsState ifNotExists() {
            return GraphBuilder.this.ifNotExists();
        }

        public OptionState option(String name) {
            return GraphBuilder.this.option(name);
        }

        /**
         * Statelessly creates the graph instance from the builder's state.
         */
        public void create() {
            delegate.create();
        }
    }
}
