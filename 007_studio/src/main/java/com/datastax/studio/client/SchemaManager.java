/*
 * Caches and refreshes three kinds of schema for each connection: Gremlin graph schemas keyed by
 * connection id and graph name, and CQL and Spark SQL schemas keyed by connection id. Graph and
 * Spark SQL schemas are polled on a fixed-rate schedule, and an event is published only when the
 * fetched schema differs from the cached one. CQL schemas are refetched when the client facade
 * reports a change, with broadcasts throttled and deduplicated per connection. Handlers registered
 * at startup stop polling when a connection closes, errors or loses Gremlin, and clear the cached
 * schemas on close.
 */
package com.datastax.studio.client;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.events.CQLSchemaChanged;
import com.datastax.studio.application.events.ConnectionClosed;
import com.datastax.studio.application.events.ConnectionError;
import com.datastax.studio.application.events.SchemaChanged;
import com.datastax.studio.application.events.SparkSQLConnectionClosed;
import com.datastax.studio.application.events.SparkSqlSchemaChanged;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.connections.persistence.ConnectionRepository;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.schema.DSEGraphSchemaHandler;
import com.datastax.studio.schema.Schema;
import com.datastax.studio.util.JacksonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.tinkerpop.gremlin.driver.Result;
import org.apache.tinkerpop.gremlin.structure.Graph;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.DependsOn;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Component;

@Component
@Singleton
@EnableAsync
@DependsOn("clientFacade")
public class SchemaManager {

    private static final Logger logger = LoggerFactory.getLogger(SchemaManager.class);
    /**
     * Minimum spacing in milliseconds between CQL schema broadcasts; a change reported sooner
     * after the last broadcast is pushed to the end of this window.
     */
    private static final long THROTTLE_WINDOW = 10000L;
    /**
     * Delay in milliseconds applied to a CQL change that arrives after the throttle window has
     * already passed.
     */
    private static final long BROADCAST_DELAY = 2000L;
    /**
     * Upper bound in milliseconds that one polled graph refresh may block before its future is
     * cancelled.
     */
    private static final long GRAPH_SCHEMA_REFRESH_TIMEOUT = 5000L;
    /**
     * Idle expiry for both schema caches: 36000 seconds, that is ten hours without access.
     */
    private static final long SCHEMA_CACHE_TIMEOUT_SECONDS = 36000L;
    /**
     * Gremlin script that fetches the graph schema model. It probes for a schema method first and
     * catches any exception inside the script, so errors from the probe do not escape it.
     */
    private static final String GRAPH_SCHEMA_MODEL_STATEMENT = "try{ \n" +
            "  graph.getClass().getDeclaredMethod(\"schema\", null);\n" +
            "  graph.schema().traversal().getGraph();\n" +
            "}catch (Exception e){}";

    /**
     * Scheduled fixed-rate graph polls keyed by connectionId.graphName; an entry exists only while
     * that poll is scheduled.
     */
    private final Map<String, ScheduledFuture> graphSchemaRefreshes = new ConcurrentHashMap<>();
    /**
     * Last stored graph schema for each graph schema key, used to decide whether a refresh is a
     * change worth publishing.
     */
    private final Map<String, Graph> cachedGraphSchemas = new ConcurrentHashMap<>();
    /**
     * Scheduled Spark SQL polls keyed by connection id, replaced or removed the same way as the
     * graph polls.
     */
    private final Map<String, ScheduledFuture> sparkSqlSchemaRefreshes = new ConcurrentHashMap<>();

    @Inject private Aggregates aggregates;
    @Inject private ScheduledExecutorService executor;
    @Inject private EventBus eventBus;
    @Inject private ConnectionRepository connectionRepository;
    @Inject private ClientFacade clientFacade;
    @Inject private ScheduledExecutorService scheduler;
    /**
     * Pending delayed CQL broadcasts by connection id. An entry blocks further scheduling for that
     * connection until the task's finally block removes it.
     */
    private Map<String, ScheduledFuture> scheduledBroadcasts = Maps.newConcurrentMap();

    /**
     * Period for both graph and Spark SQL polling, overridable through the schemaRefreshIntervalMs
     * property.
     */
    @Value("${schemaRefreshIntervalMs:3000}")
    private long GRAPH_SCHEMA_REFRESH_INTERVAL = 3000L;

    private Cache<String, Schema> cachedCQLSchemas;
    /**
     * Time of the most recent CQL broadcast attempt, shared by all connections. It starts at zero,
     * so the first change always takes the normal BROADCAST_DELAY.
     */
    private long cqlSchemaLastTimeSent;
    private Cache<String, Schema> cachedSparkSqlSchemas;

    /**
     * Joins the two parts with a dot, so connection c1 and graph g give c1.g; the two getters
     * below take the first and second dot-separated parts back out.
     */
    public static String createGraphSchemaKey(String connectionId, String graphName) {
        return String.format("%s.%s", connectionId, graphName);
    }

    private static String getConnectionIdFromGraphSchemaKey(String graphSchemaKey) {
        return graphSchemaKey.split("\\.")[0];
    }

    private static String getGraphNameFromGraphSchemaKey(String graphSchemaKey) {
        return graphSchemaKey.split("\\.")[1];
    }

    /**
     * The caches are built before any handler is registered because the ConnectionClosed handler
     * invalidates them.
     */
    @PostConstruct
    private void init() {
        initCQLSchemaCache();
        initSparkSqlSchemaCache();

        // Each cleanup step sits in its own try block, so a failure in one still lets the later
        // steps run. Keys are matched when they contain the closed connection's id.
        eventBus.register(ConnectionClosed.class, event -> {
            try {
                stopGraphPollingAssociatedWithConnection(event.connectionId);
            } catch (Exception ex) {
                logger.warn("Unexpected Exception stopping graph schema polling associated with connection id {}", event.connectionId, ex);
            }
            try {
                // Matching keys are collected first and removed in a second pass.
                Set<String> cacheKeysToClear = Sets.newHashSet();
                cachedGraphSchemas.keySet().forEach(cacheKey -> {
                    if (cacheKey.contains(event.connectionId)) {
                        cacheKeysToClear.add(cacheKey);
                    }
                });
                cacheKeysToClear.forEach(cachedGraphSchemas::remove);
            } catch (Exception ex) {
                logger.warn("Unexpected Exception clearing cached graph schema associaed with connection id {}", event.connectionId, ex);
            }
            try {
                cachedCQLSchemas.invalidate(event.connectionId);
            } catch (Exception ex) {
                logger.warn("Unexpected Exception invalidating cached CQL schema associated with connection id {}", event.connectionId, ex);
            }
            try {
                stopSparkSqlSchemaRefresh(event.connectionId);
                cachedSparkSqlSchemas.invalidate(event.connectionId);
            } catch (Exception ex) {
                logger.warn("Unexpected Exception clearing cached Spark SQL schema associated with connection id {}", event.connectionId, ex);
            }
        });
        // A connection error stops Spark SQL and graph polling through two separate handlers, but
        // unlike a close it keeps the cached schemas.
        eventBus.register(ConnectionError.class, event -> {
            stopSparkSqlSchemaRefresh(event.connectionId);
        });
        eventBus.register(ConnectionError.class, event -> {
            stopGraphPollingAssociatedWithConnection(event.connectionId);
        });
        // A Gremlin disconnect stops graph polling for the connection, and each CQL schema change
        // from the facade feeds the throttled broadcast in updateCQLSchema.
        clientFacade.registerGremlinDisconnected(this::stopGraphPollingAssociatedWithConnection);
        clientFacade.registerCQLSchemaChanged(this::updateCQLSchema);
        // A closed Spark SQL connection stops only Spark polling and keeps its cached schema.
        eventBus.register(SparkSQLConnectionClosed.class, event -> {
            stopSparkSqlSchemaRefresh(event.connectionId);
        });
    }

    private void stopGraphPollingAssociatedWithConnection(String connectionId) {
        // Stops every scheduled graph poll whose key contains the connection id; removing from the
        // ConcurrentHashMap while iterating its key set is allowed.
        graphSchemaRefreshes.keySet().forEach(key -> {
            if (key.contains(connectionId)) {
                stopGraphSchemaRefresh(key);
            }
        });
    }

    /**
     * Runs on the polling thread and blocks until the refresh finishes or times out. The next
     * fixed-rate run never overlaps this one, so it starts only after this returns.
     */
    private void refreshGraphSchema(String graphSchemaKey) {
        String connectionId = getConnectionIdFromGraphSchemaKey(graphSchemaKey);
        String graphName = getGraphNameFromGraphSchemaKey(graphSchemaKey);
        ConnectionConfiguration configuration = connectionRepository.get(connectionId);
        CompletableFuture<Void> future = refreshGraphSchemaAsync(connectionId, graphName);

        try {
            future.get(GRAPH_SCHEMA_REFRESH_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            logger.warn("Graph schema refresh for connection {} timed out", configuration.getName());
            // On timeout the returned future is cancelled with interruption requested, and polling
            // continues on the next scheduled run.
            future.cancel(true);
        } catch (InterruptedException e) {
            logger.debug("Graph schema refresh for connection {} was interrupted", configuration.getName());
            // Restores the interrupt flag, which is set when stopGraphSchemaRefresh cancels the
            // poll with cancel(true).
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            logger.debug("Unexpected exception while refreshing graph schema '{}' for connection {}: {}", graphName, configuration.getName(), e);
        }
    }

    /**
     * Fire-and-forget: starts a refresh for the notebook's connection and graph without waiting
     * for or returning the result; missing values are passed as null.
     */
    public void refreshGraphSchemaByNotebook(String notebookId) {
        Notebook notebook = aggregates.getOrCreate(Notebook.class, notebookId);
        refreshGraphSchemaAsync(notebook.getConnectionId().orElse(null), notebook.getGraphName().orElse(null));
    }

    /**
     * Submits the schema script without refreshing the connection. Then, on the executor, it takes
     * the first result, denormalizes it as a Graph and compares it with the cached graph.
     */
    private CompletableFuture<Void> refreshGraphSchemaAsync(String connectionId, String graphName) {
        ConnectionConfiguration configuration = connectionRepository.get(connectionId);
        logger.debug("Refreshing graph schema {} for connection {}", graphName, configuration.getName());
        CompletableFuture<Optional<Iterable<Result>>> future = clientFacade.submitGremlinAsyncWithoutConnectionRefresh(
                configuration, graphName, GRAPH_SCHEMA_MODEL_STATEMENT);

        return future.thenAcceptAsync(maybeResults -> {
            Result result = null;
            try {
                // An empty Optional, an empty result list or a null object each end the stage
                // without touching the cache.
                if (maybeResults.isPresent()) {
                    result = Iterables.getFirst(maybeResults.get(), null);
                }
            } catch (Exception e) {
                logger.error("Unexpected exception during result processing", e);
                return;
            }

            if (result == null) {
                return;
            }
            Object graph = result.getObject();
            if (graph == null) {
                return;
            }

            Graph schema = DSEGraphSchemaHandler.denormalizeSchema((Graph) graph);
            String graphSchemaKey = createGraphSchemaKey(connectionId, graphName);
            // Comparing and publishing inside compute keeps the check and the replacement atomic
            // for this key, so two concurrent refreshes that fetch the same schema publish it only
            // once.
            cachedGraphSchemas.compute(graphSchemaKey, (id, prevSchema) -> {
                if (!DSEGraphSchemaHandler.graphsEqual(schema, prevSchema)) {
                    logger.debug("Graph schema {} for connection {} changed, notifying listeners", graphName, configuration.getName());
                    eventBus.publish(new SchemaChanged(connectionId, graphName, schema));
                    return schema;
                }
                return prevSchema;
            });

        }, executor).exceptionally((e) -> {
            // Every failure ends in null, so the returned future completes normally; a
            // cancellation also cancels the pending Gremlin request.
            if (e instanceof CancellationException) {
                logger.error("Graph schema refresh cancelled");
                future.cancel(true);
            } else {
                logger.error("Unexpected exception while refreshing graph schema '{}' for connection {}: {}", graphName, configuration.getName(), e);
            }

            return null;
        });
    }

    public Graph getGraphSchema(String connectionId, String graphName) {
        return getGraphSchema(createGraphSchemaKey(connectionId, graphName));
    }

    /**
     * Performs a blocking refresh of up to GRAPH_SCHEMA_REFRESH_TIMEOUT before reading the cache.
     * If the refresh failed or timed out, the result is the previously cached schema or null.
     */
    public Graph getGraphSchema(String graphSchemaKey) {
        refreshGraphSchema(graphSchemaKey);
        return cachedGraphSchemas.get(graphSchemaKey);
    }

    /**
     * Any existing poll for the key is cancelled and replaced inside compute, so repeated calls
     * leave exactly one poll; the first run starts immediately.
     */
    public void initGraphSchemaPolling(String graphSchemaKey) {
        logger.trace( String.format( "initGraphSchemaPolling(%s)", graphSchemaKey ) );

        graphSchemaRefreshes.compute(graphSchemaKey, (id, schemaRefresh) -> {
            if (schemaRefresh != null) {
                schemaRefresh.cancel(true);
            }

            return executor.scheduleAtFixedRate(() -> refreshGraphSchema(graphSchemaKey), 0, GRAPH_SCHEMA_REFRESH_INTERVAL, TimeUnit.MILLISECONDS);
        });
    }

    /**
     * cancel(true) interrupts a refresh that is currently blocked in refreshGraphSchema.
     */
    private void stopGraphSchemaRefresh(String graphSchemaKey) {
        logger.trace( String.format( "stopGraphSchemaRefresh(%s)", graphSchemaKey ) );

        ScheduledFuture schemaRefresh = graphSchemaRefreshes.remove(graphSchemaKey);
        if (schemaRefresh != null) {
            schemaRefresh.cancel(true);
        }
    }

    /**
     * Holds up to 10000 CQL schemas; entries left idle for SCHEMA_CACHE_TIMEOUT_SECONDS are
     * dropped, and each removal is logged with its cause.
     */
    private void initCQLSchemaCache() {
        this.cachedCQLSchemas = CacheBuilder.newBuilder()
                .maximumSize(10000)
                .expireAfterAccess(SCHEMA_CACHE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .removalListener(removalNotification -> logger.debug(String.format("CQL schema cache entry %s has been removed.  Cause: %s", removalNotification.getKey(), removalNotification.getCause()))).build();
    }

    /*
     * Whenever a CQL schema change is notified, the cluster connection might be rebuilding the driver schema.
     * And then the cluster connection is querying tables, types, functions etc.
     * The first notification happens right away so it picks up some of the schema, before the schema was complete.
     * Subsequent notifications follow rapidly, but the schema update is completed in between notifications.
     * Therefore we need to wait for the schema update to complete, before issuing subsequent notifications.
     */
    private void updateCQLSchema(String connectionId) {
        // With the last broadcast at t=0, a change at t=4000 waits 10000-4000=6000 ms and fires at
        // t=10000, while a change at t=12000 is past the window and waits 2000 ms. A zero
        // remainder, at the window's exact edge, schedules with no delay.
        synchronized (this) {
            if (System.currentTimeMillis() - cqlSchemaLastTimeSent > THROTTLE_WINDOW) {
                scheduleWithDelay(connectionId, BROADCAST_DELAY);
            } else {
                // If notification comes within the window, then push the notification to the first ms after the window
                Long timeToDelay = THROTTLE_WINDOW - (System.currentTimeMillis() - cqlSchemaLastTimeSent);

                if (timeToDelay > 0) {
                    scheduleWithDelay(connectionId, timeToDelay);
                } else {
                    scheduleWithDelay(connectionId, 0);
                }
            }
        }
    }

    /**
     * Only the first request for a connection is scheduled. Later ones that arrive while that
     * broadcast is pending or running are dropped, since its entry is removed only in the task's
     * finally block.
     */
    private synchronized void scheduleWithDelay(String connectionId, long delay) {
        logger.debug("Scheduling schema notification with delay {}", delay);

        if (!scheduledBroadcasts.containsKey(connectionId)) {
            scheduledBroadcasts.put(connectionId, scheduler.schedule(() -> {
                logger.debug("Executing schema notification with delay {}", delay);
                try {
                    // The timestamp is set before fetching, so a failed fetch still starts a new
                    // throttle window.
                    cqlSchemaLastTimeSent = System.currentTimeMillis();
                    // cleanUp runs pending Guava cache maintenance, evicting expired entries
                    // before the new schema is stored.
                    cachedCQLSchemas.cleanUp();
                    ConnectionConfiguration configuration = connectionRepository.get(connectionId);
                    logger.debug("Refreshing cql schema for connection {}", configuration.getName());
                    // Blocks the scheduler thread until the facade returns the schema; on any
                    // failure it logs and publishes nothing.
                    Schema cqlSchema = clientFacade.getCQLSchema(configuration).get();
                    cachedCQLSchemas.put(connectionId, cqlSchema);
                    logger.debug("CQL Schema for connection {} changed, notifying listeners",connectionRepository.get(connectionId).getName());
                    eventBus.publish( new CQLSchemaChanged(connectionId, cqlSchema ) );
                } catch (Exception e) {
                    logger.debug("Unexpected exception getting cql schema for connection {}: {}", connectionId, e);
                } finally {
                    // Locks the outer instance, the same monitor scheduleWithDelay holds, so this
                    // removal cannot interleave with its check-and-put.
                    synchronized (SchemaManager.this) {
                        scheduledBroadcasts.remove(connectionId);
                    }
                }
            }, delay, TimeUnit.MILLISECONDS));
        }
    }

    /**
     * Always fetches from the cluster, then overwrites the cache entry; it returns null on any
     * failure and publishes no event.
     */
    public Schema forceCQLSchemaLoad(String connectionId) {
        try {
            ConnectionConfiguration configuration = connectionRepository.get(connectionId);
            Schema schema = clientFacade.getCQLSchema(configuration).get();
            cachedCQLSchemas.put(connectionId, schema);
            return schema;
        } catch (Exception e) {
            logger.error("Unexpected exception getting cql schema for connection {}: {}", connectionId, e);
        }

        return null;

    }

    public Schema getCQLSchema(String connectionId) {
        try {
            ConnectionConfiguration configuration = connectionRepository.get(connectionId);
            // On a miss Guava runs the loader once for this key and caches the value, and
            // concurrent callers for the same key wait for that load. A checked failure arrives
            // wrapped in ExecutionException and yields null.
            return cachedCQLSchemas.get(connectionId, () -> clientFacade.getCQLSchema(configuration).get());
        }
        catch (ExecutionException e) {
            logger.debug("Unexpected exception getting cql schema for connection {}: {}", connectionId, e);
        }

        return null;

    }

    /**
     * Same size limit, idle expiry and removal logging as the CQL cache.
     */
    private void initSparkSqlSchemaCache() {
        this.cachedSparkSqlSchemas = CacheBuilder.newBuilder()
                .maximumSize(10000)
                .expireAfterAccess(SCHEMA_CACHE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .removalListener(removalNotification -> logger.debug(String.format("Spark SQL schema cache entry %s has been removed.  Cause: %s", removalNotification.getKey(), removalNotification.getCause()))).build();
    }

    /**
     * Synchronized, so concurrent callers wait in turn. On a miss it blocks on a full refresh with
     * no time limit, then rereads the cache and returns null if the refresh stored nothing.
     */
    public synchronized Schema getSparkSqlSchema(String connectionId) {
        Schema schema = cachedSparkSqlSchemas.getIfPresent(connectionId);
        if (schema == null) {
            refreshSparkSqlSchema(connectionId);
        }
        return cachedSparkSqlSchemas.getIfPresent(connectionId);
    }

    public void initSparkSqlSchemaPolling(String connectionId) {
        logger.trace( String.format( "initSparkSqlSchemaPolling(%s)", connectionId ) );

        // Same replace-and-restart behaviour as graph polling, with the same interval and an
        // immediate first run.
        sparkSqlSchemaRefreshes.compute(connectionId, (id, schemaRefresh) -> {
            if (schemaRefresh != null) {
                schemaRefresh.cancel(true);
            }

            return executor.scheduleAtFixedRate(() -> refreshSparkSqlSchema(connectionId), 0, GRAPH_SCHEMA_REFRESH_INTERVAL, TimeUnit.MILLISECONDS);
        });
    }

    private void stopSparkSqlSchemaRefresh(String connectionId) {
        logger.trace(String.format("stopSparkSqlSchemaRefresh(%s)", connectionId));

        ScheduledFuture schemaRefresh = sparkSqlSchemaRefreshes.remove(connectionId);
        if (schemaRefresh != null) {
            schemaRefresh.cancel(true);
        }
    }

    /**
     * Unlike refreshGraphSchema this waits with no time limit, so the next fixed-rate run starts
     * only after this fetch returns.
     */
    private void refreshSparkSqlSchema(String connectionId) {
        ConnectionConfiguration configuration = connectionRepository.get(connectionId);
        CompletableFuture<Void> future = refreshSparkSqlSchemaAsync(connectionId);

        try {
            future.get();
        }
        catch (InterruptedException e) {
            logger.debug("Spark SQL schema refresh for connection {} was interrupted", configuration.getName());
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            logger.debug("Unexpected exception while refreshing Spark SQL schema for connection {}: {}", configuration.getName(), e);
        }
    }

    private CompletableFuture<Void> refreshSparkSqlSchemaAsync(String connectionId) {
        ConnectionConfiguration configuration = connectionRepository.get(connectionId);
        logger.debug("Refreshing Spark SQL schema for connection {}", configuration.getName());
        CompletableFuture<Schema> sparkSchemaFuture = clientFacade.getSparkSqlSchema(configuration);

        // Stores and publishes only when sparkSqlSchemasEqual reports a difference from the cached
        // schema.
        return sparkSchemaFuture.thenAcceptAsync(sparkSchema -> {
            Schema prevSchema = cachedSparkSqlSchemas.getIfPresent(connectionId);
            if (!sparkSqlSchemasEqual(sparkSchema, prevSchema)) {
                cachedSparkSqlSchemas.put(connectionId, sparkSchema);
                logger.debug("Spark SQL schema for connection {} changed, notifying listeners", configuration.getName());
                eventBus.publish(new SparkSqlSchemaChanged(connectionId, sparkSchema));
            }
        }, executor).exceptionally((e) -> {
            // Failures are logged and swallowed so the returned future completes normally; a
            // cancellation also cancels the facade's schema future.
            if (e instanceof CancellationException) {
                logger.error("Spark SQL schema refresh cancelled");
                sparkSchemaFuture.cancel(true);
            } else {
                logger.error("Unexpected exception while refreshing Spark SQL schema for connection {}: {}", configuration.getName(), e);
            }

            return null;
        });
    }

    /**
     * Two nulls are equal, and a null current counts as equal to any previous schema, so a null
     * fetch never replaces a cached schema; a non-null current against a null previous is a
     * change. Otherwise both are converted to JSON trees and compared structurally, where object
     * field order does not matter.
     */
    private boolean sparkSqlSchemasEqual(Schema current, Schema previous) {
        if (current == null || previous == null) {
            return current == null;
        }
        JsonNode leftJson = JacksonUtil.JSON_MAPPER.valueToTree(current);
        JsonNode rightJson = JacksonUtil.JSON_MAPPER.valueToTree(previous);
        return leftJson.equals(rightJson);
    }
}
