/*
 * Sends Gremlin, CQL and Spark SQL requests, given by notebook id or by connection configuration,
 * to a StatelessClient for that connection. Clients are cached in expiringClients, keyed by
 * connection id. Each cached ExpiringClient starts building its client asynchronously and
 * publishes lifecycle events on the event bus. It closes itself after an hour without
 * notebook-driven activity. Requests are chained onto the client future by submitWithCancellation,
 * so cancelling the returned future cancels the running request. Update and delete events from the
 * bus evict cached clients. After closeAsync moves the state to CLOSED, most entry points throw
 * IllegalStateException.
 */
package com.datastax.studio.client;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.Registration;
import com.datastax.studio.application.events.ConnectionClosed;
import com.datastax.studio.application.events.ConnectionDeleted;
import com.datastax.studio.application.events.ConnectionError;
import com.datastax.studio.application.events.ConnectionOpened;
import com.datastax.studio.application.events.ConnectionStarted;
import com.datastax.studio.application.events.ConnectionUpdated;
import com.datastax.studio.cassandra.CQLExecutionRequest;
import com.datastax.studio.cassandra.CQLExecutionResults;
import com.datastax.studio.cassandra.ClusterInfo;
import com.datastax.studio.client.cql.StatelessCQLClient;
import com.datastax.studio.client.gremlin.StatelessGremlinClient;
import com.datastax.studio.client.sparksql.SparkSqlExecutionRequest;
import com.datastax.studio.client.sparksql.StatelessSparkSqlClient;
import com.datastax.studio.common.ListenersSet;
import com.datastax.studio.common.errors.GraphNotFound;
import com.datastax.studio.common.errors.GraphNotSet;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.connections.persistence.ConnectionRepository;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.schema.Schema;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import javax.annotation.PreDestroy;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.StringUtils;
import org.apache.tinkerpop.gremlin.driver.Result;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * ClientFacade executes requests on the wrapped per-connection StatelessClient, creating it
 * through the StatelessClientProvider if necessary.
 */
@Component
@Singleton
public final class ClientFacade implements Client {

  /**
   * A listener for Gremlin connection events
   */
  public interface GremlinDisconnectedListener {
    /**
     * Called with the connection id when a cached client reports that Gremlin disconnected; an
     * exception from a listener is logged and does not stop the other listeners.
     */
    void onGremlinDisconnected(String connectionId);
  }

  public interface GremlinConnectedListener {
    void onGremlinConnected(String connectionId);
  }

  public interface CQLSchemaChangedListener {
    void onCQLSchemaChanged(String connectionId);
  }

  public interface SparkSqlConnectedListener {
    void onSparkSqlConnected(String connectionId);
  }

  /**
   * 60 * 60 * 1000 = 3,600,000 ms, one hour of idle time before a cached client is evicted and
   * closed.
   */
  private static final long EXPIRATION_PERIOD = 60 * 60 * 1000;

  private static final Logger logger = LoggerFactory.getLogger(ClientFacade.class);

  private final Aggregates aggregates;
  private final EventBus eventBus;
  private final ScheduledExecutorService executor;
  private final StatelessClientProvider provider;
  private final ConnectionRepository connectionRepository;


  /**
   * Holds the two event-bus subscriptions made in the constructor, so closeAsync can cancel them.
   */
  private final List<Registration> registrations = new ArrayList<>(2);
  /**
   * One ExpiringClient per connection id. Removals use remove(key, this) or compute, so a stale
   * client never evicts the newer entry that replaced it.
   */
  private final Map<String, ExpiringClient> expiringClients = new ConcurrentHashMap<>();
  /**
   * Moves from OPEN to CLOSED only once, in closeAsync.
   */
  private final AtomicReference<State> state = new AtomicReference<>(State.OPEN);

  private final ListenersSet<GremlinDisconnectedListener> gremlinDisconnectedListeners =
      new ListenersSet<>();
  private final ListenersSet<CQLSchemaChangedListener> cqlSchemaChangedListeners =
      new ListenersSet<>();

  @Inject
  public ClientFacade(Aggregates aggregates,
      EventBus eventBus,
      ScheduledExecutorService executor,
      StatelessClientProvider provider,
      ConnectionRepository connectionRepository) {
    this.aggregates = aggregates;
    this.eventBus = eventBus;
    this.executor = executor;
    this.provider = provider;
    this.connectionRepository = connectionRepository;

    // Subscribing here keeps the cache in step with configuration changes from construction on.
    registrations.add(eventBus.register(ConnectionUpdated.class, e -> connectionUpdated(e.connection)));
    registrations.add(eventBus.register(ConnectionDeleted.class, e -> connectionDeleted(e.connectionId)));
  }

  @Override
  public CompletableFuture<Optional<Iterable<Result>>> killGremlinSessionAsync(String notebookId) {
    checkStateNotClosed();
    // Kills the gremlin session associated to a notebook. It does not take
    // into account the notebook's graph name, since the session in the notebook
    // is relative to the connection itself, not the graph
    final ConnectionConfiguration connectionConfiguration = getConnectionConfiguration(notebookId);
    final ExpiringClient expiringClient = getExpiringClient(connectionConfiguration);
    // Only notebook-driven calls push back the idle expiry; the calls that take a configuration
    // directly reuse or create the cached client without extending its life.
    expiringClient.rescheduleExpiration();
    return submitWithCancellation(expiringClient,
        statelessClient -> statelessClient.killGremlinSessionAsync(notebookId));
  }

  @Override
  public CompletableFuture<Optional<Iterable<Result>>> submitGremlinAsync(
      String notebookId,
      String code,
      Map<String, Object> params,
      String traversalSource
  ) {
    checkStateNotClosed();
    final ConnectionConfiguration connectionConfiguration = getConnectionConfiguration(notebookId);
    final ExpiringClient expiringClient = getExpiringClient(connectionConfiguration);
    expiringClient.rescheduleExpiration();
    return submitWithCancellation(
        expiringClient,
        statelessClient -> {
          // The graph name is read inside the lambda, after the client is ready. GraphNotSet or
          // GraphNotFound thrown here is caught in submitWithCancellation and completes the
          // returned future exceptionally instead of reaching the caller.
          final String graphName = aggregates.getOrCreate(Notebook.class, notebookId)
              .getGraphName().orElse(null);
          if (StringUtils.isEmpty(graphName)) {
            // Do not fire if graph name is empty
            throw new GraphNotSet();
          } else if (!statelessClient.graphExists(graphName)) {
            throw new GraphNotFound(graphName);
          }
          return statelessClient.submitGremlinAsync(notebookId, graphName, code, params, traversalSource);
        });
  }

  /**
   * Runs at the start of each public entry point except connect and stashConnection.
   */
  private void checkStateNotClosed() {
    if (state.get() == State.CLOSED) {
      throw new IllegalStateException("Client is closed");
    }
  }

  @Override
  public CompletableFuture<Void> validateClusterConfig(ConnectionConfiguration connectionConfig) {
    checkStateNotClosed();
    // Validation goes through the same cache, so it creates and keeps a client for the
    // configuration's id, which then expires after an idle hour.
    return submitWithCancellation(getExpiringClient(connectionConfig),
        StatelessCQLClient::validateClusterConfig);
  }

  @Override
  public CompletableFuture<Optional<Iterable<Result>>> submitGremlinAsyncWithoutConnectionRefresh(
      ConnectionConfiguration configuration, String graphName, String code) {
    checkStateNotClosed();
    return submitWithCancellation(
        getExpiringClient(configuration), statelessClient ->
        statelessClient.submitGremlinAsync(graphName, code, null));
  }

  @Override
  public CompletableFuture<Optional<Iterable<Result>>> getGraphs(ConnectionConfiguration connectionConfiguration) {
    checkStateNotClosed();
    return submitWithCancellation(
        getExpiringClient(connectionConfiguration), StatelessGremlinClient::getGraphs);
  }

  @Override
  public CompletableFuture<Optional<Iterable<Result>>> createGraph(ConnectionConfiguration connectionConfiguration, final String name) {
    checkStateNotClosed();
    return submitWithCancellation(
        getExpiringClient(connectionConfiguration), statelessClient -> statelessClient.createGraph(name));
  }

  @Override
  public CompletableFuture<Optional<Iterable<Result>>> graphExists(ConnectionConfiguration connectionConfiguration,
                                                                   String graphName) {
    checkStateNotClosed();
    return submitWithCancellation(
        getExpiringClient(connectionConfiguration), statelessClient ->
        statelessClient.graphExistsAsync(graphName));
  }

  @Override
  public CompletableFuture<Optional<CQLExecutionResults>> submitCQLAsync(String notebookId,
      CQLExecutionRequest executionRequest) {
    checkStateNotClosed();
    final ConnectionConfiguration connectionConfiguration = getConnectionConfiguration(notebookId);
    final ExpiringClient expiringClient = getExpiringClient(connectionConfiguration);
    expiringClient.rescheduleExpiration();
    return submitWithCancellation(expiringClient, statelessClient -> statelessClient.submitCQLAsync
        (executionRequest));
  }

  @Override
  public CompletableFuture<Schema> getCQLSchema(String notebookId) {
    checkStateNotClosed();
    // The configuration overload checks the state again, which is harmless because the state only
    // ever moves to CLOSED.
    return getCQLSchema(getConnectionConfiguration(notebookId));
  }

  @Override
  public CompletableFuture<Schema> getCQLSchema(ConnectionConfiguration connectionConfiguration) {
    checkStateNotClosed();
    return submitWithCancellation(
        getExpiringClient(connectionConfiguration), StatelessCQLClient::getCQLSchema);
  }

  @Override
  public CompletableFuture<Optional<ResultSet>> submitSparkSqlAsync(String notebookId,
      SparkSqlExecutionRequest sparkSqlExecutionRequest) {
    checkStateNotClosed();
    final ConnectionConfiguration connectionConfiguration = getConnectionConfiguration(notebookId);
    final ExpiringClient expiringClient = getExpiringClient(connectionConfiguration);
    expiringClient.rescheduleExpiration();
    return submitWithCancellation(expiringClient,
        statelessClient -> statelessClient.submitSparkSqlAsync(sparkSqlExecutionRequest));
  }

  @Override
  public CompletableFuture<Schema> getSparkSqlSchema(String notebookId) {
    checkStateNotClosed();
    return getSparkSqlSchema(getConnectionConfiguration(notebookId));
  }

  @Override
  public CompletableFuture<Schema> getSparkSqlSchema(ConnectionConfiguration connectionConfiguration) {
    checkStateNotClosed();
    return submitWithCancellation(
        getExpiringClient(connectionConfiguration), StatelessSparkSqlClient::getSparkSqlSchema);
  }

  @Override
  public ClusterInfo getClusterNodeInfo(String connectionID) throws ExecutionException, InterruptedException {
    checkStateNotClosed();
    // Looks the configuration up by connection id directly and returns null when the id is
    // unknown.
    ConnectionConfiguration connectionConfiguration = connectionRepository.get(connectionID);
    if (connectionConfiguration != null) {
      // Blocks until the client exists; if creation failed, get throws ExecutionException.
      StatelessClient client = getExpiringClient(connectionConfiguration).future.get();
      return client.getClusterNodeInfo();
    } else {
      logger.debug("No connection found with id {}, so cannot provide cluster topology info", connectionID);
    }
    return null;
  }

  /**
   * Returns a future of its own instead of the client's request future. A caller can then cancel
   * it before the client is even ready, and the cancel is still forwarded to the request once it
   * starts.
   */
  private <R> CompletableFuture<R> submitWithCancellation(ExpiringClient client,
      Function<StatelessClient, CompletableFuture<R>> clientToFutureResult) {
    // Cancellable completable future. If it gets cancelled, it will forward
    // the cancel to the actual result future
    final CompletableFuture<R> cancellableResultFuture = new CompletableFuture<>();
    // Runs on executor rather than on the thread that completes the client future; a failed client
    // creation fails the result with the same error.
    client.future.whenCompleteAsync((statelessClient, e) -> {
      if (e != null) {
        cancellableResultFuture.completeExceptionally(e);
      } else {
        try {
          // apply can throw synchronously, as the Gremlin graph checks do; the catch below turns
          // that into an exceptional result.
          final CompletableFuture<R> futureResult = clientToFutureResult.apply(statelessClient);
          // If cancellableResultFuture was already cancelled, this handler runs at once and
          // cancels the request just started. Other exceptional completions of the result pass
          // through without touching the request.
          cancellableResultFuture.exceptionally(cancelE -> {
            // Only a cancellation is forwarded to the result future
            if (cancelE instanceof CancellationException) {
              futureResult.cancel(true);
            }
            return null;
          });
          // Copies the request's outcome into the returned future; after a cancellation these
          // complete calls have no effect.
          futureResult.whenCompleteAsync((rs, cqlError) -> {
            if (cqlError != null) {
              cancellableResultFuture.completeExceptionally(cqlError);
            } else {
              cancellableResultFuture.complete(rs);
            }
          }, executor);
        } catch (Exception execError) {
          cancellableResultFuture.completeExceptionally(execError);
        }
      }
    }, executor);
    return cancellableResultFuture;
  }

  /**
   * Closes the client and all the ExpiringClients.
   */
  @Override
  public CompletableFuture<Void> closeAsync() {
    // compareAndSet lets only the first call proceed; any later call throws instead of closing
    // twice.
    if (!this.state.compareAndSet(State.OPEN, State.CLOSED)) {
      // Client already closed
      throw new IllegalStateException("Client is closed");
    }
    registrations.forEach(Registration::cancel);
    List<CompletableFuture<Void>> futures = new ArrayList<>();
    // Each cached client's close is started before the map is cleared, so none is dropped without
    // being closed.
    expiringClients.forEach((id, client) -> futures.add(client.closeAsync()));
    expiringClients.clear();
    // Completes when every close has finished, and at once when the cache was empty.
    return CompletableFuture.allOf(futures.toArray(new CompletableFuture[futures.size()]));
  }

  @PreDestroy
  public void close() {
    // Blocks until all clients are closed; it throws if closeAsync was already called.
    closeAsync().join();
  }

  /**
   * Replaces any cached client for this id, closing the old one, and does not check whether the
   * facade is closed.
   */
  public void stashConnection(ConnectionConfiguration configuration, StatelessClient client) {
    expiringClients.compute(configuration.getId(), (id, current) -> {
      if (current != null) {
        current.closeAsync();
      }
      return new ExpiringClient(configuration, client);
    });
  }

  public StatelessClient connect(ConnectionConfiguration configuration) {
    // Creates a client outside the cache; it is only cached if later passed to stashConnection.
    return provider.createAsync(configuration).join();
  }

  public StatelessClient getConnection(ConnectionConfiguration connectionConfiguration) throws
      ExecutionException, InterruptedException {
    checkStateNotClosed();
    return getExpiringClient(connectionConfiguration).future.get();
  }

  private void connectionDeleted(String id) {
    // Returning null from computeIfPresent removes the entry, and the close runs while the map
    // holds the key.
    expiringClients.computeIfPresent(id, (cid, c) -> { c.closeAsync(); return null; });
  }

  private void connectionUpdated(ConnectionConfiguration configuration) {
    expiringClients.computeIfPresent(configuration.getId(), (id, client) -> {
      // A kept client retains its old config object; when a reconnect is required the entry is
      // removed, and the next request creates a client from the new configuration.
      if (client.config.requiresReconnect(configuration)) {
        client.closeAsync();
        return null;
      }
      return client;
    });
  }

  private ExpiringClient getExpiringClient(ConnectionConfiguration configuration) {
    // computeIfAbsent ensures concurrent callers for one id share a single ExpiringClient, so the
    // client is created once.
    return expiringClients.computeIfAbsent(configuration.getId(), id -> new ExpiringClient(configuration));
  }

  private ConnectionConfiguration getConnectionConfiguration(String notebookId) {
    // Resolves the notebook to its connection id, then to the stored configuration.
    return connectionRepository.get(
        aggregates.getOrCreate(Notebook.class, notebookId).getConnectionId().orElse(null)
    );
  }

  /**
   * Listeners registered here are called from every cached client's schema-change notification.
   */
  void registerCQLSchemaChanged(CQLSchemaChangedListener listener) {
    cqlSchemaChangedListeners.add(listener);
  }

  void registerGremlinDisconnected(GremlinDisconnectedListener listener) {
    gremlinDisconnectedListeners.add(listener);
  }

  private enum State { OPEN, CLOSED }

  /**
   * Pairs a client future with its configuration and an idle timer that evicts and closes it.
   */
  private class ExpiringClient {
    public final CompletableFuture<StatelessClient> future;
    public final ConnectionConfiguration config;
    /**
     * Holds the pending expiry task; closeAsync sets it to null.
     */
    private final AtomicReference<ScheduledFuture> expiration = new AtomicReference<>();

    public ExpiringClient(ConnectionConfiguration configuration) {
      logger.debug("Creating client for connection {}", configuration.getName());
      this.config = configuration;
      // ConnectionStarted is published before creation begins, then either ConnectionOpened or
      // ConnectionError follows.
      eventBus.publish(new ConnectionStarted(configuration.getId()));
      this.future = provider.createAsync(this.config);
      this.future.thenAccept(this::connected);
      this.future.exceptionally(t -> {
        logger.error("Unable to create client for connection {}:", configuration.getName(), t);
        eventBus.publish(new ConnectionError(configuration.getId(), t != null ? t.toString() : ""));
        // Dropping a failed entry lets the next request retry creation; remove(key, this) leaves
        // alone any replacement already stored.
        expiringClients.remove(configuration.getId(), this);
        return null;
      });
      // The timer is set even while creation is pending, so an entry that is never used still
      // expires.
      expiration.set(scheduleExpiration());
    }

    public ExpiringClient(ConnectionConfiguration configuration, StatelessClient client) {
      // Wraps a client that is already connected, so the connected listener and the
      // ConnectionOpened event happen right away.
      future = CompletableFuture.completedFuture(client);
      this.config = configuration;
      eventBus.publish(new ConnectionStarted(configuration.getId()));
      connected(client);
      expiration.set(scheduleExpiration());
    }

    private void connected(StatelessClient client) {
      client.register(new StatelessClient.Listener() {
        @Override
        public void onDisconnected() {
          // Only the caller that wins this remove closes the client, so disconnect, expiry and
          // deletion do not close it twice.
          if (expiringClients.remove(config.getId(), ExpiringClient.this)) {
            ExpiringClient.this.closeAsync();
          }
        }

        @Override
        public void onGremlinDisconnected() {
          gremlinDisconnectedListeners.forEach(listener -> {
            try {
              listener.onGremlinDisconnected(config.getId());
            } catch (Exception e) {
              logger.error("Exception notifying listener {} that Gremlin connection disconnected: {}", listener, e);
            }
          });
        }

        @Override
        public void onCQLSchemaChanged() {
          logger.debug("CQL Schema changed, notifying listeners");
          cqlSchemaChangedListeners.forEach(listener -> {
            try {
              listener.onCQLSchemaChanged(config.getId());
            } catch (Exception e) {
              logger.error("Exception notifying listener {} that Cassandra schema change: {}", listener, e);
            }
          });
        }
      });
      // Published after the listener is registered, so events from the client are not missed.
      eventBus.publish(new ConnectionOpened(config.getId()));
    }

    public CompletableFuture<Void> closeAsync() {
      // ConnectionClosed is published at once, even while the client is still being created. If
      // creation failed, the returned future completes with that error.
      eventBus.publish(new ConnectionClosed(config.getId()));
      ScheduledFuture scheduledExpiration = expiration.getAndSet(null);
      if (scheduledExpiration != null) {
        scheduledExpiration.cancel(true);
      }
      return future.thenCompose(c -> {
        logger.debug("Closing connection {}:", config.getName());
        return c.closeAsync();
      });
    }

    public void rescheduleExpiration() {
      // Swaps in a fresh one-hour task and cancels the old one; for example, a request at minute
      // 50 moves the expiry from minute 60 to minute 110.
      expiration.getAndSet(scheduleExpiration()).cancel(true);
    }

    private ScheduledFuture scheduleExpiration() {
      return executor.schedule(() -> {
        logger.debug("Closing client for connection {} after a period of inactivity", config.getName());
        // Closes only if this instance is still the cached one, since a replacement may have taken
        // its place.
        if (expiringClients.remove(config.getId(), ExpiringClient.this)) {
          closeAsync();
        }
      }, EXPIRATION_PERIOD, TimeUnit.MILLISECONDS);
    }
  }
}
