package com.datastax.bdp.graph.api.model;

import com.datastax.bdp.graph.api.Named;

import java.util.Collection;
import java.util.List;

/**
 * Schema model of a property key: its data type, cardinality, ttl, geometric bounds and the meta-property
 * keys its values may carry.
 */
public interface PropertyKey extends Named {

    ValueType dataType();

    Cardinality cardinality();

    /** Seconds, or null when the values never expire. */
    Integer ttl();

    /** minX, minY, maxX, maxY of a geometric key, or null. */
    double[] bounds();

    Collection<? extends PropertyKey> metaProperties();

    void addMetaProperties(List<String> names);

    void dropMetaProperties(List<String> names);

    void drop();

    enum Cardinality {
        Single, Multiple
    }

    interface Builder {
        Builder cardinality(Cardinality cardinality);

        Builder ttl(int seconds);

        Builder metaProperties(List<String> names);

        Builder bounds(double minX, double minY, double maxX, double maxY);

        Builder ifNotExists();

        PropertyKey add();
    }
}
