/*
 * A Schema is built from driver Metadata in one pass. The constructor takes the metadata, and the
 * setters supply what that metadata does not hold: roles, search index schemas, and the graph and
 * Spark SQL flags and status. build() then walks every keyspace. The setters must run before
 * build(), because build() reads the fields only at that moment. An unset list stays empty, the
 * flags stay false and the Spark SQL status stays null. Columns, UDT fields and function arguments
 * all get their types through the one dataType helper.
 */
package com.datastax.studio.client.cql;

import com.datastax.driver.core.AggregateMetadata;
import com.datastax.driver.core.ColumnMetadata;
import com.datastax.driver.core.DataType;
import com.datastax.driver.core.FunctionMetadata;
import com.datastax.driver.core.KeyspaceMetadata;
import com.datastax.driver.core.MaterializedViewMetadata;
import com.datastax.driver.core.Metadata;
import com.datastax.driver.core.TableMetadata;
import com.datastax.driver.core.UserType;
import com.datastax.studio.client.AlwaysOnSqlStatus;
import com.datastax.studio.schema.CQLDataType;
import com.datastax.studio.schema.Column;
import com.datastax.studio.schema.Function;
import com.datastax.studio.schema.Index;
import com.datastax.studio.schema.Keyspace;
import com.datastax.studio.schema.Schema;
import com.datastax.studio.schema.Table;
import com.datastax.studio.schema.UserDefinedType;
import com.datastax.studio.schema.UserOrRole;
import com.datastax.studio.schema.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.tuple.Triple;

/**
 * Builds the CQL schema of a cluster from the driver's metadata: its keyspaces with their tables
 * (columns, keys, indexes, search index schema), materialized views, user-defined types,
 * functions and aggregates, each with the CQL that creates it; and the cluster's roles and what it
 * offers (graph, Spark SQL).
 */
public class CQLSchemaBuilder {
    /** Types whose cells have no ttl or writetime of their own. */
    private static final Set<DataType.Name> COLLECTIONS =
            EnumSet.of(DataType.Name.LIST, DataType.Name.SET, DataType.Name.MAP, DataType.Name.UDT);

    private final Metadata metadata;
    /**
     * Starts empty rather than null, so build() works when setUserMetadata is never called.
     */
    private List<UserOrRole> userMetadata = Collections.emptyList();
    /** (keyspace, table, search index schema) */
    private List<Triple<String, String, String>> searchMetadata = Collections.emptyList();
    private boolean graphEnabled;
    private boolean sparkSqlEnabled;
    /**
     * Stays null unless setSparkSqlStatus is called, and build() copies it into the schema as it
     * is.
     */
    private AlwaysOnSqlStatus sparkSqlStatus;

    public CQLSchemaBuilder(Metadata metadata) {
        this.metadata = metadata;
    }

    public void setUserMetadata(List<UserOrRole> userMetadata) {
        this.userMetadata = userMetadata;
    }

    public void setSearchMetadata(List<Triple<String, String, String>> searchMetadata) {
        this.searchMetadata = searchMetadata;
    }

    public void setGraphEnabled(boolean graphEnabled) {
        this.graphEnabled = graphEnabled;
    }

    public void setSparkSqlEnabled(boolean sparkSqlEnabled) {
        this.sparkSqlEnabled = sparkSqlEnabled;
    }

    public void setSparkSqlStatus(AlwaysOnSqlStatus sparkSqlStatus) {
        this.sparkSqlStatus = sparkSqlStatus;
    }

    public Schema build() {
        // The schema is named after the cluster and records the partitioner reported by the
        // driver.
        Schema schema = new Schema(metadata.getClusterName());
        schema.setPartitioner(metadata.getPartitioner());
        List<Keyspace> keyspaces = new ArrayList<>();
        // Keyspaces keep the order in which the driver metadata returns them.
        metadata.getKeyspaces().forEach(keyspaceMetadata -> keyspaces.add(keyspace(keyspaceMetadata)));
        schema.setKeyspaces(keyspaces);
        schema.setUsers(userMetadata);
        schema.setGraphEnabled(graphEnabled);
        schema.setSparkSqlEnabled(sparkSqlEnabled);
        schema.setSparkSqlStatus(sparkSqlStatus);
        return schema;
    }

    private Keyspace keyspace(KeyspaceMetadata keyspaceMetadata) {
        Keyspace keyspace = new Keyspace(keyspaceMetadata.getName());
        keyspace.setDescribeStatement(keyspaceMetadata.exportAsString());
        List<Table> tables = new ArrayList<>();
        for (TableMetadata tableMetadata : keyspaceMetadata.getTables()) {
            Table table = new Table(tableMetadata.getName());
            table.setDescribeStatement(tableMetadata.exportAsString());
            addColumns(table, tableMetadata.getColumns(), tableMetadata.getPartitionKey(),
                    tableMetadata.getClusteringColumns());
            // Indexes take their CQL from asCQLQuery, while tables, views, types, functions and
            // aggregates take theirs from exportAsString.
            tableMetadata.getIndexes().forEach(indexMetadata -> {
                Index index = new Index(indexMetadata.getName());
                index.setDescribeStatement(indexMetadata.asCQLQuery());
                table.getIndexes().add(index);
            });
            // Keyspace and table names must both match exactly, case included, for a search entry
            // to apply. When several triples match, only the first is used, and a table with no
            // match gets no search index schema.
            searchMetadata.stream()
                    .filter(search -> search.getLeft().equals(keyspace.getName()) && search.getMiddle().equals(table.getName()))
                    .findFirst()
                    .ifPresent(search -> table.setSearchIndexSchema(search.getRight()));
            tables.add(table);
        }
        keyspace.setTables(tables);

        List<View> views = new ArrayList<>();
        for (MaterializedViewMetadata viewMetadata : keyspaceMetadata.getMaterializedViews()) {
            View view = new View(viewMetadata.getName());
            view.setDescribeStatement(viewMetadata.exportAsString());
            // A View is passed where addColumns takes a Table, so view columns and keys are filled
            // in the same way as a table's.
            addColumns(view, viewMetadata.getColumns(), viewMetadata.getPartitionKey(),
                    viewMetadata.getClusteringColumns());
            views.add(view);
        }
        keyspace.setViews(views);

        for (UserType userType : keyspaceMetadata.getUserTypes()) {
            UserDefinedType type = new UserDefinedType(userType.getTypeName());
            type.setDescribeStatement(userType.exportAsString());
            // UDT fields become plain columns, so they never appear in the partition or clustering
            // key lists.
            userType.forEach(field -> type.getFields().add(column(field.getName(), field.getType())));
            keyspace.getUserDefinedTypes().add(type);
        }

        for (FunctionMetadata functionMetadata : keyspaceMetadata.getFunctions()) {
            Function function = new Function(functionMetadata.getSimpleName());
            function.setDescribeStatement(functionMetadata.exportAsString());
            // Function arguments are keyed by their declared names.
            functionMetadata.getArguments().forEach((name, type) -> function.getArguments().put(name, dataType(type)));
            keyspace.getFunctions().add(function);
        }

        for (AggregateMetadata aggregateMetadata : keyspaceMetadata.getAggregates()) {
            Function aggregate = new Function(aggregateMetadata.getSimpleName());
            aggregate.setDescribeStatement(aggregateMetadata.exportAsString());
            List<DataType> argumentTypes = aggregateMetadata.getArgumentTypes();
            // Aggregate metadata gives only argument types, so each argument is keyed by its
            // position. For example, an aggregate over (int, bigint) becomes {"0": int, "1":
            // bigint}.
            for (int i = 0; i < argumentTypes.size(); i++) {
                aggregate.getArguments().put(String.valueOf(i), dataType(argumentTypes.get(i)));
            }
            keyspace.getAggregates().add(aggregate);
        }
        return keyspace;
    }

    private static void addColumns(Table table, List<ColumnMetadata> columns, List<ColumnMetadata> partitionKey,
                                   List<ColumnMetadata> clusteringColumns) {
        List<Column> tableColumns = new ArrayList<>();
        columns.forEach(columnMetadata -> tableColumns.add(column(columnMetadata.getName(), columnMetadata.getType())));
        table.setColumns(tableColumns);
        // Keys are the Column objects just set, looked up by name, so setColumns must come first.
        // If a key name is missing from the columns, get() throws NoSuchElementException.
        partitionKey.forEach(key -> table.getPartitionKeys().add(table.getColumn(key.getName()).get()));
        clusteringColumns.forEach(key -> table.getClusteringKeys().add(table.getColumn(key.getName()).get()));
    }

    private static Column column(String name, DataType type) {
        Column column = new Column(name);
        column.setCqlDataType(dataType(type));
        return column;
    }

    private static CQLDataType dataType(DataType type) {
        // The name is the driver's text for the type. For example, a list<int> column gives
        // CQLDataType("list<int>", true), while int gives false. TUPLE is not in COLLECTIONS, so
        // tuples get false.
        return new CQLDataType(type.toString(), COLLECTIONS.contains(type.getName()));
    }
}
