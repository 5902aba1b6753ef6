/*
 * Offers a staged fluent builder over PropertyKeyImpl for defining a property key. A data type
 * call comes first, and geometric types then require bounds. After that, cardinality, vertex label
 * properties, ttl and ifNotExists may follow in that order, each optional, before create. Every
 * call forwards to the one shared impl and returns a lazily created, reused step object listing
 * only the calls allowed next, while a top-level properties call made without a type leads instead
 * to a step offering only add or drop. For example
 * Point().withGeoBounds().single().ttl(60).ifNotExists().create() passes through steps 1, 0, 4, 6
 * and 3.
 */
package com.datastax.bdp.graph.api.schema;

public class PropertyKey {
    private final com.datastax.bdp.graph.api.schema.PropertyKeyImpl impl;

    public PropertyKey(com.datastax.bdp.graph.api.model.Schema schema, String name) {
        impl = new com.datastax.bdp.graph.api.schema.PropertyKeyImpl(schema, name);
    }

    public PropertyKey(com.datastax.bdp.graph.api.schema.PropertyKeyImpl impl) {
        this.impl = impl;
    }

    /**
     * Reached after single() or multiple(); cardinality can no longer be changed, but properties,
     * ttl and ifNotExists remain.
     */
    public final class PropertyKey__4
    {


        public void create() {
            impl.create();
        }

        public PropertyKey__6 ttl(int timeToLiveInSeconds) {
            impl.ttl(timeToLiveInSeconds);
            return getStep6();
        }

        public PropertyKey__5 properties(String first, String... vertexLabels) {
            impl.properties(first, vertexLabels);
            return getStep5();
        }

        public PropertyKey__3 ifNotExists() {
            impl.ifNotExists();
            return getStep3();
        }

    }

    private PropertyKey__4 step4 = null;

    private PropertyKey__4 getStep4()
    {
        if(step4 == null)
        {
            step4 = new PropertyKey__4();
        }
        return step4;
    }
    /**
     * Reached through ttl; only ifNotExists or create may follow.
     */
    public final class PropertyKey__6
    {


        public void create() {
            impl.create();
        }

        public PropertyKey__3 ifNotExists() {
            impl.ifNotExists();
            return getStep3();
        }

    }

    private PropertyKey__6 step6 = null;

    private PropertyKey__6 getStep6()
    {
        if(step6 == null)
        {
            step6 = new PropertyKey__6();
        }
        return step6;
    }
    /**
     * Reached from ifNotExists on steps 0, 4, 5 and 6; create is the only call left.
     */
    public final class PropertyKey__3
    {


        public void create() {
            impl.create();
        }

    }

    private PropertyKey__3 step3 = null;

    private PropertyKey__3 getStep3()
    {
        if(step3 == null)
        {
            step3 = new PropertyKey__3();
        }
        return step3;
    }
    /**
     * Reached only by the top-level properties call made without a data type; it ends with add or
     * drop and offers no create.
     */
    public final class PropertyKey__2
    {


        public void drop() {
            impl.drop();
        }

        public void add() {
            impl.add();
        }

    }

    private PropertyKey__2 step2 = null;

    private PropertyKey__2 getStep2()
    {
        if(step2 == null)
        {
            step2 = new PropertyKey__2();
        }
        return step2;
    }
    /**
     * Reached from every non-geometric type call and from withBounds or withGeoBounds; all
     * optional settings are still open here.
     */
    public final class PropertyKey__0
    {


        public PropertyKey__4 multiple() {
            impl.multiple();
            return getStep4();
        }

        public void create() {
            impl.create();
        }

        public PropertyKey__6 ttl(int timeToLiveInSeconds) {
            impl.ttl(timeToLiveInSeconds);
            return getStep6();
        }

        public PropertyKey__5 properties(String first, String... vertexLabels) {
            impl.properties(first, vertexLabels);
            return getStep5();
        }

        public PropertyKey__4 single() {
            impl.single();
            return getStep4();
        }

        public PropertyKey__3 ifNotExists() {
            impl.ifNotExists();
            return getStep3();
        }

    }

    private PropertyKey__0 step0 = null;

    private PropertyKey__0 getStep0()
    {
        if(step0 == null)
        {
            step0 = new PropertyKey__0();
        }
        return step0;
    }
    /**
     * Reached from Point, Linestring and Polygon; its only methods set bounds, so a geometric key
     * cannot reach create without them.
     */
    public final class PropertyKey__1
    {


        /**
         * Argument order is the lower corner (minX, minY) followed by the upper corner (maxX,
         * maxY), passed to impl in the same order.
         */
        public PropertyKey__0 withBounds(double minX, double minY, double maxX, double maxY) {
            impl.withBounds(minX, minY, maxX, maxY);
            return getStep0();
        }

        public PropertyKey__0 withGeoBounds() {
            impl.withGeoBounds();
            return getStep0();
        }

    }

    private PropertyKey__1 step1 = null;

    private PropertyKey__1 getStep1()
    {
        if(step1 == null)
        {
            step1 = new PropertyKey__1();
        }
        return step1;
    }
    /**
     * Reached after properties on steps 0 and 4; neither more properties nor cardinality can be
     * added, only ttl, ifNotExists or create.
     */
    public final class PropertyKey__5
    {


        public void create() {
            impl.create();
        }

        public PropertyKey__6 ttl(int timeToLiveInSeconds) {
            impl.ttl(timeToLiveInSeconds);
            return getStep6();
        }

        public PropertyKey__3 ifNotExists() {
            impl.ifNotExists();
            return getStep3();
        }

    }

    private PropertyKey__5 step5 = null;

    private PropertyKey__5 getStep5()
    {
        if(step5 == null)
        {
            step5 = new PropertyKey__5();
        }
        return step5;
    }
    /**
     * Each data type call forwards to impl and returns step 0, except Point, Linestring and
     * Polygon, which return step 1.
     */
    public PropertyKey__0 Uuid() {
        impl.Uuid();
        return getStep0();
    }

    public boolean exists() {
        return impl.exists();
    }

    public PropertyKey__0 Smallint() {
        impl.Smallint();
        return getStep0();
    }

    public String describe() {
        return impl.describe();
    }

    public PropertyKey__0 Varint() {
        impl.Varint();
        return getStep0();
    }

    public void drop() {
        impl.drop();
    }

    public PropertyKey__0 Double() {
        impl.Double();
        return getStep0();
    }

    /**
     * Unlike the properties call on later steps, this one leads to step 2, whose only ends are add
     * and drop.
     */
    public PropertyKey__2 properties(String first, String... vertexLabels) {
        impl.properties(first, vertexLabels);
        return getStep2();
    }

    public PropertyKey__0 Bigint() {
        impl.Bigint();
        return getStep0();
    }

    public PropertyKey__0 Float() {
        impl.Float();
        return getStep0();
    }

    public PropertyKey__0 Decimal() {
        impl.Decimal();
        return getStep0();
    }

    public PropertyKey__0 Boolean() {
        impl.Boolean();
        return getStep0();
    }

    public PropertyKey__0 Time() {
        impl.Time();
        return getStep0();
    }

    public PropertyKey__0 Blob() {
        impl.Blob();
        return getStep0();
    }

    public PropertyKey__0 Inet() {
        impl.Inet();
        return getStep0();
    }

    public PropertyKey__0 Int() {
        impl.Int();
        return getStep0();
    }

    /**
     * Geometric type: bounds must be chosen next, through step 1.
     */
    public PropertyKey__1 Polygon() {
        impl.Polygon();
        return getStep1();
    }

    public PropertyKey__1 Point() {
        impl.Point();
        return getStep1();
    }

    public PropertyKey__0 Date() {
        impl.Date();
        return getStep0();
    }

    public PropertyKey__1 Linestring() {
        impl.Linestring();
        return getStep1();
    }

    public PropertyKey__0 Duration() {
        impl.Duration();
        return getStep0();
    }

    public PropertyKey__0 Text() {
        impl.Text();
        return getStep0();
    }

    public PropertyKey__0 Timestamp() {
        impl.Timestamp();
        return getStep0();
    }

}
