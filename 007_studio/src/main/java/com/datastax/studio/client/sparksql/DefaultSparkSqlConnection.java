/*
 * Keeps one JDBC connection to a Spark SQL server and runs batches of statements on it
 * asynchronously on the scheduled executor, handing back only the last statement's result set.
 * While the object lives, a heartbeat query runs every 30 seconds. Each successful heartbeat
 * pushes back a 90-second termination timer, and if that timer fires the registered listeners are
 * told the connection closed and are dropped. Listeners are held weakly, and they are also told
 * when a transport error suggests the server host changed. closeAsync switches the state to closed
 * once, cancels both timers, drops the listeners and closes the connection in the background; the
 * nested provider builds the JDBC URL and opens the connection.
 */
package com.datastax.studio.client.sparksql;

import com.datastax.studio.client.CapabilityServerConnection;
import com.datastax.studio.client.ConnectionProvider;
import com.datastax.studio.common.errors.ExecutionExceptionWithLineNumber;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.brameto.spark.dsi.core.impl.DSIDriverFactory;
import com.brameto.spark.jdbc41.DataSource;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLTimeoutException;
import java.sql.Statement;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.StringUtils;
import org.apache.thrift.transport.TTransportException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@SuppressWarnings("unchecked")
public class DefaultSparkSqlConnection implements SparkSqlConnection {
  private static final Logger logger = LoggerFactory.getLogger(DefaultSparkSqlConnection.class);
  /**
   * Placeholder value: the WeakHashMap below serves as a set of listeners, so only its keys
   * matter.
   */
  private static final Object ISSET = new Object();
  /**
   * 30 seconds between heartbeat queries.
   */
  private static final long HEARTBEAT_INTERVAL = 30000L;
  /**
   * 90 seconds without a successful heartbeat before listeners are told the connection closed,
   * which is three heartbeat intervals.
   */
  private static final long IDLE_TIMEOUT = 90000L;
  private static final String HEARTBEAT_REQUEST = "SELECT 1";
  private final ScheduledExecutorService executor;
  private final Connection connection;
  private final String hostAddress;
  private final int hostPort;
  /**
   * Future of the next heartbeat; it is swapped atomically on each reschedule and cancelled on
   * close.
   */
  private final AtomicReference<ScheduledFuture> pendingHeartbeat = new AtomicReference<>();
  private final AtomicReference<ScheduledFuture> pendingTermination = new AtomicReference<>();
  /**
   * Weak keys, so registering does not keep a listener alive; every access synchronizes on the map
   * because WeakHashMap is not thread-safe and executor threads also read it.
   */
  private final WeakHashMap<CapabilityServerConnection.Listener, Object> listeners = new WeakHashMap<>();
  /**
   * Moves only from OPEN to CLOSED, in closeAsync.
   */
  private final AtomicReference<State> state = new AtomicReference<>(State.OPEN);

  public DefaultSparkSqlConnection(
      ScheduledExecutorService executor, Connection connection, String hostAddress, int hostPort) {
    this.executor = executor;
    this.connection = connection;
    this.hostAddress = hostAddress;
    this.hostPort = hostPort;
    // Both timers start as soon as the object is built, so the idle countdown runs even before any
    // query.
    pendingHeartbeat.set(scheduleConnectionHeartbeat());
    pendingTermination.set(scheduleConnectionTermination());
  }

  @Override
  public void register(CapabilityServerConnection.Listener listener) {
    // Registration after close is refused, since closeAsync has already cleared the listeners.
    if (state.get() == State.CLOSED) {
      throw new IllegalStateException("Spark SQL connection is closed");
    }
    synchronized (listeners) {
      listeners.put(listener, ISSET);
    }
  }

  @Override
  public CompletableFuture<Optional<ResultSet>> executeAsync(SparkSqlExecutionRequest request) {
    final CompletableFuture<Optional<ResultSet>> future = new CompletableFuture<>();

    // A closed connection throws at once on the caller's thread instead of returning a failed
    // future.
    if (state.get() == State.CLOSED) {
      throw new IllegalStateException("Spark SQL connection is closed");
    }

    CompletableFuture.runAsync(
        () -> {
          // With a null request or no queries the runnable completes the returned future with an
          // empty result.
          if (request != null && request.queries != null && request.queries.size() > 0) {
            Statement statement = null;
            // Declared outside the try so the catch blocks can report the line number of the
            // statement that failed.
            int stmtIndex = 0;
            try {
              statement = connection.createStatement();
              // Rows are fetched from the server 100 at a time.
              statement.setFetchSize(100);
              // The request's overall timeout in seconds applies to each execute call on this
              // statement.
              statement.setQueryTimeout(request.getOverallQueryTimeoutSecs());
              request.setSqlStatement(statement);

              // Execute all statements except last one, as we assume the last one performs the
              // user desired query.
              int lastStatementIndex = request.queries.size() - 1;
              // With three queries lastStatementIndex is 2, so indices 0 and 1 run here and index
              // 2 runs below; a single query skips the loop.
              for (stmtIndex = 0; stmtIndex < lastStatementIndex; stmtIndex++) {
                if (statement.execute(request.queries.get(stmtIndex).getSqlStatement())) {
                  ResultSet resultSet = statement.getResultSet();
                  // Close ResultSet of non-final statements so we don't leak connections.
                  resultSet.close();
                }
              }
              boolean hasResultSet =
                  statement.execute(request.queries.get(lastStatementIndex).getSqlStatement());

              if (hasResultSet) {
                // The statement closes itself once the returned result set is closed, so whoever
                // consumes the result set also ends the statement.
                statement.closeOnCompletion();
                future.complete(Optional.of(statement.getResultSet()));
              } else {
                // No result set, as with an update, so the statement is closed now and the future
                // holds an empty Optional.
                statement.close();
                future.complete(Optional.empty());
              }
            } catch (SQLTimeoutException te) {
              closeStatement(statement);
              future.completeExceptionally(
                  new RuntimeException(
                      String.format(
                          "Query execution exceeded configured execution timeout of %d seconds",
                          request.getOverallQueryTimeoutSecs())));
            } catch (SQLException e) {
              // stmtIndex still points at the failing statement; if the last one failed it equals
              // lastStatementIndex because the loop stopped there.
              logger.debug(
                  String.format(
                      "Error executing Spark SQL statement: %s",
                          request.queries.get(stmtIndex).getSqlStatement()),
                  e);

              closeStatement(statement);

              // A Thrift transport exception two causes deep is taken as a sign that the server
              // may have moved, and listeners are told so before the future fails.
              if (e.getCause() != null
                  && e.getCause().getCause() != null
                  && e.getCause().getCause() instanceof TTransportException) {
                sparkMasterMightHaveChanged();
              }

              // The wrapped exception carries the source line of the failing statement.
              future.completeExceptionally(
                  new ExecutionExceptionWithLineNumber(
                      e, request.queries.get(stmtIndex).getLineNumber()));
            }
          } else {
            future.complete(Optional.empty());
          }
        },
        executor);
    return future;
  }

  /**
   * Closes as far as possible: a null or already closed statement is skipped, and close errors are
   * only logged.
   */
  void closeStatement(Statement statement) {
    try {
      if (statement != null && !statement.isClosed()) {
        statement.close();
      }
    } catch (SQLException e) {
      logger.debug("Error closing Spark SQL statement", e);
    }
  }

  @Override
  public CompletableFuture<Void> closeAsync() {
    // Only the first call succeeds and any later call throws, so timers and listeners are torn
    // down once.
    if (!state.compareAndSet(State.OPEN, State.CLOSED)) {
      throw new IllegalStateException("Spark SQL connection is closed");
    }

    // Cancelled with interruption, so a heartbeat or termination task that is running is
    // interrupted.
    pendingHeartbeat.get().cancel(true);
    pendingTermination.get().cancel(true);
    synchronized (listeners) {
      listeners.clear();
    }
    // No executor is passed, so the close runs on the common fork-join pool rather than the
    // scheduled executor.
    return CompletableFuture.runAsync(this::closeConnection);
  }

  private void closeConnection() {
    if (connection != null) {
      try {
        connection.close();
      } catch (SQLException e) {
        logger.debug("Error closing Spark SQL connection", e);
      }
    }
  }

  @Override
  public DatabaseMetaData getDriverMetadata() throws SQLException {
    // Returns null when there is no connection instead of throwing.
    if (connection != null) {
      return connection.getMetaData();
    }
    return null;
  }

  @Override
  public String getAddress() {
    return hostAddress;
  }

  @Override
  public int getPort() {
    return hostPort;
  }

  @Override
  public String getCatalog() throws SQLException {
    if (connection != null) {
      return connection.getCatalog();
    }
    return null;
  }

  /*
   * Periodically runs a trivial query against the remote side. A successful heartbeat postpones
   * the scheduled termination; if no heartbeat succeeds within the idle timeout, the listeners are
   * told that the connection was closed.
   */

  private ScheduledFuture scheduleConnectionHeartbeat() {
    // One-shot: each heartbeat run schedules the next one, so this is not a fixed-rate task.
    return executor.schedule(this::connectionHeartbeat, HEARTBEAT_INTERVAL, TimeUnit.MILLISECONDS);
  }

  private void connectionHeartbeat() {
    // try-with-resources closes the statement, which also closes the heartbeat result set.
    try (Statement statement = connection.createStatement()) {
      ResultSet rs = statement.executeQuery(HEARTBEAT_REQUEST);
      // Schedule the next heartbeat
      rescheduleConnectionHeartbeat();
      if (rs.next()) {
        logger.debug("Heartbeat success...");
        // Only a query that returns a row restarts the idle countdown; a success with no row
        // leaves it running.
        rescheduleConnectionTermination();
      }
    } catch (SQLException e) {
      logger.error(String.format("Heartbeat failed to %s:%d", getAddress(), getPort()), e);
      // After a failure the next heartbeat is still queued while the connection is open, so it has
      // until the termination timer fires to recover.
      if (state.get() == State.OPEN) {
        rescheduleConnectionHeartbeat();
      }
    }
  }

  private void rescheduleConnectionHeartbeat() {
    pendingHeartbeat.getAndUpdate(scheduledHeartbeat -> {
      // cancel(false) because the stored future is normally the heartbeat now running this code,
      // which must not be interrupted.
      scheduledHeartbeat.cancel(false);
      return scheduleConnectionHeartbeat();
    });
  }

  private ScheduledFuture scheduleConnectionTermination() {
    // For 90000 ms this logs 1 min, 30 sec: toMinutes gives 1, toSeconds gives 90, and 90 minus 60
    // leaves 30.
    logger.debug("Scheduling connection termination to {} in {}", hostAddress, String.format("%d min, %d sec",
            TimeUnit.MILLISECONDS.toMinutes(IDLE_TIMEOUT),
            TimeUnit.MILLISECONDS.toSeconds(IDLE_TIMEOUT) -
            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(IDLE_TIMEOUT))));
    return executor.schedule(
        () -> {
          logger.debug("Terminating connection to {}", hostAddress);
          terminated();
        },
        IDLE_TIMEOUT,
        TimeUnit.MILLISECONDS);
  }

  private void rescheduleConnectionTermination() {
    pendingTermination.getAndUpdate(scheduledTermination -> {
      // The previous termination timer is dropped, and a full 90 seconds starts again from now.
      scheduledTermination.cancel(true);
      return scheduleConnectionTermination();
    });
  }

  private void terminated() {
    synchronized (listeners) {
      // Each listener is told once and then removed, so a later termination finds nobody to
      // notify.
      listeners.keySet().forEach(CapabilityServerConnection.Listener::connectionClosed);
      listeners.clear();
    }
  }

  private void sparkMasterMightHaveChanged() {
    synchronized (listeners) {
      // Unlike termination, this notice leaves the listeners registered.
      listeners.keySet().forEach(CapabilityServerConnection.Listener::serverHostMightHaveChanged);
    }
  }

  private enum State {
    OPEN,
    CLOSED;
  }

  @Singleton
  @Component
  public static class DefaultSparkSqlConnectionProvider
      implements ConnectionProvider<SparkSqlConnection> {
    private static final String JDBC_DRIVER_CLASS_NAME =
        "com.brameto.spark.spark.core.SparkJDBCDriver";
    /**
     * Driver log level from the logging.sparkSQLLogLevel property, 0 when unset; it is written
     * into the URL.
     */
    @Value("${logging.sparkSQLLogLevel:0}")
    private int JDBC_LOG_LEVEL;

    private final ScheduledExecutorService executor;

    @Inject
    public DefaultSparkSqlConnectionProvider(ScheduledExecutorService executor) {
      this.executor = executor;
    }

    @Override
    public SparkSqlConnection connect(
        String hostAddress, int hostPort, ConnectionConfiguration config) throws Exception {
      // Set on every connect, since the factory is configured through a static call.
      DSIDriverFactory.setDriverClassName(JDBC_DRIVER_CLASS_NAME);
      DataSource ds = new DataSource();
      ds.setURL(buildConnectionUrl(config, hostAddress, hostPort));

      // Credentials are set only when the username is not empty; a null password becomes an empty
      // one.
      if (StringUtils.isNotEmpty(config.getUsername())) {
        ds.setUserID(config.getUsername());
        ds.setPassword(config.getPassword() != null ? config.getPassword() : "");
      }

      Connection connection = ds.getConnection();
      return new DefaultSparkSqlConnection(executor, connection, hostAddress, hostPort);
    }

    private String buildConnectionUrl(
        ConnectionConfiguration config, String hostAddress, int hostPort) {
      StringBuilder connectionUrl = new StringBuilder();
      // add host, port
      connectionUrl.append(String.format("jdbc:spark://%s:%d;", hostAddress, hostPort));

      // add logging
      String studioLogDir = System.getProperty("studio.log.dir");
      // If the studio.log.dir system property is unset, the path is written as null.
      connectionUrl.append(
          String.format("LogLevel=%d;LogPath=%s;", JDBC_LOG_LEVEL, studioLogDir));

      // A non-empty username also selects the driver's authentication mode through AuthMech.
      if (StringUtils.isNotEmpty(config.getUsername())) {
        connectionUrl.append("AuthMech=3;");
      }

      config
          .getServerSSLConfiguration()
          .ifPresent(
              (serverConfig) -> {
                // SSL is turned on only when a server trust store path is given, and the client
                // key store is read only inside this branch, so it is ignored without a trust
                // store.
                if (StringUtils.isNotEmpty(serverConfig.getStorePath())) {
                  connectionUrl.append(
                      String.format(
                          "SSL=1;"
                              + "SSLTrustStore=%s;"
                              + "SSLTrustStorePwd=%s;",
                          serverConfig.getStorePath(),
                          serverConfig.getStorePassword() != null
                              ? serverConfig.getStorePassword()
                              : ""));

                  config
                      .getClientSSLConfiguration()
                      .ifPresent(
                          (clientConfig) -> {
                            if (StringUtils.isNotEmpty(clientConfig.getStorePath())) {
                              connectionUrl.append(
                                  String.format(
                                      "SSLKeyStore=%s;SSLKeyStorePwd=%s;",
                                      clientConfig.getStorePath(),
                                      clientConfig.getStorePassword() != null
                                          ? clientConfig.getStorePassword()
                                          : ""));
                            }
                          });
                }
              });
      // mask store passwords before logging
      logger.debug(String.format("Connecting with URL: %s",
          connectionUrl.toString().replaceAll("(Pwd=)[^;]*", "$1***")));
      // The masking regex turns SSLTrustStorePwd=x; into SSLTrustStorePwd=***; only for the log,
      // while the returned URL keeps the real values.
      return connectionUrl.toString();
    }
  }
}
