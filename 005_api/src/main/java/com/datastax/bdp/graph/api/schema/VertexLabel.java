/*
 * Fluent builder for defining, indexing, caching or dropping a vertex label. Every call forwards
 * to one VertexLabelImpl and then returns an inner state object. Only that state's methods can
 * come next, so the types fix which calls may follow which. State objects are created lazily, once
 * per builder, and reused. Chains end in a void call (create, add, drop) or a String from remove.
 * describe and exists can be called on the builder directly.
 */
package com.datastax.bdp.graph.api.schema;

/**
 * Builder object for creating a VertexLabel.
 * <p>
 * Note the partition key function can also be invoked with several properties to produce a composite partition key.
 * <p>
 * Note also that the clustering keys can only be set when the partition key has been defined first.
 */
public class VertexLabel {

    /**
     * The single impl that every state object writes to, so the settings from each step of a chain
     * accumulate here.
     */
    private final VertexLabelImpl __duzzt_impl;

    /**
     * Reached only from cache(). Either bothE or properties leads to VertexLabel__6, where ttl,
     * drop or remove follow.
     */
    public final class VertexLabel__0 {

        public VertexLabel__6 bothE(String... labels) {
            __duzzt_impl.bothE(labels);
            return __duzzt_getState6();
        }

        public VertexLabel__6 properties() {
            __duzzt_impl.properties();
            return __duzzt_getState6();
        }

        public VertexLabel__6 bothE(String label) {
            __duzzt_impl.bothE(label);
            return __duzzt_getState6();
        }

        public VertexLabel__6 properties(String first, String... properties) {
            __duzzt_impl.properties(first, properties);
            return __duzzt_getState6();
        }

    }

    /**
     * Stays null until __duzzt_getState0 first runs, then holds that instance. Every state field
     * below follows the same pattern, so a builder holds at most one instance of each state class.
     */
    private VertexLabel__0 __duzzt_state0 = null;

    private VertexLabel__0 __duzzt_getState0() {
        if (__duzzt_state0 == null) {
            __duzzt_state0 = new VertexLabel__0();
        }
        return __duzzt_state0;
    }

    /**
     * Reached from every ifNotExists that leads here, so ifNotExists must be the last step before
     * create.
     */
    public final class VertexLabel__1 {

        public void create() {
            __duzzt_impl.create();
        }

    }

    private VertexLabel__1 __duzzt_state1 = null;

    private VertexLabel__1 __duzzt_getState1() {
        if (__duzzt_state1 == null) {
            __duzzt_state1 = new VertexLabel__1();
        }
        return __duzzt_state1;
    }

    /**
     * Reached from index(name). property, inE, outE, bothE, materialized and secondary all lead to
     * VertexLabel__7, which requires a by call. search leads to VertexLabel__8. drop and remove
     * end the chain at once.
     */
    public final class VertexLabel__2 {

        public VertexLabel__7 bothE(String... labels) {
            __duzzt_impl.bothE(labels);
            return __duzzt_getState7();
        }

        public VertexLabel__7 property(String propertyKey) {
            __duzzt_impl.property(propertyKey);
            return __duzzt_getState7();
        }

        public VertexLabel__8 search() {
            __duzzt_impl.search();
            return __duzzt_getState8();
        }

        public VertexLabel__7 inE(String label) {
            __duzzt_impl.inE(label);
            return __duzzt_getState7();
        }

        public VertexLabel__7 outE(String label) {
            __duzzt_impl.outE(label);
            return __duzzt_getState7();
        }

        public VertexLabel__7 materialized() {
            __duzzt_impl.materialized();
            return __duzzt_getState7();
        }

        public void drop() {
            __duzzt_impl.drop();
        }

        public VertexLabel__7 secondary() {
            __duzzt_impl.secondary();
            return __duzzt_getState7();
        }

        public VertexLabel__7 bothE(String label) {
            __duzzt_impl.bothE(label);
            return __duzzt_getState7();
        }

        /**
         * Returns the impl's String, unlike drop, which returns nothing.
         */
        public String remove() {
            return __duzzt_impl.remove();
        }

    }

    private VertexLabel__2 __duzzt_state2 = null;

    private VertexLabel__2 __duzzt_getState2() {
        if (__duzzt_state2 == null) {
            __duzzt_state2 = new VertexLabel__2();
        }
        return __duzzt_state2;
    }

    /**
     * Reached after partitionKey, and the only state offering clusteringKey. Example:
     * partitionKey("id").clusteringKey("ts").properties("name").ttl(60).ifNotExists().create()
     * passes through states 3, 9, 10, 5 and 1. Once properties or ttl is chosen, clusteringKey is
     * no longer offered.
     */
    public final class VertexLabel__3 {

        public VertexLabel__1 ifNotExists() {
            __duzzt_impl.ifNotExists();
            return __duzzt_getState1();
        }

        public VertexLabel__9 clusteringKey(String first, String... properties) {
            __duzzt_impl.clusteringKey(first, properties);
            return __duzzt_getState9();
        }

        public void create() {
            __duzzt_impl.create();
        }

        public VertexLabel__5 ttl(int timeToLiveInSeconds) {
            __duzzt_impl.ttl(timeToLiveInSeconds);
            return __duzzt_getState5();
        }

        public VertexLabel__10 properties() {
            __duzzt_impl.properties();
            return __duzzt_getState10();
        }

        public VertexLabel__10 properties(String first, String... properties) {
            __duzzt_impl.properties(first, properties);
            return __duzzt_getState10();
        }

    }

    private VertexLabel__3 __duzzt_state3 = null;

    private VertexLabel__3 __duzzt_getState3() {
        if (__duzzt_state3 == null) {
            __duzzt_state3 = new VertexLabel__3();
        }
        return __duzzt_state3;
    }

    /**
     * Reached from top-level properties without a partition key. Besides the create-path calls it
     * offers add and drop. ttl leads to VertexLabel__5, which allows only ifNotExists or create.
     */
    public final class VertexLabel__4 {

        public VertexLabel__1 ifNotExists() {
            __duzzt_impl.ifNotExists();
            return __duzzt_getState1();
        }

        public void create() {
            __duzzt_impl.create();
        }

        public VertexLabel__5 ttl(int timeToLiveInSeconds) {
            __duzzt_impl.ttl(timeToLiveInSeconds);
            return __duzzt_getState5();
        }

        public void add() {
            __duzzt_impl.add();
        }

        public void drop() {
            __duzzt_impl.drop();
        }

    }

    private VertexLabel__4 __duzzt_state4 = null;

    private VertexLabel__4 __duzzt_getState4() {
        if (__duzzt_state4 == null) {
            __duzzt_state4 = new VertexLabel__4();
        }
        return __duzzt_state4;
    }

    /**
     * Common tail after ttl on the create path and after top-level ttl. No properties or keys can
     * be added once here.
     */
    public final class VertexLabel__5 {

        public VertexLabel__1 ifNotExists() {
            __duzzt_impl.ifNotExists();
            return __duzzt_getState1();
        }

        public void create() {
            __duzzt_impl.create();
        }

    }

    private VertexLabel__5 __duzzt_state5 = null;

    private VertexLabel__5 __duzzt_getState5() {
        if (__duzzt_state5 == null) {
            __duzzt_state5 = new VertexLabel__5();
        }
        return __duzzt_state5;
    }

    /**
     * Reached after cache settings. ttl leads to VertexLabel__11, where add is the only call,
     * while drop and remove end the chain here.
     */
    public final class VertexLabel__6 {

        public VertexLabel__11 ttl(int timeToLiveInSeconds) {
            __duzzt_impl.ttl(timeToLiveInSeconds);
            return __duzzt_getState11();
        }

        public void drop() {
            __duzzt_impl.drop();
        }

        public String remove() {
            return __duzzt_impl.remove();
        }

    }

    private VertexLabel__6 __duzzt_state6 = null;

    private VertexLabel__6 __duzzt_getState6() {
        if (__duzzt_state6 == null) {
            __duzzt_state6 = new VertexLabel__6();
        }
        return __duzzt_state6;
    }

    /**
     * Reached after the index kind or property is chosen. A by call is required before the chain
     * can end.
     */
    public final class VertexLabel__7 {

        public VertexLabel__12 by(String propertyKey) {
            __duzzt_impl.by(propertyKey);
            return __duzzt_getState12();
        }

    }

    private VertexLabel__7 __duzzt_state7 = null;

    private VertexLabel__7 __duzzt_getState7() {
        if (__duzzt_state7 == null) {
            __duzzt_state7 = new VertexLabel__7();
        }
        return __duzzt_state7;
    }

    /**
     * Reached after search(). properties leads to VertexLabel__14 for drop or remove. One or more
     * by calls lead to VertexLabel__13.
     */
    public final class VertexLabel__8 {

        public VertexLabel__14 properties() {
            __duzzt_impl.properties();
            return __duzzt_getState14();
        }

        public VertexLabel__13 by(String propertyKey) {
            __duzzt_impl.by(propertyKey);
            return __duzzt_getState13();
        }

        @SafeVarargs
        public final VertexLabel__13 by(String propertyKey, String... propertyKeys) {
            VertexLabel__13 state = by(propertyKey);
            for( String entry : propertyKeys ){
                state.by(entry);
            }
            return state;
        }

        public VertexLabel__14 properties(String first, String... properties) {
            __duzzt_impl.properties(first, properties);
            return __duzzt_getState14();
        }

    }

    private VertexLabel__8 __duzzt_state8 = null;

    private VertexLabel__8 __duzzt_getState8() {
        if (__duzzt_state8 == null) {
            __duzzt_state8 = new VertexLabel__8();
        }
        return __duzzt_state8;
    }

    /**
     * Reached after clusteringKey. Offers the same calls as VertexLabel__3 except clusteringKey,
     * so a second clusteringKey cannot be chained.
     */
    public final class VertexLabel__9 {

        public VertexLabel__1 ifNotExists() {
            __duzzt_impl.ifNotExists();
            return __duzzt_getState1();
        }

        public void create() {
            __duzzt_impl.create();
        }

        public VertexLabel__5 ttl(int timeToLiveInSeconds) {
            __duzzt_impl.ttl(timeToLiveInSeconds);
            return __duzzt_getState5();
        }

        public VertexLabel__10 properties() {
            __duzzt_impl.properties();
            return __duzzt_getState10();
        }

        public VertexLabel__10 properties(String first, String... properties) {
            __duzzt_impl.properties(first, properties);
            return __duzzt_getState10();
        }

    }

    private VertexLabel__9 __duzzt_state9 = null;

    private VertexLabel__9 __duzzt_getState9() {
        if (__duzzt_state9 == null) {
            __duzzt_state9 = new VertexLabel__9();
        }
        return __duzzt_state9;
    }

    /**
     * Reached after properties on the partition-key path. Only ifNotExists, create or ttl remain.
     */
    public final class VertexLabel__10 {

        public VertexLabel__1 ifNotExists() {
            __duzzt_impl.ifNotExists();
            return __duzzt_getState1();
        }

        public void create() {
            __duzzt_impl.create();
        }

        public VertexLabel__5 ttl(int timeToLiveInSeconds) {
            __duzzt_impl.ttl(timeToLiveInSeconds);
            return __duzzt_getState5();
        }

    }

    private VertexLabel__10 __duzzt_state10 = null;

    private VertexLabel__10 __duzzt_getState10() {
        if (__duzzt_state10 == null) {
            __duzzt_state10 = new VertexLabel__10();
        }
        return __duzzt_state10;
    }

    /**
     * Terminal state reached from ifNotExists on the index paths and from ttl after cache. add is
     * the only call.
     */
    public final class VertexLabel__11 {

        public void add() {
            __duzzt_impl.add();
        }

    }

    private VertexLabel__11 __duzzt_state11 = null;

    private VertexLabel__11 __duzzt_getState11() {
        if (__duzzt_state11 == null) {
            __duzzt_state11 = new VertexLabel__11();
        }
        return __duzzt_state11;
    }

    /**
     * Reached after by on a non-search index. ifNotExists or add finish the chain.
     */
    public final class VertexLabel__12 {

        public VertexLabel__11 ifNotExists() {
            __duzzt_impl.ifNotExists();
            return __duzzt_getState11();
        }

        public void add() {
            __duzzt_impl.add();
        }

    }

    private VertexLabel__12 __duzzt_state12 = null;

    private VertexLabel__12 __duzzt_getState12() {
        if (__duzzt_state12 == null) {
            __duzzt_state12 = new VertexLabel__12();
        }
        return __duzzt_state12;
    }

    /**
     * Reached after a search-index by. asString, asText or withError lead to VertexLabel__15.
     * Further by calls stay in this state. ifNotExists or add end the chain.
     */
    public final class VertexLabel__13 {

        public VertexLabel__11 ifNotExists() {
            __duzzt_impl.ifNotExists();
            return __duzzt_getState11();
        }

        public VertexLabel__15 asString() {
            __duzzt_impl.asString();
            return __duzzt_getState15();
        }

        /**
         * Both values go to the impl unchanged.
         */
        public VertexLabel__15 withError(double maxDistErr,
                double distErrPct) {
            __duzzt_impl.withError(maxDistErr, distErrPct);
            return __duzzt_getState15();
        }

        public VertexLabel__13 by(String propertyKey) {
            __duzzt_impl.by(propertyKey);
            return __duzzt_getState13();
        }

        @SafeVarargs
        public final VertexLabel__13 by(String propertyKey, String... propertyKeys) {
            VertexLabel__13 state = by(propertyKey);
            for( String entry : propertyKeys ){
                state.by(entry);
            }
            return state;
        }

        public void add() {
            __duzzt_impl.add();
        }

        public VertexLabel__15 asText() {
            __duzzt_impl.asText();
            return __duzzt_getState15();
        }

    }

    private VertexLabel__13 __duzzt_state13 = null;

    private VertexLabel__13 __duzzt_getState13() {
        if (__duzzt_state13 == null) {
            __duzzt_state13 = new VertexLabel__13();
        }
        return __duzzt_state13;
    }

    /**
     * Reached from search().properties(...). Only drop or remove follow.
     */
    public final class VertexLabel__14 {

        public void drop() {
            __duzzt_impl.drop();
        }

        public String remove() {
            return __duzzt_impl.remove();
        }

    }

    private VertexLabel__14 __duzzt_state14 = null;

    private VertexLabel__14 __duzzt_getState14() {
        if (__duzzt_state14 == null) {
            __duzzt_state14 = new VertexLabel__14();
        }
        return __duzzt_state14;
    }

    /**
     * Reached after asString, asText or withError. Another by returns to VertexLabel__13 so the
     * next key can get its own setting, e.g. by("a").asText().by("b").asString().add().
     */
    public final class VertexLabel__15 {

        public VertexLabel__11 ifNotExists() {
            __duzzt_impl.ifNotExists();
            return __duzzt_getState11();
        }

        public VertexLabel__13 by(String propertyKey) {
            __duzzt_impl.by(propertyKey);
            return __duzzt_getState13();
        }

        @SafeVarargs
        public final VertexLabel__13 by(String propertyKey, String... propertyKeys) {
            VertexLabel__13 state = by(propertyKey);
            for( String entry : propertyKeys ){
                state.by(entry);
            }
            return state;
        }

        public void add() {
            __duzzt_impl.add();
        }

    }

    private VertexLabel__15 __duzzt_state15 = null;

    private VertexLabel__15 __duzzt_getState15() {
        if (__duzzt_state15 == null) {
            __duzzt_state15 = new VertexLabel__15();
        }
        return __duzzt_state15;
    }

    /**
     * Builds a fresh VertexLabelImpl from the schema and name. SchemaImpl.vertexLabel creates
     * builders through this constructor.
     */
    public VertexLabel(com.datastax.bdp.graph.api.model.Schema schema, String name) {
        __duzzt_impl = new VertexLabelImpl(schema, name);
    }

    /**
     * Wraps an existing impl, so any settings already recorded on it carry into this builder's
     * chain.
     */
    public VertexLabel(VertexLabelImpl implementation) {
        __duzzt_impl = implementation;
    }

    /**
     * Entry to the create path with a partition key. first is a separate parameter, so at least
     * one property is always passed.
     */
    public VertexLabel__3 partitionKey(String first, String... properties) {
        __duzzt_impl.partitionKey(first, properties);
        return __duzzt_getState3();
    }

    /**
     * Skips all settings. After this only create is allowed.
     */
    public VertexLabel__1 ifNotExists() {
        __duzzt_impl.ifNotExists();
        return __duzzt_getState1();
    }

    public void create() {
        __duzzt_impl.create();
    }

    public VertexLabel__5 ttl(int timeToLiveInSeconds) {
        __duzzt_impl.ttl(timeToLiveInSeconds);
        return __duzzt_getState5();
    }

    /**
     * Returns the impl's text without advancing any state. SchemaImpl.describe includes this for
     * each vertex label in the model.
     */
    public String describe() {
        return __duzzt_impl.describe();
    }

    /**
     * Entry to the index paths through VertexLabel__2.
     */
    public VertexLabel__2 index(String name) {
        __duzzt_impl.index(name);
        return __duzzt_getState2();
    }

    /**
     * Both properties overloads lead to VertexLabel__4. The no-argument form still calls the impl
     * before returning.
     */
    public VertexLabel__4 properties() {
        __duzzt_impl.properties();
        return __duzzt_getState4();
    }

    /**
     * Entry to the cache path through VertexLabel__0.
     */
    public VertexLabel__0 cache() {
        __duzzt_impl.cache();
        return __duzzt_getState0();
    }

    public void drop() {
        __duzzt_impl.drop();
    }

    public VertexLabel__4 properties(String first, String... properties) {
        __duzzt_impl.properties(first, properties);
        return __duzzt_getState4();
    }

    /**
     * Returns the impl's answer and does not advance any state.
     */
    public boolean exists() {
        return __duzzt_impl.exists();
    }
}
