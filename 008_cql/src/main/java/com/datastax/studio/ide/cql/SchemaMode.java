package com.datastax.studio.ide.cql;

/**
 * How an editor's schema is laid out: keyspaces holding tables (the only mode the editors use).
 */
public enum SchemaMode {
	TRADITIONAL
}
