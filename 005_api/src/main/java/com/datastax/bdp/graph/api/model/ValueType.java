package com.datastax.bdp.graph.api.model;

/**
 * The data types of a property key; each is named as its step in a schema script.
 */
public enum ValueType {
    Text, Int, Bigint, Smallint, Varint, Double, Float, Decimal, Boolean, Date, Time, Timestamp,
    Duration, Uuid, Inet, Blob, Point, Polygon, Linestring;

    public boolean isGeometric() {
        return this == Point || this == Polygon || this == Linestring;
    }
}
