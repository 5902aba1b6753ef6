/*
 * Finds and connects to a DSE cluster's AlwaysOn SQL server, tracks that server's status, and
 * builds a Spark SQL schema over the live connection. It overrides hooks of
 * ClusterCapabilityAccess. It supplies the CQL call that reports the server address and turns the
 * returned row into a host/port pair. On a failed lookup or connection it decides whether to
 * requeue another lookup, by moving featureServerLookupStatus from running to queued. Status comes
 * from dse_analytics.alwayson_sql_info, and a change between two readings is published on the
 * event bus. Schema building runs SHOW TABLES, DESCRIBE, SHOW CREATE and cache-table CQL queries
 * one after another, joining each before the next starts.
 */
package com.datastax.studio.client.sparksql;

import com.datastax.driver.core.KeyspaceMetadata;
import com.datastax.driver.core.Row;
import com.datastax.driver.core.TableMetadata;
import com.datastax.driver.core.VersionNumber;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.events.SparkSQLConnectionClosed;
import com.datastax.studio.application.events.SparkSQLConnectionOpened;
import com.datastax.studio.application.events.SparkSqlStatusChanged;
import com.datastax.studio.cassandra.CQLExecutionResults;
import com.datastax.studio.cassandra.MetadataUtil;
import com.datastax.studio.cassandra.Session;
import com.datastax.studio.client.AlwaysOnSqlStatus;
import com.datastax.studio.client.ClusterCapabilityAccess;
import com.datastax.studio.client.ConnectionProvider;
import com.datastax.studio.common.errors.StudioError;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.schema.Column;
import com.datastax.studio.schema.Keyspace;
import com.datastax.studio.schema.Schema;
import com.datastax.studio.schema.Table;
import com.datastax.studio.schema.View;

import java.net.URI;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SparkSqlCapabilityAccess extends ClusterCapabilityAccess<SparkSqlExecutionRequest, ResultSet> {
    private static final Logger logger = LoggerFactory.getLogger(SparkSqlCapabilityAccess.class);
    /**
     * Caps retries after "Connection refused". The counter is reset only in
     * notifyListenersConnected, so after 50 refusals without a successful connect, that path
     * queues no more lookups.
     */
    private static final int MAX_CONNECTION_REFUSED_RETRY_ATTEMPTS = 50;

    private final EventBus eventBus;

    /**
     * The last status seen by getSparkSqlStatusWithChangeNotification. Null means there is no
     * baseline yet, so the first reading after construction or a connect never publishes a change
     * event.
     */
    private AlwaysOnSqlStatus lastAossStatus;
    /**
     * The number of refused connections since the last connect, compared against
     * MAX_CONNECTION_REFUSED_RETRY_ATTEMPTS.
     */
    private int connectionRefusedAttempts;

    public SparkSqlCapabilityAccess(ScheduledExecutorService executor, Session clusterSession, ConnectionProvider<SparkSqlConnection> sparkSqlConnectionProvider, ConnectionConfiguration config, EventBus eventBus) {
        super(config, executor, clusterSession, sparkSqlConnectionProvider);
        this.eventBus = eventBus;
    }

    @Override
    protected String getServerTypeName() {
        return "AlwaysOn SQL service";
    }

    @Override
    protected String getResourceLocationCQLQueryString() {
        // The procedure is chosen by DSE version. The newer call returns an address that may carry
        // a port. The older one returns the Spark master URI, of which only the host is used.
        return supportsGetAlwaysOnSqlAddressCommand() ?
                "CALL DseClientTool.getAlwaysOnSqlAddress()" :
                "CALL DseClientTool.getSparkMasterAddress()";
    }

    private boolean supportsGetAlwaysOnSqlAddressCommand() {
        VersionNumber dseVersion = MetadataUtil.getRealDSEVersion(clusterSession.getDriverMetadata());
        // The comparison is strict, but a pre-release tag sorts below its release, so 6.0.0 itself
        // qualifies because 6.0.0 > 6.0.0-0. An unknown (null) version falls back to the Spark
        // master call.
        return dseVersion != null && dseVersion.compareTo(VersionNumber.parse("6.0.0-0")) > 0;
    }

    @Override
    protected int getDefaultPort() {
        // This port is used when the AlwaysOn SQL address carries no port, and always on the Spark
        // master path.
        return 10000;
    }

    @Override
    protected void notifyListenersDisconnected() {
        // Events are keyed by configuration id, so nothing is published without one.
        if (config.getId() != null) {
            eventBus.publish(new SparkSQLConnectionClosed(config.getId()));
        }
    }

    @Override
    protected void notifyListenersConnected() {
        // A fresh connection clears the status baseline and the refused-retry count. A later
        // outage then starts with all 50 retries available and no stale change event.
        lastAossStatus = null;
        connectionRefusedAttempts = 0;

        if (config.getId() != null) {
            eventBus.publish(new SparkSQLConnectionOpened(config.getId()));
        }
    }

    @Override
    protected StudioError serverNotAvailable() {
        // With a single argument, String.join returns that one line unchanged.
        return StudioError.gatewayTimeout(String.join("\n",
                "The AlwaysOn SQL service is not available."
        ));
    }

    /**
     * Used only in log messages. It repeats the version check from
     * getResourceLocationCQLQueryString, so both name the same procedure.
     */
    private String rpcCallName() {
        if (supportsGetAlwaysOnSqlAddressCommand()) {
            return "getAlwaysOnSqlAddress";
        }
        return "getSparkMasterAddress";
    }

    @Override
    protected Optional<Pair<String, Integer>> getServerLocationAddress(Session clusterSession, CQLExecutionResults executionResults) {
        com.datastax.driver.core.ResultSet rows = executionResults.getResultSet();

        // Only the first row is read. An empty result means no address, and the method returns
        // empty.
        Row row = rows.one();
        if (row == null) {
            logger.warn("{} {} returned no results", getServerTypeName(), rpcCallName());
            return Optional.empty();
        }

        String serverHost;
        Optional<String> maybeMatchingHost;
        Integer serverPort;

        if (supportsGetAlwaysOnSqlAddressCommand()) {
            String result = row.getString("result");
            if (StringUtils.isEmpty(result)) {
                logger.warn("{} {} returned empty result", getServerTypeName(), rpcCallName());
                return Optional.empty();
            }
            int portSeparator = result.lastIndexOf(':');
            serverHost = StringUtils.removeEnd(StringUtils.removeStart(
                    portSeparator < 0 ? result : result.substring(0, portSeparator), "["), "]");
            maybeMatchingHost = clusterSession.matchingServerHost(serverHost);
            serverPort = portSeparator < 0 ? getDefaultPort() : Integer.parseInt(result.substring(portSeparator + 1));
        } else {
            String sparkMasterUri = row.getString("result");
            if (StringUtils.isEmpty(sparkMasterUri)) {
                logger.warn("{} {} returned empty result", getServerTypeName(), rpcCallName());
                return Optional.empty();
            }
            serverHost = URI.create(sparkMasterUri).getHost();
            maybeMatchingHost = clusterSession.matchingServerHost(serverHost);
            serverPort = getDefaultPort();
        }

        logger.debug("{} {} returned {}:{}", getServerTypeName(), rpcCallName(), maybeMatchingHost.orElse("null"), serverPort);
        // A host with no match in the cluster session yields empty, the same as a missing or empty
        // result.
        if (!maybeMatchingHost.isPresent()) {
            logger.warn("{} host not recognized: {}", getServerTypeName(), serverHost);
            return Optional.empty();
        }

        return Optional.of(Pair.of(maybeMatchingHost.get(), serverPort));
    }

    @Override
    protected SparkSqlConnection handleFeatureServerLookupFailure() {
        // This reads the status and publishes SparkSqlStatusChanged if it differs from the
        // previous reading.
        AlwaysOnSqlStatus aossStatus = getSparkSqlStatusWithChangeNotification();

        // Only these three states requeue a lookup. Any other status, such as UNAVAILABLE when the
        // keyspace or table is missing, ends the lookup here.
        if (AlwaysOnSqlStatus.STOPPED_AUTO_RESTART == aossStatus || AlwaysOnSqlStatus.STARTING == aossStatus ||
                AlwaysOnSqlStatus.RUNNING == aossStatus) {
            logger.debug("{} server lookup failed, status={}; retrying", getServerTypeName(), aossStatus.name());
            waitAndQueueAnotherLookup();
        } else {
            logger.debug("{} server lookup failed, status={}; ending lookup", getServerTypeName(), aossStatus);
        }

        // Both branches return null. A retry happens only through the requeued lookup status,
        // never through the return value.
        return null;
    }

    /**
     * Sleeps 500 ms on the calling thread, then moves the status from LOOKUP_RUNNING to
     * LOOKUP_QUEUED. compareAndSet leaves the status untouched if it is no longer LOOKUP_RUNNING.
     */
    private void waitAndQueueAnotherLookup() {
        try {
            //wait .5 seconds to lessen the load of a tight retry loop
            Thread.sleep(500L);
            logger.debug("{} Queueing server lookup retry", getServerTypeName());
            featureServerLookupStatus.compareAndSet(
                    LookupStatus.LOOKUP_RUNNING,
                    LookupStatus.LOOKUP_QUEUED);
        } catch (InterruptedException e) {
            // Restores the interrupt flag. The status is not requeued in this case, so the lookup
            // ends.
            Thread.currentThread().interrupt();
            logger.warn(String.format("%s exception", getServerTypeName()), e);
        }
    }

    @Override
    protected SparkSqlConnection handleFeatureServerConnectionFailure(Exception connectionException) {
        // Only exceptions whose message contains "Connection refused" retry. A null exception, a
        // null message or any other failure returns null without queueing.
        if (connectionException != null && connectionException.getMessage() != null
                && connectionException.getMessage().contains("Connection refused")) {
            // The status is fetched only for the log lines. Unlike the lookup-failure path, it
            // publishes no change event and does not affect the decision.
            AlwaysOnSqlStatus aossStatus = getSparkSqlStatus().join();
            // The counter runs 0 to 49 before incrementing, so there are 50 retries. Each waits
            // 500 ms, about 25 seconds of sleeping in total before giving up.
            if (connectionRefusedAttempts < MAX_CONNECTION_REFUSED_RETRY_ATTEMPTS) {
                connectionRefusedAttempts++;
                logger.debug("{} Retrying after connection refused, status={}, retry={}", getServerTypeName(), aossStatus,
                        connectionRefusedAttempts);
                waitAndQueueAnotherLookup();
            } else {
                logger.debug("{} Maximum connection refused retry attempts exceeded, status={}, attempts={}",
                        getServerTypeName(), aossStatus, connectionRefusedAttempts);
            }
        }

        return null;
    }

    private AlwaysOnSqlStatus getSparkSqlStatusWithChangeNotification() {
        AlwaysOnSqlStatus aossStatus = getSparkSqlStatus().join();
        // An event is published only on a real transition after a baseline exists; the first
        // reading just records the status.
        if (lastAossStatus != null && lastAossStatus != aossStatus) {
            this.eventBus.publish(new SparkSqlStatusChanged(config.getId()));
        }

        lastAossStatus = aossStatus;
        return aossStatus;
    }

    /**
     * @return future that contains the AlwaysOnSqlStatus. The output will *always* contain a value.
     * If it cannot talk to the cluster, it will return UNAVAILABLE.
     */
    public CompletableFuture<AlwaysOnSqlStatus> getSparkSqlStatus() {
        // Both checks use the driver's cached schema metadata, so no query is sent to a cluster
        // without the table. Each returns a future that is already complete.
        KeyspaceMetadata analyticsKeyspace = clusterSession.getDriverMetadata().getKeyspace("dse_analytics");
        if (analyticsKeyspace == null) {
            logger.debug("{} unavailable; keyspace dse_analytics does not exist", getServerTypeName());
            CompletableFuture<AlwaysOnSqlStatus> future = new CompletableFuture<>();
            future.complete(AlwaysOnSqlStatus.UNAVAILABLE);
            return future;
        }

        TableMetadata statusTable = analyticsKeyspace.getTable("alwayson_sql_info");
        if (statusTable == null) {
            logger.debug("{} unavailable; table dse_analytics.alwayson_sql_info does not exist", getServerTypeName());
            CompletableFuture<AlwaysOnSqlStatus> future = new CompletableFuture<>();
            future.complete(AlwaysOnSqlStatus.UNAVAILABLE);
            return future;
        }

        String query = "SELECT * FROM dse_analytics.alwayson_sql_info;";

        // handle turns every outcome, including an exception, into a status, so this future never
        // completes exceptionally.
        return clusterSession.executeCQLAsync(query)
                .handle((maybeCqlExecutionResults, throwable) -> {
                    if (maybeCqlExecutionResults != null) {
                        if (maybeCqlExecutionResults.isPresent()) {
                            CQLExecutionResults cqlExecutionResults = maybeCqlExecutionResults.get();
                            com.datastax.driver.core.ResultSet rows = cqlExecutionResults.getResultSet();
                            Row row = rows.one();
                            if (row == null) {
                                logger.warn("{} unavailable; no results rows from dse_analytics.alwayson_sql_info",
                                        getServerTypeName());
                                return AlwaysOnSqlStatus.UNAVAILABLE;
                            }

                            // Only the first row's status byte is used. Its mapping to a value
                            // lives in AlwaysOnSqlStatus.fromStatus.
                            return AlwaysOnSqlStatus.fromStatus(row.getByte("status"));
                        }

                        logger.warn("{} unavailable; no execution results from dse_analytics.alwayson_sql_info",
                                getServerTypeName());
                        return AlwaysOnSqlStatus.UNAVAILABLE;
                    }

                    // Note that *any* failure results in this check failing.
                    logger.warn(String.format("%s execution exception querying dse_analytics.alwayson_sql_info", getServerTypeName()),
                            throwable);
                    return AlwaysOnSqlStatus.UNAVAILABLE;
                });
    }

    /**
     * supplyAsync without an executor runs on the common ForkJoinPool. With no connection the
     * result is the empty schema named "Spark". An SQLException keeps whatever schema had been
     * assigned before it was thrown.
     */
    public CompletableFuture<Schema> getSparkSqlSchema() {
        return CompletableFuture.supplyAsync(() -> {
            Schema sparkSqlSchema = new Schema("Spark");

            if (connection != null) {
                try {
                    SparkSqlConnection sparkSqlConnection = (SparkSqlConnection) this.connection;
                    String catalog = sparkSqlConnection.getCatalog();
                    DatabaseMetaData databaseMetaData = sparkSqlConnection.getDriverMetadata();

                    SparkSqlSchemaBuilder sparkSqlSchemaBuilder =
                            new SparkSqlSchemaBuilder(catalog, databaseMetaData, this.clusterSession);
                    sparkSqlSchema = sparkSqlSchemaBuilder.build();

                    // The order matters. Temp tables must be appended first so
                    // separateTablesAndViews can route them by isTemporary without SHOW CREATE.
                    // Cache flags come last so they land on the final Table and View objects,
                    // because views are newly created during separation.
                    identifyTempTables(sparkSqlSchema);
                    separateTablesAndViews(sparkSqlSchema);
                    identifyDsePersistentCacheTables(sparkSqlSchema);
                } catch (SQLException e) {
                    logger.warn("Error getting Spark SQL Schema", e);
                }
            }

            return sparkSqlSchema;
        });
    }

    /**
     * Reads a DESCRIBE result to its end. Each row's col_name and data_type become one Column,
     * with the name normalized and the type converted to a CQL type.
     */
    private List<Column> getColumns(ResultSet resultSet) throws SQLException {
        List<Column> columns = new ArrayList<>();
        while (resultSet.next()) {
            String columnName = resultSet.getString("col_name");
            Column column = new Column(SparkSqlSchemaBuilder.removeCaseSensitivity(columnName));
            column.setCqlDataType(SparkSqlSchemaBuilder.toCQLDataType(resultSet.getString("data_type")));

            columns.add(column);
        }

        return columns;
    }

    private void identifyTempTables(Schema sparkSqlSchema) {
        // Only the 'default' database is checked for temporary tables.
        List<SerializedSparkSQLStatement> showTables = Collections.singletonList(new SerializedSparkSQLStatement("SHOW TABLES IN default"));
        SparkSqlExecutionRequest showTablesRequest = new SparkSqlExecutionRequest(showTables);

        // The Spark SQL temp tables are pulled here using a Spark SQL statement.
        final Set<String> tempTableNames = new HashSet<>();
        // join blocks until the listing finishes. An exception or an empty result leaves the set
        // empty, so no temp tables are added.
        this.submitAsync(showTablesRequest)
                .handle((rs, throwable) -> {
                    if (rs != null && rs.isPresent()) {
                        try (ResultSet resultSet = rs.get()) {
                            while (resultSet.next()) {
                                String tableName = SparkSqlSchemaBuilder.removeCaseSensitivity(resultSet.getString("tableName"));
                                boolean isTemporary = resultSet.getBoolean("isTemporary");

                                if (isTemporary) {
                                    tempTableNames.add(tableName);
                                }
                            }
                        } catch (SQLException e) {
                            logger.warn("Error getting Spark SQL temporary table data", e);
                        }
                    }

                    return null;
                }).join();

        // Add description of temporary tables
        Map<String, List<Column>> tempTableCols = new HashMap<>();
        // Runs one DESCRIBE per temp table, sequentially. A table whose describe fails is missing
        // from tempTableCols and so is never added to the schema.
        tempTableNames.forEach(table ->
        {
            List<SerializedSparkSQLStatement> descTable = Collections.singletonList(new SerializedSparkSQLStatement(String.format("DESCRIBE TABLE %s", table)));
            SparkSqlExecutionRequest descTableRequest = new SparkSqlExecutionRequest(descTable);
            submitAsync(descTableRequest)
                    .handle((rs, throwable) -> {
                        if (rs != null && rs.isPresent()) {
                            try (ResultSet resultSet = rs.get()) {
                                tempTableCols.put(table, getColumns(resultSet));
                            } catch (SQLException e) {
                                logger.warn(String.format("Error getting Spark SQL temporary table column data for %s", table), e);
                            }
                        }

                        return null;
                    }).join();
        });

        // Every described temp table is appended to every database in the schema. Each database
        // gets its own Table object and its own copy of the column list.
        sparkSqlSchema.getKeyspaces().forEach(database -> {
            List<Table> dbTables = new LinkedList<>();
            dbTables.addAll(database.getTables());
            tempTableCols.forEach((tableName, columns) -> {
                Table tempTable = new Table(tableName);
                tempTable.setIsTemporary(true);
                tempTable.setColumns(new LinkedList<>(columns));
                dbTables.add(tempTable);
            });
            database.setTables(dbTables);
        });
    }

    private void separateTablesAndViews(Schema sparkSqlSchema) {
        sparkSqlSchema.getKeyspaces().forEach(database -> {
            List<Table> otherTables = new ArrayList<>();
            // Starts from the builder's existing views, so those are kept and views found through
            // SHOW CREATE are appended.
            List<View> regularViews = new ArrayList<>(database.getViews());

            database.getTables().forEach(table -> {
                // Temporary tables skip SHOW CREATE and always stay tables.
                if(table.getIsTemporary()) {
                    otherTables.add(table);
                } else {
                    List<SerializedSparkSQLStatement> showCreate = Collections.singletonList(new SerializedSparkSQLStatement(String.format(
                            "SHOW CREATE TABLE %s.%s", database.getName(), table.getName())));
                    SparkSqlExecutionRequest showCreateRequest = new SparkSqlExecutionRequest(showCreate);
                    submitAsync(showCreateRequest).handle((rs, throwable) -> {
                        if (rs != null && rs.isPresent()) {
                            try (ResultSet resultSet = rs.get()) {
                                while(resultSet.next()) {
                                    String createStmt = resultSet.getString("createtab_stmt");
                                    // A statement containing "CREATE VIEW" turns the table into a
                                    // View with the same columns. Any other row, including an
                                    // empty statement, keeps it as a table.
                                    if(StringUtils.isNotEmpty(createStmt) && createStmt.contains("CREATE VIEW")) {
                                        View view = new View(SparkSqlSchemaBuilder.removeCaseSensitivity(table.getName()));
                                        view.setColumns(table.getColumns());
                                        regularViews.add(view);
                                    } else {
                                        otherTables.add(table);
                                    }
                                }
                            } catch (SQLException e) {
                                // On SQLException the table is added to neither list, so it drops
                                // out of the schema.
                                logger.warn(String.format("Error getting Spark SQL temporary table column data for %s.%s",
                                        database.getName(), table), e);
                            }
                        } else {
                            // With no result the table is kept as a table.
                            otherTables.add(table);
                        }
                        return null;
                    }).join();
                }
            });

            // Both lists replace the database's previous lists wholesale.
            database.setTables(otherTables);
            database.setViews(regularViews);
        });
    }

    private void identifyDsePersistentCacheTables(Schema sparkSqlSchema) {
        // A one-element array lets the lambda store the data center, because captured locals must
        // be effectively final.
        String[] localDC = new String[1];

        clusterSession.executeCQLAsync("SELECT data_center FROM system.local")
                .handle((maybeDCResults, throwable) -> {
                    if (maybeDCResults != null) {
                        // If the query fails or returns nothing, localDC[0] stays null. With
                        // several rows, the last one wins.
                        maybeDCResults.ifPresent(dcResults -> dcResults.getResultSet().forEach(row -> {
                            localDC[0] = row.getString("data_center");
                        }));
                    }

                    return null;
                })
        .join();

        clusterSession.executeCQLAsync("SELECT dc, database, cache_table FROM dse_analytics.alwayson_sql_cache_table")
                .handle((maybeCacheTableResults, throwable) -> {
                    if (maybeCacheTableResults != null) {
                        maybeCacheTableResults.ifPresent(cacheTableResults -> cacheTableResults.getResultSet().forEach(row -> {
                            String dcName = row.getString("dc");
                            // StringUtils.equals is null-safe, so with no local DC only rows whose
                            // dc is null match.
                            if(StringUtils.equals(localDC[0], dcName)) {
                                // Names are normalized the same way the schema builder does it, so
                                // the keyspace and table lookups compare like with like.
                                String databaseName = SparkSqlSchemaBuilder.removeCaseSensitivity(row.getString("database"));
                                String cacheTableName = SparkSqlSchemaBuilder.removeCaseSensitivity(row.getString("cache_table"));
                                Optional<Keyspace> maybeDatabase = sparkSqlSchema.getKeyspace(databaseName);

                                maybeDatabase.ifPresent(database -> {
                                    Optional<Table> maybeTable = database.getTables().stream().filter(t ->
                                            !t.getIsTemporary() && t.getName().equals(cacheTableName)).findFirst();
                                    maybeTable.ifPresent(table -> table.setIsPersistentCached(true));

                                    Optional<View> maybeView = database.getViews().stream().filter(v ->
                                            !v.getIsTemporary() && v.getName().equals(cacheTableName)).findFirst();
                                    maybeView.ifPresent(view -> view.setIsPersistentCached(true));
                                });
                            }
                        }));
                    }

                    return null;
                })
        .join();
    }
}
