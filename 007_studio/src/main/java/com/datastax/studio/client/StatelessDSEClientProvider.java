/*
 * Spring singleton that creates StatelessDSEClient instances for a connection configuration. It
 * asks the SessionProvider for a session, then in an async stage checks the cluster's DSE version
 * before building the client with the shared executor, event bus, connection providers and the
 * configured execution timeout. The version check keeps an unsupported-version notification on the
 * stored connection in step with the connected cluster, adding it when the version falls outside
 * the supported range and removing it once the version is back inside, and saves the connection
 * after either change.
 */
package com.datastax.studio.client;

import com.datastax.driver.core.VersionNumber;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.cassandra.MetadataUtil;
import com.datastax.studio.cassandra.Session;
import com.datastax.studio.cassandra.SessionProvider;
import com.datastax.studio.client.gremlin.GremlinConnection;
import com.datastax.studio.client.sparksql.SparkSqlConnection;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.connections.persistence.ConnectionRepository;
import com.datastax.studio.notifications.Notifications;
import com.datastax.studio.notifications.model.Notification;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Singleton
@Component
public class StatelessDSEClientProvider implements StatelessClientProvider {
  private static final Logger logger = LoggerFactory.getLogger(StatelessClientProvider.class);

  private final SessionProvider sessionProvider;
  private final ScheduledExecutorService executor;
  private final ConnectionProvider<GremlinConnection> gremlinConnector;
  private final ConnectionProvider<SparkSqlConnection> sparkSqlConnectionProvider;
  private final ConnectionRepository connectionRepository;
  private final EventBus eventBus;

  /**
   * Filled by Spring from the executionTimeoutMs property after construction; the 0 initializer
   * only holds until injection runs.
   */
  @Value("${executionTimeoutMs}")
  private int EXECUTION_TIMEOUT_MS = 0;

  /**
   * Supported range is half-open: 6.0.0 and 6.8.1 pass, while 5.1.0 and 7.0.0 do not.
   */
  private final VersionNumber fromVersionInclusive = VersionNumber.parse("6.0.0");
  private final VersionNumber toVersionExclusive = VersionNumber.parse("7.0.0");

  @Inject
  public StatelessDSEClientProvider(
      SessionProvider sessionProvider,
      ScheduledExecutorService executor,
      EventBus eventBus,
      ConnectionProvider<GremlinConnection> gremlinConnector,
      ConnectionProvider<SparkSqlConnection> sparkSqlConnectionProvider,
      ConnectionRepository connectionRepository) {
    this.sessionProvider = sessionProvider;
    this.executor = executor;
    this.eventBus = eventBus;
    this.gremlinConnector = gremlinConnector;
    this.sparkSqlConnectionProvider = sparkSqlConnectionProvider;
    this.connectionRepository = connectionRepository;
  }

  @Override
  public CompletableFuture<StatelessClient> createAsync(ConnectionConfiguration config) {
    // thenApplyAsync without an executor runs this stage on the default async pool, not on
    // this.executor. The version check runs before the client is built, so an exception from it
    // fails the returned future and no client is created.
    return this.sessionProvider
        .createAsync(config)
        .thenApplyAsync(
            session -> {
              this.validateDSEVersion(config, session);
              return new StatelessDSEClient(
                  config,
                  session,
                  this.executor,
                  this.eventBus,
                  this.gremlinConnector,
                  this.sparkSqlConnectionProvider,
                  this.EXECUTION_TIMEOUT_MS);
            });
  }

  /**
   * On connection ( updating or adding), check that dse version is between fromVersionInclusive and
   * toVersionExclusive
   *
   * @param config connection configuration
   * @param session session object, used to fetch version and remove/add notification if changes
   */
  private void validateDSEVersion(ConnectionConfiguration config, Session session) {
    // For a saved connection the stored copy is reloaded, so notification edits start from the
    // persisted state; a config without an id is used as given and never saved.
    config = config.getId() != null ? this.connectionRepository.get(config.getId()) : config;
    // Without a session or driver metadata the version cannot be read, so the check is skipped and
    // no notification changes.
    if (session == null || session.getDriverMetadata() == null) {
      return;
    }

    VersionNumber dseVersionNumber = MetadataUtil.getRealDSEVersion(session.getDriverMetadata());
    if (dseVersionNumber != null) {
      // The notification is built only to obtain its id for lookups; it is stored only in the
      // out-of-range branch.
      Notification notification =
          Notifications.DSEVersionNotSupported(
              config.getId() != null ? config.getId() : "",
              dseVersionNumber.toString(),
              fromVersionInclusive.toString());

      // Each branch changes the map only when needed: in range it removes an existing entry, out
      // of range it adds a missing one, so repeated connects do not rewrite the connection. A null
      // notification map skips both branches.
      if (dseVersionNumber.compareTo(fromVersionInclusive) >= 0
          && dseVersionNumber.compareTo(toVersionExclusive) < 0) {
        if (config.getConnectionNotifications() != null
            && config.getConnectionNotifications().containsKey(notification.id)) {

          logger.debug(
              "Clearing unsupported DSE version notification, as version({}) currently connected meets"
                  + " requirements",
              dseVersionNumber);
          // if notification currently exists, and DSE within range, remove notification
          config.getConnectionNotifications().remove(notification.id);
          if (config.getId() != null) {
            this.connectionRepository.editConnection(config);
          }
        }
      } else if (config.getConnectionNotifications() != null
          && !config.getConnectionNotifications().containsKey(notification.id)) {
        logger.debug("Creating notification for unsupported DSE version {}", dseVersionNumber);
        config.getConnectionNotifications().put(notification.id, notification);
        if (config.getId() != null) {
          this.connectionRepository.editConnection(config);
        }
      }
    }
  }
}
