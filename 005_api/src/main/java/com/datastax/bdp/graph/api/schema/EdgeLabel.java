/*
 * Offers a staged fluent builder over EdgeLabelImpl. Every call first forwards to the one shared
 * impl, then returns a step object whose methods are the calls allowed next, so the compiler
 * enforces the order of the definition. Cardinality (single or multiple), properties and
 * connections come first, then ttl, then ifNotExists, with create as the final call. Add appears
 * only on the steps reached from a top-level properties or connection call, and drop only on the
 * properties step and the top level. Each step is created lazily once per EdgeLabel and reused, so
 * the steps carry no state and all data lives in impl.
 */
package com.datastax.bdp.graph.api.schema;

public class EdgeLabel {
    private final com.datastax.bdp.graph.api.schema.EdgeLabelImpl impl;

    public EdgeLabel(com.datastax.bdp.graph.api.model.Schema schema, String name) {
        impl = new com.datastax.bdp.graph.api.schema.EdgeLabelImpl(schema, name);
    }

    public EdgeLabel(com.datastax.bdp.graph.api.schema.EdgeLabelImpl impl) {
        this.impl = impl;
    }

    /**
     * Reached through ttl from any stage; only create or ifNotExists may follow, so ttl must come
     * after properties and connections.
     */
    public final class EdgeLabel__4
    {


        public void create() {
            impl.create();
        }

        public EdgeLabel__1 ifNotExists() {
            impl.ifNotExists();
            return getStep1();
        }

    }

    private EdgeLabel__4 step4 = null;

    private EdgeLabel__4 getStep4()
    {
        if(step4 == null)
        {
            step4 = new EdgeLabel__4();
        }
        return step4;
    }
    /**
     * Reached after single() or multiple(); from here properties or connection move on to step 5,
     * so cardinality has to be chosen before them.
     */
    public final class EdgeLabel__2
    {


        public void create() {
            impl.create();
        }

        public EdgeLabel__5 properties(String propertyName, String... propertyNames) {
            impl.properties(propertyName, propertyNames);
            return getStep5();
        }

        public EdgeLabel__5 connection(String out_vertex_label, String in_vertex_label) {
            impl.connection(out_vertex_label, in_vertex_label);
            return getStep5();
        }

        /**
         * Records out to in for the first in label, then out to each extra label; for example
         * connection("a", "b", "c", "d") calls impl.connection three times: a-b, a-c, a-d.
         */
        @SafeVarargs
        public final EdgeLabel__5 connection(String out_vertex_label, String in_vertex_label, final String... otherEdges)
        {
            EdgeLabel__5 succ = connection(out_vertex_label, in_vertex_label);

            for (final String element : otherEdges) {
                succ.connection(out_vertex_label, element);
            }

            return succ;
        }
        public EdgeLabel__1 ifNotExists() {
            impl.ifNotExists();
            return getStep1();
        }

        public EdgeLabel__4 ttl(int timeToLiveInSeconds) {
            impl.ttl(timeToLiveInSeconds);
            return getStep4();
        }

    }

    private EdgeLabel__2 step2 = null;

    private EdgeLabel__2 getStep2()
    {
        if(step2 == null)
        {
            step2 = new EdgeLabel__2();
        }
        return step2;
    }
    /**
     * Reached from properties or connection on step 2, or from connection on step 3. Connection
     * returns this same step, so any number of connections may be chained before ttl, ifNotExists
     * or create.
     */
    public final class EdgeLabel__5
    {


        public void create() {
            impl.create();
        }

        public EdgeLabel__5 connection(String out_vertex_label, String in_vertex_label) {
            impl.connection(out_vertex_label, in_vertex_label);
            return getStep5();
        }

        /**
         * Same fan-out as on step 2: the out label is paired with in_vertex_label and then with
         * each of otherEdges.
         */
        @SafeVarargs
        public final EdgeLabel__5 connection(String out_vertex_label, String in_vertex_label, final String... otherEdges)
        {
            EdgeLabel__5 succ = connection(out_vertex_label, in_vertex_label);

            for (final String element : otherEdges) {
                succ.connection(out_vertex_label, element);
            }

            return succ;
        }
        public EdgeLabel__1 ifNotExists() {
            impl.ifNotExists();
            return getStep1();
        }

        public EdgeLabel__4 ttl(int timeToLiveInSeconds) {
            impl.ttl(timeToLiveInSeconds);
            return getStep4();
        }

    }

    private EdgeLabel__5 step5 = null;

    private EdgeLabel__5 getStep5()
    {
        if(step5 == null)
        {
            step5 = new EdgeLabel__5();
        }
        return step5;
    }
    /**
     * Reached only by the top-level properties call; unlike step 5 it also offers add and drop,
     * and its connection moves on to step 5.
     */
    public final class EdgeLabel__3
    {


        public void add() {
            impl.add();
        }

        public void create() {
            impl.create();
        }

        public EdgeLabel__5 connection(String out_vertex_label, String in_vertex_label) {
            impl.connection(out_vertex_label, in_vertex_label);
            return getStep5();
        }

        /**
         * Same fan-out of the out label over in_vertex_label and otherEdges, ending on step 5.
         */
        @SafeVarargs
        public final EdgeLabel__5 connection(String out_vertex_label, String in_vertex_label, final String... otherEdges)
        {
            EdgeLabel__5 succ = connection(out_vertex_label, in_vertex_label);

            for (final String element : otherEdges) {
                succ.connection(out_vertex_label, element);
            }

            return succ;
        }
        public EdgeLabel__1 ifNotExists() {
            impl.ifNotExists();
            return getStep1();
        }

        public void drop() {
            impl.drop();
        }

        public EdgeLabel__4 ttl(int timeToLiveInSeconds) {
            impl.ttl(timeToLiveInSeconds);
            return getStep4();
        }

    }

    private EdgeLabel__3 step3 = null;

    private EdgeLabel__3 getStep3()
    {
        if(step3 == null)
        {
            step3 = new EdgeLabel__3();
        }
        return step3;
    }
    /**
     * Reached from ifNotExists on every other step and on the top level; create is its only
     * method, so ifNotExists is always the last call before create.
     */
    public final class EdgeLabel__1
    {


        public void create() {
            impl.create();
        }

    }

    private EdgeLabel__1 step1 = null;

    private EdgeLabel__1 getStep1()
    {
        if(step1 == null)
        {
            step1 = new EdgeLabel__1();
        }
        return step1;
    }
    /**
     * Reached by the top-level connection. Connection here loops back to this step and add stays
     * available, whereas connections made after single(), multiple() or properties lead to step 5,
     * which has no add.
     */
    public final class EdgeLabel__0
    {


        public void add() {
            impl.add();
        }

        public void create() {
            impl.create();
        }

        public EdgeLabel__0 connection(String out_vertex_label, String in_vertex_label) {
            impl.connection(out_vertex_label, in_vertex_label);
            return getStep0();
        }

        /**
         * Same fan-out as the other connection overloads, but it stays on step 0.
         */
        @SafeVarargs
        public final EdgeLabel__0 connection(String out_vertex_label, String in_vertex_label, final String... otherEdges)
        {
            EdgeLabel__0 succ = connection(out_vertex_label, in_vertex_label);

            for (final String element : otherEdges) {
                succ.connection(out_vertex_label, element);
            }

            return succ;
        }
        public EdgeLabel__1 ifNotExists() {
            impl.ifNotExists();
            return getStep1();
        }

        public EdgeLabel__4 ttl(int timeToLiveInSeconds) {
            impl.ttl(timeToLiveInSeconds);
            return getStep4();
        }

    }

    private EdgeLabel__0 step0 = null;

    private EdgeLabel__0 getStep0()
    {
        if(step0 == null)
        {
            step0 = new EdgeLabel__0();
        }
        return step0;
    }
    /**
     * Top-level entry points: each choice here decides which step object the caller gets next.
     */
    public void create() {
        impl.create();
    }

    /**
     * describe, exists and drop end the chain and return impl's result directly instead of a step.
     */
    public String describe() {
        return impl.describe();
    }

    public EdgeLabel__3 properties(String propertyName, String... propertyNames) {
        impl.properties(propertyName, propertyNames);
        return getStep3();
    }

    /**
     * single() and multiple() lead to the same step 2; the only difference passed on is which impl
     * method is called.
     */
    public EdgeLabel__2 single() {
        impl.single();
        return getStep2();
    }

    public boolean exists() {
        return impl.exists();
    }

    public EdgeLabel__0 connection(String out_vertex_label, String in_vertex_label) {
        impl.connection(out_vertex_label, in_vertex_label);
        return getStep0();
    }

    /**
     * The out label is paired with in_vertex_label and then with each of otherEdges; an empty
     * otherEdges yields a single connection.
     */
    @SafeVarargs
    public final EdgeLabel__0 connection(String out_vertex_label, String in_vertex_label, final String... otherEdges)
    {
        EdgeLabel__0 succ = connection(out_vertex_label, in_vertex_label);

        for (final String element : otherEdges) {
            succ.connection(out_vertex_label, element);
        }

        return succ;
    }

    public EdgeLabel__1 ifNotExists() {
        impl.ifNotExists();
        return getStep1();
    }

    public void drop() {
        impl.drop();
    }

    public EdgeLabel__2 multiple() {
        impl.multiple();
        return getStep2();
    }

    public EdgeLabel__4 ttl(int timeToLiveInSeconds) {
        impl.ttl(timeToLiveInSeconds);
        return getStep4();
    }

}
