/*
 * The schema is built in two passes per database. First the JDBC table rows are sorted into tables
 * and views. Then each of them gets its columns from getColumns, and tables alone also get
 * partition and clustering keys from the cluster session's driver metadata. catalog is passed
 * unchanged to every JDBC lookup, and clusterSession may be null, in which case no keys are added.
 * Spark type names are translated by toCQLDataType, which recurses through nested array and map
 * types using splitArguments.
 */
package com.datastax.studio.client.sparksql;

import com.datastax.driver.core.ColumnMetadata;
import com.datastax.driver.core.KeyspaceMetadata;
import com.datastax.driver.core.TableMetadata;
import com.datastax.studio.cassandra.Session;
import com.datastax.studio.schema.CQLDataType;
import com.datastax.studio.schema.Column;
import com.datastax.studio.schema.Keyspace;
import com.datastax.studio.schema.Schema;
import com.datastax.studio.schema.Table;
import com.datastax.studio.schema.View;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Builds the Spark SQL schema from the JDBC metadata of a Spark SQL connection: its databases (as
 * keyspaces) with their tables and views and their columns, the Spark types given as CQL types. A
 * table that is also a table of the cluster (same keyspace and name) gets that table's key columns.
 */
public class SparkSqlSchemaBuilder {
    private final String catalog;
    private final DatabaseMetaData metaData;
    private final Session clusterSession;

    public SparkSqlSchemaBuilder(String catalog, DatabaseMetaData metaData, Session clusterSession) {
        this.catalog = catalog;
        this.metaData = metaData;
        this.clusterSession = clusterSession;
    }

    public Schema build() throws SQLException {
        // The schema name is always "Spark", whatever the catalog.
        Schema schema = new Schema("Spark");
        List<String> databases = new ArrayList<>();
        // All database names are read and this result set is closed before any per-database query
        // opens another one.
        try (ResultSet schemas = metaData.getSchemas()) {
            while (schemas.next()) {
                databases.add(schemas.getString("TABLE_SCHEM"));
            }
        }
        for (String database : databases) {
            Keyspace keyspace = new Keyspace(removeCaseSensitivity(database));
            List<Table> tables = new ArrayList<>();
            List<View> views = new ArrayList<>();
            // "%" matches every table name, and a null type array asks for tables of every type.
            try (ResultSet tableRows = metaData.getTables(catalog, database, "%", null)) {
                while (tableRows.next()) {
                    String name = removeCaseSensitivity(tableRows.getString("TABLE_NAME"));
                    String type = tableRows.getString("TABLE_TYPE");
                    // A type containing VIEW, in any case, makes a view. A null TABLE_TYPE or any
                    // other value makes a table.
                    if (type != null && type.toUpperCase(Locale.ROOT).contains("VIEW")) {
                        views.add(new View(name));
                    } else {
                        tables.add(new Table(name));
                    }
                }
            }
            for (Table table : tables) {
                // The column lookup uses the database name as JDBC reported it, but the table's
                // lowercased name. The key lookup uses the lowercased keyspace name.
                addColumns(database, table);
                addKeys(keyspace.getName(), table);
            }
            for (View view : views) {
                addColumns(database, view);
            }
            keyspace.setTables(tables);
            keyspace.setViews(views);
            schema.getKeyspaces().add(keyspace);
        }
        return schema;
    }

    private void addColumns(String database, Table table) throws SQLException {
        List<Column> columns = new ArrayList<>();
        // "%" matches every column of the table.
        try (ResultSet columnRows = metaData.getColumns(catalog, database, table.getName(), "%")) {
            while (columnRows.next()) {
                Column column = new Column(removeCaseSensitivity(columnRows.getString("COLUMN_NAME")));
                column.setCqlDataType(toCQLDataType(columnRows.getString("TYPE_NAME")));
                columns.add(column);
            }
        }
        table.setColumns(columns);
    }

    private void addKeys(String keyspaceName, Table table) {
        // If there is no session, or the keyspace or table is unknown to the cluster, the method
        // returns without keys and without an error.
        KeyspaceMetadata keyspaceMetadata = clusterSession == null ? null
                : clusterSession.getDriverMetadata().getKeyspace(keyspaceName);
        TableMetadata tableMetadata = keyspaceMetadata == null ? null : keyspaceMetadata.getTable(table.getName());
        if (tableMetadata == null) {
            return;
        }
        for (ColumnMetadata key : tableMetadata.getPartitionKey()) {
            // Key columns that Spark does not list are skipped, so the key lists may be partial or
            // empty.
            table.getColumn(key.getName()).ifPresent(table.getPartitionKeys()::add);
        }
        for (ColumnMetadata key : tableMetadata.getClusteringColumns()) {
            table.getColumn(key.getName()).ifPresent(table.getClusteringKeys()::add);
        }
    }

    /** Spark SQL names are not case-sensitive: they are kept in lower case. */
    public static String removeCaseSensitivity(String name) {
        // A null name stays null instead of throwing.
        return name == null ? null : name.toLowerCase(Locale.ROOT);
    }

    /**
     * The CQL type of a Spark SQL type, e.g. "string" is text, "array<int>" list<int>,
     * "map<string,bigint>" map<text, bigint>; arrays, maps and structs are collections. A type with
     * no CQL counterpart keeps its Spark name.
     */
    public static CQLDataType toCQLDataType(String sparkType) {
        // Trimming and lowercasing first make " ARRAY<INT> " map the same way as "array<int>".
        String type = sparkType.trim().toLowerCase(Locale.ROOT);
        int open = type.indexOf('<');
        // Any parenthesised part is dropped from the base, so "decimal(10,2)" becomes "decimal"
        // and "varchar(20)" becomes "varchar", which maps to text.
        String base = (open < 0 ? type : type.substring(0, open)).replaceAll("\\(.*\\)", "").trim();
        // Arguments run from the first '<' to the last '>'. For example, "map<string,array<int>>"
        // yields "string,array<int>", which is split into ["string", "array<int>"].
        List<String> arguments = open < 0 ? new ArrayList<>() : splitArguments(type.substring(open + 1, type.lastIndexOf('>')));
        switch (base) {
        case "array":
            // Each argument is translated recursively, so "array<array<long>>" becomes
            // list<list<bigint>>.
            return new CQLDataType(String.format("list<%s>", toCQLDataType(arguments.get(0)).getStringName()), true);
        case "map":
            return new CQLDataType(String.format("map<%s, %s>", toCQLDataType(arguments.get(0)).getStringName(),
                    toCQLDataType(arguments.get(1)).getStringName()), true);
        case "struct":
            // A struct keeps the whole normalised Spark text, for example "struct<a:int>", and is
            // marked as a collection.
            return new CQLDataType(type, true);
        case "string":
        case "varchar":
        case "char":
            return new CQLDataType("text", false);
        case "integer":
            return new CQLDataType("int", false);
        case "long":
            return new CQLDataType("bigint", false);
        case "real":
            return new CQLDataType("float", false);
        case "binary":
            return new CQLDataType("blob", false);
        default:
            // Any other base passes through unchanged and is not a collection. For example, "int",
            // "double" and "timestamp" stay as they are.
            return new CQLDataType(base, false);
        }
    }

    /** The comma-separated arguments of a type, split at the top level only. */
    private static List<String> splitArguments(String arguments) {
        List<String> parts = new ArrayList<>();
        // depth counts the open '<' and '(' brackets, so commas inside nested types do not split.
        // For example, "string,struct<a:int,b:int>" gives ["string", "struct<a:int,b:int>"].
        int depth = 0;
        int start = 0;
        for (int i = 0; i < arguments.length(); i++) {
            char c = arguments.charAt(i);
            if (c == '<' || c == '(') {
                depth++;
            } else if (c == '>' || c == ')') {
                depth--;
            } else if (c == ',' && depth == 0) {
                parts.add(arguments.substring(start, i).trim());
                start = i + 1;
            }
        }
        // The text after the last top-level comma is always added, so an empty input gives a
        // single empty string.
        parts.add(arguments.substring(start).trim());
        return parts;
    }
}
