package com.datastax.studio.ide.cql.context;

import com.datastax.studio.ide.cql.SchemaMode;
import com.datastax.studio.ide.cql.SchemaModeConfiguration;
import com.google.inject.Inject;
import com.google.inject.Provider;

/** Makes a fresh, empty context in the schema mode the module binds. */
public class CqlContextProvider implements Provider<CqlContext> {

	@Inject
	@SchemaModeConfiguration
	private SchemaMode schemaMode;

	@Override
	public CqlContext get() {
		return new CqlContext(schemaMode);
	}
}
