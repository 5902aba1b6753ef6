package com.datastax.studio.ide.cql.connections.models;

/** The transport compression of a connection, as the studio server names it. */
public enum Compression {
	NONE, SNAPPY, LZ4
}
