/*
 * Runs the CQL text of a notebook cell and returns a notebook Result. The text is parsed into
 * statements, optionally narrowed to the editor selection, and turned into an execution request
 * against the connection's cached schema. The request is submitted through the client, which
 * blocks until done, and the driver results are converted into rows. If the client returns nothing
 * and the last statement is a DESCRIBE, the text is built locally from the schema instead. When
 * tracing is on, the driver's query trace is rebuilt as a timeline of events, and flagged requests
 * trigger a schema reload plus a schema-changed event.
 */
package com.datastax.studio.execution.cql;

import com.datastax.driver.core.QueryTrace;
import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.events.CQLSchemaChanged;
import com.datastax.studio.cassandra.CQLExecutionRequest;
import com.datastax.studio.cassandra.CQLExecutionResults;
import com.datastax.studio.cassandra.SerializedCQLStatement;
import com.datastax.studio.client.SchemaManager;
import com.datastax.studio.client.cql.CQLClient;
import com.datastax.studio.common.errors.StudioError;
import com.datastax.studio.ide.cql.cql.CqlStatement;
import com.datastax.studio.ide.cql.cql.DescribeStatement;
import com.datastax.studio.ide.cql.cql.KeyspaceEntity;
import com.datastax.studio.ide.cql.cql.SelectStatement;
import com.datastax.studio.ide.cql.cql.UseStatement;
import com.datastax.studio.ide.cql.util.ModelUtil;
import com.datastax.studio.notebook.model.CQLResultsData;
import com.datastax.studio.notebook.model.CQLTraceData;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.notebook.model.Result;
import com.datastax.studio.schema.Keyspace;
import com.datastax.studio.schema.Schema;
import com.datastax.studio.schema.SchemaEntity;
import com.datastax.studio.schema.Table;
import com.datastax.studio.settings.model.Settings;
import com.datastax.studio.settings.struct.CQLExecutionConfiguration;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
@Singleton
public class CQLExecutor {

    /**
     * Prefixes of trace event descriptions that count as coordinator-only work. A
     * coordinator-sourced event matching one of them is tagged COORDINATOR instead of BOTH. The
     * match uses startsWith, so the trailing space in "Parsing " is part of what must match.
     */
    public static final List<String> COORDINATOR_ACTIVITIES = ImmutableList.<String>builder().add("Parsing ", "Preparing statement", "Determining replicas",
            "Sending message", "Message received", "Enqueuing request", "Processing response").build();
    private static final Logger logger = LoggerFactory.getLogger(CQLExecutor.class);
    /**
     * Fallback text for a DESCRIBE that matches nothing. It doubles as a sentinel: a result still
     * equal to it gets no cqlsh note prepended.
     */
    private static final String DEFAULT_DESCRIBE_STRING = "Could not find schema element to describe";
    @Inject
    private CQLClient client;
    @Inject
    private Aggregates aggregates;
    @Inject
    private EventBus eventBus;
    @Inject
    private SchemaManager schemaManager;
    /**
     * Applied to every request as its overall timeout, separately from the per-configuration
     * timeoutMs. Unlike the flag below, the placeholder has no default value.
     */
    @Value("${executionTimeoutMs}")
    private int overallQueryTimeoutInMs;
    /**
     * When true, only statements that fall within the selection bounds passed to execute are run;
     * otherwise the whole cell runs.
     */
    @Value("${executeSelectionEnabled:false}")
    private boolean executeSelectionEnabled;

    public Result execute(String notebookId, String code, Optional<Integer> selectionStart, Optional<Integer> selectionEnd, String cqlKeyspace, String selectedCqlExecutionConfiguration) throws ExecutionException, InterruptedException {
        // Resolved first so that an unknown configuration name fails as forbidden before any
        // parsing, schema fetch or submission happens.
        CQLExecutionConfiguration executionConfiguration = findExecutionConfiguration(selectedCqlExecutionConfiguration);

        logger.trace("Executing: \n" + code);
        List<ParsedCQLStatement> parsedCQLStatements = ParsedCQLStatement.fromString(code);
        if (executeSelectionEnabled) {
            parsedCQLStatements = parsedCQLStatements.stream().filter(parsedCQLStatement -> parsedCQLStatement.inSelection(selectionStart, selectionEnd)).collect(Collectors.toList());
        }

        // An empty cell, an empty selection, or a cell holding only USE statements returns an
        // EMPTY result without contacting the cluster.
        if (!containsExecutableStatements(parsedCQLStatements)) {
            return new Result(Collections.emptyList(), Result.Type.EMPTY, false);
        }

        // Blocks on the schema future. The same snapshot drives keyspace lookups for the details
        // query and any local DESCRIBE output.
        Schema schema = client.getCQLSchema(notebookId).get();
        CQLExecutionRequest executionRequest = createExecutionRequest(schema, parsedCQLStatements, cqlKeyspace);
        executionRequest.setConsistencyLevel(executionConfiguration.consistencyLevel);
        executionRequest.setFetchSize(executionConfiguration.fetchSize);
        executionRequest.setTracingEnabled(executionConfiguration.trace);
        executionRequest.setTimeoutMs(executionConfiguration.timeoutMs);

        long start = System.currentTimeMillis();
        Optional<CQLExecutionResults> executionResults = client.submitCQLAsync(notebookId, executionRequest).get();
        Optional<DescribeStatement> maybeDescribeIsLastStatement = getDescribeIfLastStatement(parsedCQLStatements);

        // The forced schema reload runs inside the timed window, so its cost is included in the
        // reported duration.
        if (executionRequest.needsManualSchemaChange()) {
            scheduleCQLSchemaChangeNotification(notebookId);
        }
        long duration = System.currentTimeMillis() - start;

        Result clientResult = null;

        // Driver results take precedence; the local DESCRIBE text is used only when the client
        // returned nothing.
        if (executionResults.isPresent()) {
            clientResult = createClientResult(executionResults.get()).setDuration(duration);
        } else if (maybeDescribeIsLastStatement.isPresent()) {
            clientResult = createDescribeResult(schema, cqlKeyspace, maybeDescribeIsLastStatement.get());
        } else {
            throw new IllegalStateException("No result found from execution of last CQL statement");
        }

        if (executionConfiguration.trace && !executionRequest.getLastStatement().isDescribe()) {
            clientResult.setCqlTraceData(createTraceData(executionRequest.getLastStatement().getCqlStatement(), executionResults.get()));
        }

        return clientResult;

    }

    /**
     * Returns the last parsed statement only when it is a DESCRIBE; a null or empty list yields
     * empty.
     */
    private Optional<DescribeStatement> getDescribeIfLastStatement(List<ParsedCQLStatement> parsedCQLStatements) {
        Optional<DescribeStatement> maybeDescribe = Optional.empty();
        CqlStatement statement;
        if (parsedCQLStatements != null && parsedCQLStatements.size() > 0) {
            statement = parsedCQLStatements.get(parsedCQLStatements.size() - 1).getCqlStatement();
            if (statement instanceof DescribeStatement) {
                maybeDescribe = Optional.of((DescribeStatement) statement);
            }
        }

        return maybeDescribe;

    }

    /**
     * Branch order matters: cluster, keyspace, all-keyspaces and the list forms are checked before
     * single-element describes. Single-element describes (table, view, index, function, aggregate,
     * type) need the resolved keyspace to exist in the schema. Otherwise the fallback text is
     * returned.
     */
    private Result createDescribeResult(Schema associatedSchema, String defaultKeyspace, DescribeStatement describeStatement) {

        String keyspace = getKeyspaceFromDescribe(describeStatement, defaultKeyspace);
        // The keyspace comes from an explicit reference, then from the described function or
        // aggregate, and finally from the cell's default keyspace.
        Optional<Keyspace> maybeKeyspace = associatedSchema.getKeyspace(ModelUtil.stripName(keyspace));

        String describeString = DEFAULT_DESCRIBE_STRING;

        if (describeStatement.isDescribeCluster()) {
            describeString = describeCluster(associatedSchema);
        } else if (describeStatement.isKeyspaceDescribe()) {
            // describeKeyspace reads only the statement's own keyspace reference and ignores the
            // cell's default keyspace.
            describeString = describeKeyspace(associatedSchema, describeStatement, describeString);
        } else if (describeStatement.isDescribeAllKeyspaces()) {
            describeString = describeKeyspaces(associatedSchema);
        } else if (describeStatement.isDescribeAllTables() ||
                describeStatement.isDescribeAllFunctions() ||
                describeStatement.isDescribeAllAggregates() ||
                describeStatement.isDescribeAllTypes()) {
            // When maybeKeyspace is empty, for example DESCRIBE TABLES with no keyspace and a
            // default keyspace not found in the schema, buildFullDescribe lists every keyspace in
            // the schema.
            describeString = buildFullDescribe(describeStatement, associatedSchema, maybeKeyspace);
        } else {
            if (maybeKeyspace.isPresent()) {
                if (describeStatement.getTable() != null) {
                    describeString = describeSchemaEntity(describeStatement.getTable().getName(), maybeKeyspace.get().getTables(), describeString);
                } else if (describeStatement.getView() != null) {
                    describeString = describeSchemaEntity(describeStatement.getView().getName(), maybeKeyspace.get().getViews(), describeString);
                } else if (describeStatement.isIndexDescribe()) {
                    // Indexes are found by scanning each table of the keyspace for an index whose
                    // name equals the stripped requested name. findAny picks one table if several
                    // match.
                    Optional<Table> maybeTable = maybeKeyspace.get().getTables().stream().filter(t -> t.getIndexes().stream().anyMatch(index -> Objects.equals(index.getName(), ModelUtil.stripName(describeStatement.getIndex().getName())))).findAny();
                    if (maybeTable.isPresent()) {
                        describeString = describeSchemaEntity(describeStatement.getIndex().getName(), maybeTable.get().getIndexes(), describeString);
                    }
                } else if (describeStatement.getFunctionToDescribe() != null) {
                    describeString = describeSchemaEntity(describeStatement.getFunctionToDescribe().getName(), maybeKeyspace.get().getFunctions(), describeString);
                } else if (describeStatement.getAggregateToDescribe() != null) {
                    describeString = describeSchemaEntity(describeStatement.getAggregateToDescribe().getName(), maybeKeyspace.get().getAggregates(), describeString);
                } else if (describeStatement.getUserType() != null) {
                    describeString = describeSchemaEntity(describeStatement.getUserType().getName(), maybeKeyspace.get().getUserDefinedTypes(), describeString);
                }
            }
        }

        if (!Objects.equals(describeString, DEFAULT_DESCRIBE_STRING)) {
            describeString = "NOTE: DESCRIBE is a feature of cqlsh and is not a valid CQL statement. To inspect your schema, you can also use the Schema feature in the top right.\n\n" + describeString;
        }

        return new Result(Lists.newArrayList(describeString), Result.Type.STRING, false);
    }

    /**
     * Keyspace resolution order: the required reference, then the optional reference, then the
     * keyspace of the aggregate, then of the function. If all are null, the cell's default
     * keyspace is used.
     */
    private String getKeyspaceFromDescribe(DescribeStatement describeStatement, String defaultKeyspace) {
        KeyspaceEntity keyspace = describeStatement.getKeyspaceRef() != null ? describeStatement.getKeyspaceRef().getKeyspace()
                : describeStatement.getOptKeyspaceRef() != null ? describeStatement.getOptKeyspaceRef().getKeyspace()
                : null;

        if (keyspace == null) {//grab it from the element being described
            if (describeStatement.getAggregateToDescribe() != null) {
                keyspace = describeStatement.getAggregateToDescribe().getKeyspace();
            } else if (describeStatement.getFunctionToDescribe() != null) {
                keyspace = describeStatement.getFunctionToDescribe().getKeyspace();
            }
        }
        return keyspace != null ? keyspace.getName() : defaultKeyspace;
    }

    /**
     * Compares each entity's name exactly against the stripped requested name. It returns that
     * entity's DESCRIBE text, or the passed-in fallback when none matches.
     */
    private String describeSchemaEntity(String name, Collection<? extends SchemaEntity> entities, String describeString) {
        Optional<? extends SchemaEntity> maybeEntity = entities.stream().filter(entity -> entity.getName().equals(ModelUtil.stripName(name))).findAny();
        if (maybeEntity.isPresent()) {
            describeString = maybeEntity.get().getDescribeStatement();
        }
        return describeString;
    }

    private String describeCluster(Schema associatedSchema) {
        return "Cluster: " + associatedSchema.getName() + "\n" +
                "Partitioner: " + associatedSchema.getPartitioner() + "\n";
    }

    /**
     * Returns the keyspace's DESCRIBE text, or the passed-in fallback when the referenced keyspace
     * is not in the schema.
     */
    private String describeKeyspace(Schema associatedSchema, DescribeStatement describeStatement, String describeString) {
        String keyspaceName = describeStatement.getKeyspaceRef() != null ? describeStatement.getKeyspaceRef().getKeyspace().getName() : null;
        Optional<Keyspace> maybeKeyspace = associatedSchema.getKeyspace(ModelUtil.stripName(keyspaceName));

        if (maybeKeyspace.isPresent()) {
            describeString = maybeKeyspace.get().getDescribeStatement();
        }
        return describeString;
    }

    /**
     * Produces one escaped keyspace name per line, in the order the schema returns them.
     */
    private String describeKeyspaces(Schema associatedSchema) {
        StringBuilder builder = new StringBuilder();
        associatedSchema.getKeyspaces().stream().forEach(ks -> {
            builder.append(ModelUtil.escapeName(ks.getName()));
            builder.append("\n");
        });
        return builder.toString();
    }

    /**
     * With a resolved keyspace, only that keyspace is listed. Otherwise each keyspace gets a
     * "Keyspace <name>" title underlined with as many dashes as the title has characters (a
     * 11-character title gets 11 dashes), followed by its listing.
     */
    private String buildFullDescribe(DescribeStatement describeStatement, Schema associatedSchema, Optional<Keyspace> maybeKeyspace) {
        StringBuilder builder = new StringBuilder();
        if (maybeKeyspace.isPresent()) {
            buildFullDescribeWithinKeyspace(describeStatement, builder, maybeKeyspace.get());
        } else {
            associatedSchema.getKeyspaces().stream().forEach(ks -> {
                String keyspaceTitleChunk = "Keyspace ";
                keyspaceTitleChunk += ModelUtil.escapeName(ks.getName());
                builder.append(keyspaceTitleChunk);
                builder.append("\n");
                builder.append(StringUtils.repeat("-", keyspaceTitleChunk.length()));

                builder.append("\n");
                buildFullDescribeWithinKeyspace(describeStatement, builder, ks);
            });
        }
        return builder.toString();
    }

    /**
     * Aggregates and functions are printed as name(type, type) per line, with argument types in
     * the argument map's iteration order. Their names are appended as is, while tables and types
     * are escaped. Each call ends with a blank line to separate keyspace sections.
     */
    private void buildFullDescribeWithinKeyspace(DescribeStatement describeStatement, StringBuilder builder, Keyspace ks) {
        if (describeStatement.isDescribeAllAggregates() || describeStatement.isDescribeAllFunctions()) {
            (describeStatement.isDescribeAllAggregates() ? ks.getAggregates() : ks.getFunctions()).forEach(t -> {
                String functionName = t.getName();
                builder.append(functionName);
                builder.append("(");
                if (t.getArguments().size() > 0) {
                    List<String> types = Lists.newLinkedList();
                    t.getArguments().values()
                            .forEach(cqlDataType -> {
                                types.add(cqlDataType.getFunctionParameterString());
                            });
                    builder.append(StringUtils.join(types, ", "));
                }
                builder.append(")");
                builder.append("\n");
            });
        } else if (describeStatement.isDescribeAllTables()) {
            ks.getTables().forEach(t -> {
                describeSchemaEntityName(builder, t);
            });
        } else if (describeStatement.isDescribeAllTypes()) {
            ks.getUserDefinedTypes().forEach(t -> {
                describeSchemaEntityName(builder, t);
            });
        }

        builder.append("\n");
    }

    private void describeSchemaEntityName(StringBuilder builder, SchemaEntity t) {
        builder.append(ModelUtil.escapeName(t.getName()));
        builder.append("\n");
    }

    /**
     * Forces a schema reload for the notebook's connection and publishes it. When the notebook has
     * no connection, nothing is reloaded or published.
     */
    private void scheduleCQLSchemaChangeNotification(String notebookId) {
        String connectionId = getConnectionForNotebook(notebookId);
        if (connectionId != null) {
            Schema schema = schemaManager.forceCQLSchemaLoad(connectionId);
            eventBus.publish(new CQLSchemaChanged(connectionId, schema));
        }
    }

    /**
     * Returns the notebook's connection id, or null when the aggregate is null or has no
     * connection.
     */
    private String getConnectionForNotebook(String notebookId) {
        Notebook nb = aggregates.getOrCreate(Notebook.class, notebookId);
        return nb != null ? nb.getConnectionId().orElse(null) : null;
    }

    /**
     * Looks the configuration up by name in the aggregate stored under "settings". An unknown name
     * throws a forbidden StudioError.
     */
    private CQLExecutionConfiguration findExecutionConfiguration(String selectedCqlExecutionConfiguration) {
        return aggregates.getOrCreate(Settings.class, "settings")
                .find(selectedCqlExecutionConfiguration)
                .orElseThrow(() -> StudioError.forbidden(String.format("Invalid CQLExecutionConfiguration %s", selectedCqlExecutionConfiguration)));
    }

    /**
     * Precondition: the list is non-empty, because the last element is read unguarded; execute
     * ensures this via containsExecutableStatements. USE statements are never sent; they only
     * switch the keyspace applied to later statements. For example, "USE a; SELECT ...; USE b;
     * INSERT ..." yields two serialized statements, the SELECT bound to a and the INSERT bound to
     * b.
     */
    CQLExecutionRequest createExecutionRequest(Schema schema, List<ParsedCQLStatement> parsedCQLStatements, String defaultKeyspace) {
        ParsedCQLStatement lastStatement = parsedCQLStatements.get(parsedCQLStatements.size() - 1);

        String currentDefaultKeyspace = defaultKeyspace;
        List<SerializedCQLStatement> serializedCQLStatements = new ArrayList<>();
        for (ParsedCQLStatement parsedCQLStatement : parsedCQLStatements) {
            if (parsedCQLStatement.isUseStatement()) {
                currentDefaultKeyspace = parsedCQLStatement.getUseStatementKeyspace();
                continue;
            }
            // If only executing the last describe, ignore the other describes
            if (parsedCQLStatement.getCqlStatement() instanceof DescribeStatement && lastStatement != parsedCQLStatement) {
                continue;
            }

            // Mutates the parsed statement so serialization carries the keyspace that was current
            // at its position in the cell.
            parsedCQLStatement.setExplicitKeyspace(currentDefaultKeyspace);
            SerializedCQLStatement serialized = SerializedCQLStatement.createFrom(parsedCQLStatement);
            serializedCQLStatements.add(serialized);
        }

        CQLExecutionRequest executionRequest = new CQLExecutionRequest(serializedCQLStatements);
        executionRequest.setOverallQueryTimeoutMs(overallQueryTimeoutInMs);

        // The details query is built from the last parsed statement, which may be a USE or a
        // skipped DESCRIBE rather than a sent statement.
        createDetailsSelectStatement(executionRequest, lastStatement, schema);

        // The user/role DDL check covers every statement without a syntax error, including USE and
        // skipped describes, not only the serialized ones.
        List<CqlStatement> cqlStatements = parsedCQLStatements.stream()
                .filter(parsedStmt -> !parsedStmt.isSyntaxError())
                .map(ParsedCQLStatement::getCqlStatement)
                .collect(Collectors.toList());

        if (ModelUtil.containsUserOrRoleDDL(cqlStatements)) {
            executionRequest.setManualSchemaChangeRequest(true);
        }
        return executionRequest;
    }

    /**
     * Adds a details query only when the last statement supports one and both its keyspace and
     * table exist in the schema. supportsDetailsQuery must be true only for SELECT statements, or
     * the cast throws ClassCastException. A null serialization leaves the request without a
     * details query.
     */
    private void createDetailsSelectStatement(CQLExecutionRequest executionRequest, ParsedCQLStatement parsedCQLStatement, Schema schema) {
        if (parsedCQLStatement != null && parsedCQLStatement.supportsDetailsQuery()) {
            Optional<Keyspace> keyspace = schema.getKeyspace(parsedCQLStatement.getKeyspace());
            if (keyspace.isPresent()) {
                SelectStatement selectStatement = (SelectStatement) parsedCQLStatement.getCqlStatement();
                if (selectStatement != null && selectStatement.getTable() != null) {
                    Optional<Table> table = keyspace.get().getTable(selectStatement.getTable().getName());
                    if (table.isPresent()) {
                        String detailsSelectStatement = SelectDetailsUtil.injectSelectorsAndSerialize(table.get(), selectStatement);
                        if (detailsSelectStatement != null) {
                            executionRequest.setDetailsSelectStatement(new SerializedCQLStatement(detailsSelectStatement));
                        }
                    }
                }
            }
        }
    }


    /**
     * Result type is EMPTY when the converted data is empty and ROWS otherwise.
     */
    private Result createClientResult(CQLExecutionResults executionResults) {
        CQLResultsData cqlResultsData = CQLResultsData.buildCQLResults(executionResults);

        Result.Type type = cqlResultsData.isEmpty() ? Result.Type.EMPTY : Result.Type.ROWS;
        return new Result(cqlResultsData.getCQLRowData(), type, false);
    }

    /**
     * The coordinator address is an empty string when the trace reports no coordinator.
     */
    private CQLTraceData createTraceData(String cqlStatement, CQLExecutionResults executionResults) {

        QueryTrace queryTrace = getQueryTrace(executionResults);
        String coordinatorNodeAddress = "";
        if (queryTrace.getCoordinator() != null) {
            coordinatorNodeAddress = queryTrace.getCoordinator().getHostAddress();
        }
        return new CQLTraceData(
                getTraceID(executionResults),
                coordinatorNodeAddress,
                getTraceEvents(cqlStatement, queryTrace)
        );
    }

    /**
     * Builds a timeline in microseconds: a synthetic Execute event at trace start, one event per
     * driver event, and a final Request complete event. The driver event timestamps are in
     * milliseconds and are converted. endTime tracks the latest timestamp plus elapsed time seen.
     * For example, a start of 1000 ms gives 1,000,000 µs; with a 500 µs duration, completion is at
     * 1,000,500. An event at 1000 ms with 800 µs elapsed pushes endTime to 1,000,800.
     */
    private List<CQLTraceData.CQLTraceEvent> getTraceEvents(String cqlStatement, QueryTrace queryTrace) {
        List<CQLTraceData.CQLTraceEvent> traceEvents = new ArrayList<>();

        long endTime = TimeUnit.MILLISECONDS.toMicros(queryTrace.getStartedAt());
        long requestCopmletedAt = endTime + queryTrace.getDurationMicros();
        String coordinatorAddress = queryTrace.getCoordinator() != null ? queryTrace.getCoordinator().getHostAddress() : "";
        traceEvents.add(new CQLTraceData.CQLTraceEvent(String.format("Execute %s", ModelUtil.removeCommentsAndWhitespace(cqlStatement)),
                TimeUnit.MILLISECONDS.toMicros(queryTrace.getStartedAt()), "COORDINATOR", coordinatorAddress, 0, ""));

        InetAddress coordinatorNode = queryTrace.getCoordinator();
        for (QueryTrace.Event traceEvent : queryTrace.getEvents()) {
            long timestampMicros = TimeUnit.MILLISECONDS.toMicros(traceEvent.getTimestamp());

            int sourceElapsedMicros = traceEvent.getSourceElapsedMicros();
            if (timestampMicros + sourceElapsedMicros > endTime) {
                endTime = timestampMicros + sourceElapsedMicros;
            }
            traceEvents.add(new CQLTraceData.CQLTraceEvent(ModelUtil.removeCommentsAndWhitespace(traceEvent.getDescription()),
                    timestampMicros,
                    getSourceNodeRole(traceEvent, coordinatorNode),
                    traceEvent.getSource().getHostAddress(),
                    sourceElapsedMicros,
                    traceEvent.getThreadName()
            ));
        }

        // Index 0 is always the Execute event added above. Its elapsed time spans to the latest
        // event end, 800 µs in the example.
        traceEvents.get(0).sourceElapsedMicros = endTime - traceEvents.get(0).timestampMicros;
        // The elapsed value is endTime minus the completion time, 300 µs in the example. It is
        // zero or negative when no event ends after the reported duration.
        traceEvents.add(new CQLTraceData.CQLTraceEvent("Request complete", requestCopmletedAt, "COORDINATOR", coordinatorAddress, endTime - requestCopmletedAt, ""));

        return traceEvents;
    }

    /**
     * A coordinator-sourced event is COORDINATOR when its description has a coordinator prefix and
     * BOTH otherwise. Any other source is REPLICA, which includes every event when the coordinator
     * is null and sources are non-null.
     */
    private String getSourceNodeRole(QueryTrace.Event event, InetAddress coordinatorNode) {

        if (Objects.equals(coordinatorNode, event.getSource())) {
            if (activityIsForCoordinator(event.getDescription())) {
                return "COORDINATOR";
            }
            return "BOTH";
        }
        return "REPLICA";
    }

    /**
     * Package-private. It returns false for an empty list or when every statement is a USE; for
     * example, "USE ks;" alone is not executable.
     */
    boolean containsExecutableStatements(List<ParsedCQLStatement> parsedCQLStatements) {
        return !parsedCQLStatements.isEmpty() &&
                !parsedCQLStatements.stream()
                        .allMatch(parsedStmt -> parsedStmt.getCqlStatement() instanceof UseStatement);
    }

    private boolean activityIsForCoordinator(String activity) {
        // Prefix match, so a description such as "Parsing SELECT ..." matches the "Parsing "
        // entry.
        return COORDINATOR_ACTIVITIES.stream().anyMatch(activity::startsWith);
    }

    private String getTraceID(CQLExecutionResults executionResults) {
        return getQueryTrace(executionResults).getTraceId().toString();
    }

    /**
     * Reads the trace from the result set's execution info. createTraceData and getTraceID each
     * call this separately.
     */
    private QueryTrace getQueryTrace(CQLExecutionResults executionResults) {
        return executionResults.getResultSet().getExecutionInfo().getQueryTrace();
    }
}
