/*
 * Holds keyspaces in insertion order, each with its tables in insertion order and each table with
 * a list of column names; lookups use the exact name with no case folding. addKeyspace and
 * addTable return the existing entry when the name is already there, so adding the same name again
 * merges into that entry rather than replacing it. The column list is handed out live for callers
 * to fill. A flag marks the schema as SQL or CQL, which shows in toString.
 */
package com.datastax.studio.ide.schema;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The schema an editor works against: keyspaces (SQL databases) with their tables and columns,
 * and the keyspace that names without one refer to.
 */
public class Schema {

	private boolean isSQLSchema;
	private String defaultKeyspaceName;
	private final Map<String, Keyspace> keyspaces = new LinkedHashMap<>();

	public boolean getIsSQLSchema() {
		return isSQLSchema;
	}

	public void setIsSQLSchema(boolean isSQLSchema) {
		this.isSQLSchema = isSQLSchema;
	}

	public String getDefaultKeyspaceName() {
		return defaultKeyspaceName;
	}

	public void setDefaultKeyspaceName(String defaultKeyspaceName) {
		this.defaultKeyspaceName = defaultKeyspaceName;
	}

	public Collection<Keyspace> getKeyspaces() {
		return keyspaces.values();
	}

	/** The keyspace of that name, or null. */
	public Keyspace getKeyspace(String name) {
		// A null name returns null without a lookup, so a missing default keyspace name never
		// matches an entry, even one added under null.
		return name == null ? null : keyspaces.get(name);
	}

	public Keyspace addKeyspace(String name) {
		// computeIfAbsent creates the keyspace only on first use, so for example
		// addKeyspace("shop") twice returns the same object with its tables kept.
		return keyspaces.computeIfAbsent(name, Keyspace::new);
	}

	@Override
	public String toString() {
		return (isSQLSchema ? "SQL" : "CQL") + " schema " + keyspaces.values();
	}

	public static class Keyspace {
		private final String name;
		private final Map<String, Table> tables = new LinkedHashMap<>();

		public Keyspace(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public Collection<Table> getTables() {
			return tables.values();
		}

		public Table getTable(String name) {
			return name == null ? null : tables.get(name);
		}

		public Table addTable(String name) {
			return tables.computeIfAbsent(name, Table::new);
		}

		@Override
		public String toString() {
			return name + tables.values();
		}
	}

	public static class Table {
		private final String name;
		private final List<String> columns = new ArrayList<>();

		public Table(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		/**
		 * The list itself is returned, not a copy, so columns are added through it.
		 */
		public List<String> getColumns() {
			return columns;
		}

		@Override
		public String toString() {
			return name + columns;
		}
	}
}
