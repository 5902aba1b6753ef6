/*
 * Implements the stateless client by forwarding every CQL, Spark SQL and Gremlin call to a
 * ClusterStateContext that starts in the ClusterConnected state, built from the session, the
 * executor and the two capability accessors for graph and Spark SQL. Gremlin calls are first
 * turned into TinkerPop RequestMessages here. Notebook calls become eval messages on the session
 * processor, carrying the notebook id, a script timeout and managed transactions. Graph calls
 * without a session alias g to the graph's traversal source. System calls run system.graph scripts
 * with the graph name passed as a binding, and a force close message ends a notebook session.
 */
package com.datastax.studio.client;

import com.datastax.studio.application.EventBus;
import com.datastax.studio.cassandra.CQLExecutionRequest;
import com.datastax.studio.cassandra.CQLExecutionResults;
import com.datastax.studio.cassandra.ClusterInfo;
import com.datastax.studio.cassandra.Session;
import com.datastax.studio.client.gremlin.GraphCapabilityAccess;
import com.datastax.studio.client.gremlin.GremlinConnection;
import com.datastax.studio.client.sparksql.SparkSqlCapabilityAccess;
import com.datastax.studio.client.sparksql.SparkSqlConnection;
import com.datastax.studio.client.sparksql.SparkSqlExecutionRequest;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.schema.Schema;
import com.google.common.collect.Iterables;

import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.tinkerpop.gremlin.driver.Result;
import org.apache.tinkerpop.gremlin.driver.message.RequestMessage;

public class StatelessDSEClient implements StatelessClient {

  /**
   * Target of the g alias, graph name then traversal source: graph "demo" with source "g_olap"
   * gives "demo.g_olap".
   */
  private static final String GREMLIN_TRAVERSAL_PATH = "%s.%s";

  /**
   * The graph name reaches system scripts as this binding, so the name is supplied as a parameter
   * instead of being spliced into the script text.
   */
  private static final String GRAPH_NAME_BINDING = "graphName";

  /**
   * Sent as scriptEvaluationTimeout only on session-bound eval messages; stateless and system
   * messages carry no timeout.
   */
  private final int executionTimeoutMs;
  private final ClusterStateContext clusterStateContext;
  private final GraphCapabilityAccess graphClusterCapability;
  private final SparkSqlCapabilityAccess sparkSqlClusterCapability;

  /**
   * Both capability accessors are built first because the initial ClusterConnected state needs
   * them, and the same instances are kept in fields so register can add listeners to them
   * directly.
   */
  StatelessDSEClient(
      ConnectionConfiguration config,
      Session clusterSession,
      ScheduledExecutorService executor,
      EventBus eventBus,
      ConnectionProvider<GremlinConnection> gremlinConnectionProvider,
      ConnectionProvider<SparkSqlConnection> sparkSqlConnectionProvider,
      int executionTimeoutMs) {
    this.graphClusterCapability =
        new GraphCapabilityAccess(executor, clusterSession, gremlinConnectionProvider, config);
    this.sparkSqlClusterCapability =
        new SparkSqlCapabilityAccess(
            executor, clusterSession, sparkSqlConnectionProvider, config, eventBus);
    this.clusterStateContext =
        new ClusterStateContext(
            new ClusterState.ClusterConnected(
                config,
                executor,
                clusterSession,
                this.graphClusterCapability,
                this.sparkSqlClusterCapability));
    clusterSession.register(this.clusterStateContext);
    this.executionTimeoutMs = executionTimeoutMs;
  }

  @Override
  public CompletableFuture<Void> closeAsync() {
    return this.clusterStateContext.closeAsync();
  }

  /**
   * A listener is attached to the state context and to both capability accessors, so it hears from
   * all three sources.
   */
  @Override
  public void register(Listener listener) {
    this.clusterStateContext.register(listener);
    this.graphClusterCapability.register(listener);
    this.sparkSqlClusterCapability.register(listener);
  }

  // CQL API
  @Override
  public CompletableFuture<Optional<CQLExecutionResults>> submitCQLAsync(
      CQLExecutionRequest executionRequest) {
    return this.clusterStateContext.submitCQLAsync(executionRequest);
  }

  @Override
  public CompletableFuture<Schema> getCQLSchema() {
    return this.clusterStateContext.getCQLSchema();
  }

  @Override
  public ClusterInfo getClusterNodeInfo() {
    return this.clusterStateContext.getClusterNodeInfo();
  }

  @Override
  public CompletableFuture<Void> validateClusterConfig() {
    return this.clusterStateContext.validateClusterConfig();
  }

  // Spark SQL API
  @Override
  public CompletableFuture<Optional<ResultSet>> submitSparkSqlAsync(
      SparkSqlExecutionRequest executionRequest) {
    return this.clusterStateContext.submitSparkSqlAsync(executionRequest);
  }

  @Override
  public CompletableFuture<Schema> getSparkSqlSchema() {
    return this.clusterStateContext.getSparkSqlSchema();
  }

  // Graph API
  @Override
  public CompletableFuture<Optional<Iterable<Result>>> submitGremlinAsync(
      String notebookId,
      String graphName,
      String code,
      Map<String, Object> params,
      String traversalSource) {
    // The notebook id becomes the server-side Gremlin session id, so calls from the same notebook
    // reuse one session and its globals.
    return this.clusterStateContext.submitGremlinAsync(
        buildSessionMessage(notebookId, graphName, code, params, traversalSource));
  }

  @Override
  public CompletableFuture<Optional<Iterable<Result>>> submitGremlinAsync(
      String graphName, String code, Map<String, Object> params) {
    return this.clusterStateContext.submitGremlinAsync(
        buildStatelessMessage(graphName, code, params));
  }

  @Override
  public CompletableFuture<Optional<Iterable<Result>>> getGraphs() {
    // Sent without aliases or bindings, so the script addresses the system object directly.
    return this.clusterStateContext.submitGremlinAsync(buildSystemMessage("system.graphs()"));
  }

  @Override
  public CompletableFuture<Optional<Iterable<Result>>> graphExistsAsync(String name) {
    return this.clusterStateContext.submitGremlinAsync(
        buildSystemMessage(
            "system.graph(" + GRAPH_NAME_BINDING + ").exists()", graphNameBindings(name)));
  }

  @Override
  public CompletableFuture<Optional<Iterable<Result>>> killGremlinSessionAsync(String notebookId) {
    return this.clusterStateContext.submitGremlinAsync(buildKillSessionMessage(notebookId));
  }

  /**
   * Blocking variant of graphExistsAsync: join waits for the result and rethrows a failed future
   * as a CompletionException. Only the first result is read; an absent Optional and an empty
   * result list both end in the RuntimeException below.
   */
  @Override
  public boolean graphExists(String name) {
    Optional<Iterable<Result>> maybeResult =
        this.clusterStateContext
            .submitGremlinAsync(
                buildSystemMessage(
                    "system.graph(" + GRAPH_NAME_BINDING + ").exists()", graphNameBindings(name)))
            .join();
    Result r = null;
    if (maybeResult.isPresent()) {
      r = Iterables.getFirst(maybeResult.get(), null);
    }
    if (r == null) {
      throw new RuntimeException("Failed to lookup existence of graph - empty response");
    }
    return r.getBoolean();
  }

  @Override
  public CompletableFuture<Optional<Iterable<Result>>> createGraph(String name) {
    // The ifNotExists step lets the script create the graph only when it is absent, with the name
    // passed through the binding.
    return this.clusterStateContext.submitGremlinAsync(
        buildSystemMessage(
            "system.graph(" + GRAPH_NAME_BINDING + ").ifNotExists().create()",
            graphNameBindings(name)));
  }

  /**
   * Builds an eval message for the session processor: g is aliased to graphName.traversalSource,
   * transactions are managed by the server, and executionTimeoutMs bounds script evaluation. A
   * null params map is replaced by an empty one; a non-null map is the caller's own map and
   * receives the keep-globals entry in place.
   */
  private RequestMessage buildSessionMessage(
      String session,
      String graphName,
      String code,
      Map<String, Object> params,
      String traversalSource) {
    final Map<String, Object> aliases = new HashMap<>();
    aliases.put("g", String.format(GREMLIN_TRAVERSAL_PATH, graphName, traversalSource));

    final RequestMessage.Builder msgBuilder =
        RequestMessage.build("eval")
            .processor("session") // set to op processor
            .addArg("session", session)
            .addArg("manageTransaction", true)
            .addArg("scriptEvaluationTimeout", executionTimeoutMs)
            .addArg("gremlin", code)
            .addArg("aliases", aliases);
    if (params == null) {
      params = new HashMap<>();
    }
    // keep global functions across requests in the same session
    params.put("#jsr223.groovy.engine.keep.globals", "soft");
    msgBuilder.addArg("bindings", params);
    return msgBuilder.create();
  }

  /**
   * Builds a close message for the notebook's Gremlin session; force is set so the server closes
   * it regardless of running work.
   */
  private RequestMessage buildKillSessionMessage(String session) {
    final RequestMessage.Builder msgBuilder =
        RequestMessage.build("close")
            .processor("session") // set to op processor
            .addArg("session", session)
            .addArg("manageTransaction", true)
            .addArg("force", true);
    return msgBuilder.create();
  }

  /**
   * Uses the default eval processor with no session, timeout or transaction arguments; g always
   * points at the graph's default source, e.g. "demo.g". Bindings are only added when params is
   * non-null.
   */
  private RequestMessage buildStatelessMessage(
      String graphName, String code, Map<String, Object> params) {

    final Map<String, Object> aliases = new HashMap<>();
    aliases.put("g", String.format(GREMLIN_TRAVERSAL_PATH, graphName, "g"));

    final RequestMessage.Builder msgBuilder =
        RequestMessage.build("eval")
            .addArg("gremlin", code)
            .addArg("aliases", aliases);
    if (params != null) {
      msgBuilder.addArg("bindings", params);
    }
    return msgBuilder.create();
  }

  private RequestMessage buildSystemMessage(String code) {
    return RequestMessage.build("eval").addArg("gremlin", code).create();
  }

  /**
   * Same as the one-argument form but with bindings, used to pass the graph name under
   * GRAPH_NAME_BINDING.
   */
  private RequestMessage buildSystemMessage(String code, Map<String, Object> bindings) {
    return RequestMessage.build("eval")
        .addArg("gremlin", code)
        .addArg("bindings", bindings)
        .create();
  }

  /**
   * Returns a fresh mutable map on each call, holding only the graph name under
   * GRAPH_NAME_BINDING.
   */
  private static Map<String, Object> graphNameBindings(String name) {
    final Map<String, Object> bindings = new HashMap<>();
    bindings.put(GRAPH_NAME_BINDING, name);
    return bindings;
  }
}
