package com.datastax.studio.ide.cql.context;

import com.datastax.studio.ide.cql.SchemaMode;
import com.datastax.studio.ide.schema.Schema;

/**
 * What an editor knows besides its text: the schema of the connection it is bound to.
 */
public class CqlContext {

	private final SchemaMode schemaMode;
	private Schema databaseSchema = new Schema();
	private boolean initializedFromSchemaSource;

	public CqlContext(SchemaMode schemaMode) {
		this.schemaMode = schemaMode;
	}

	public SchemaMode getSchemaMode() {
		return schemaMode;
	}

	public synchronized Schema getDatabaseSchema() {
		return databaseSchema;
	}

	public synchronized boolean isInitializedFromSchemaSource() {
		return initializedFromSchemaSource;
	}

	/** Replaces the schema with one received from the schema source, keeping the default keyspace. */
	public synchronized void updateSchemaAndReset(Schema schema) {
		schema.setDefaultKeyspaceName(databaseSchema.getDefaultKeyspaceName());
		this.databaseSchema = schema;
		this.initializedFromSchemaSource = true;
	}
}
