/*
 * Manages database pools: configs live in the repository, running pools in a map keyed by name. A
 * pool is built by the first factory whose supportsDriver accepts the config's driver class, and
 * is recorded only after a connection from it proves valid. Saving, deleting, starting and
 * stopping go through synchronized methods, so the map and repository change together. Listing
 * wraps each stored config as a running or offline view, and testConfig builds and discards a
 * throwaway pool without touching the map.
 */
package io.toro.integrate.database;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import io.toro.integrate.core.database.Database;
import io.toro.integrate.core.database.Driver;
import io.toro.integrate.core.jdbc.driver.impl.JDBCDriver;
import io.toro.integrate.core.jdbc.driver.impl.JDBCDriverSupplier;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds a pool for a database with the first factory that supports its driver, and keeps the
 * running pools by database name.
 */
public final class DefaultDataSourceManager implements DataSourceManager {

    private static final Logger logger = LoggerFactory.getLogger(DefaultDataSourceManager.class);
    private final DatabaseConfigRepository repository;
    private final List<DataSourceFactory> factories;
    /**
     * A plain HashMap; only the synchronized methods touch it. It holds just the pools whose start
     * passed the connection check.
     */
    private final Map<String, Running> running = new HashMap<>();
    /**
     * Seconds, cast to int for Connection.isValid; the default of 10 lets a check wait up to ten
     * seconds.
     */
    private long testConnectionTimeout = 10L;

    public DefaultDataSourceManager(final DatabaseConfigRepository repository, final List<DataSourceFactory> factories) {
        this.repository = Preconditions.checkNotNull(repository, "null repository");
        // Copied once; list order decides which factory wins when several support a driver.
        this.factories = ImmutableList.copyOf(factories);
    }

    /**
     * Seconds a connection test may wait for the database.
     */
    public void setTestConnectionTimeout(final long testConnectionTimeout) {
        this.testConnectionTimeout = testConnectionTimeout;
    }

    @Override
    public List<Driver> getDrivers() {
        // Ordered by JDBCDriver's natural ordering before mapping.
        return JDBCDriverSupplier.getDrivers().values().stream()
                .sorted()
                .map(DefaultDataSourceManager::toDriver)
                .collect(Collectors.toList());
    }

    private static Driver toDriver(final JDBCDriver driver) {
        return Driver.builder()
                .name(driver.getName())
                .className(driver.getClassName())
                .url(driver.getUrl())
                .xa(driver.xaExists())
                .build();
    }

    @Override
    public synchronized List<DataSource> getDataSources() {
        final List<DataSource> result = new ArrayList<>();
        for (final Database config : repository.findAll()) {
            result.add(wrap(config));
        }
        return result;
    }

    @Override
    public synchronized DataSource getDataSource(final String name) {
        return wrap(requireConfig(name));
    }

    @Override
    public void testConfig(final Database config) {
        // A random suffix keeps the throwaway pool's name from clashing with a running pool of the
        // same database; minimum size 0 asks it to hold no idle connections.
        final Database testConfig = config.toBuilder()
                .uniqueName(config.name() + "-test-" + UUID.randomUUID())
                .minPoolSize(0)
                .build();
        final DataSourceFactory factory = factoryFor(testConfig);
        final javax.sql.DataSource dataSource = factory.create(testConfig);
        try (Connection connection = dataSource.getConnection()) {
            if (!connection.isValid((int) testConnectionTimeout)) {
                throw new DataSourceException("Connection to '" + config.name() + "' is not valid");
            }
        } catch (final SQLException e) {
            throw new DataSourceException("Unable to connect to '" + config.name() + "': " + e.getMessage(), e);
        } finally {
            // Runs on success and failure alike, so the test pool never outlives the call.
            factory.close(dataSource);
        }
    }

    @Override
    public synchronized void saveConfig(final Database config) {
        // Read before stopping, since stopDataSource removes the entry.
        final boolean wasRunning = running.containsKey(config.name());
        if (wasRunning) {
            // Stopping first closes the pool built from the old config; a restart builds one from
            // the saved config.
            stopDataSource(config.name());
        }
        repository.save(config);
        // Only a pool that ran before is restarted: a stopped database stays stopped even when
        // enabled, and a running one saved as disabled stays stopped.
        if (wasRunning && config.enabled()) {
            startDataSource(config.name());
        }
    }

    @Override
    public synchronized void deleteConfig(final String name) {
        // Fails first for an unknown name, so nothing is stopped or deleted.
        requireConfig(name);
        if (running.containsKey(name)) {
            stopDataSource(name);
        }
        repository.delete(name);
    }

    @Override
    public synchronized void startDataSource(final String name) {
        final Database config = requireConfig(name);
        // Starting a running database is a no-op, never a second pool.
        if (running.containsKey(name)) {
            return;
        }
        final DataSourceFactory factory = factoryFor(config);
        final javax.sql.DataSource dataSource;
        try {
            dataSource = factory.create(config);
        } catch (final RuntimeException e) {
            throw new DataSourceException("Unable to start database '" + name + "': " + e.getMessage(), e);
        }
        // A pool opens its connections lazily: one is taken here, so a database it can't reach
        // is not reported as started.
        try (Connection connection = dataSource.getConnection()) {
            if (!connection.isValid((int) testConnectionTimeout)) {
                throw new DataSourceException("Connection to '" + name + "' is not valid");
            }
        } catch (final SQLException | RuntimeException e) {
            // Closed before rethrowing, so a failed start leaves neither an open pool nor a map
            // entry.
            factory.close(dataSource);
            throw new DataSourceException("Unable to start database '" + name + "': " + e.getMessage(), e);
        }
        running.put(name, new Running(dataSource, factory));
        logger.info("Started database '{}'", name);
    }

    @Override
    public synchronized void stopDataSource(final String name) {
        // Unknown names fail even though nothing runs; for a known, stopped database this is a
        // no-op.
        requireConfig(name);
        final Running pool = running.remove(name);
        if (pool != null) {
            pool.factory.close(pool.dataSource);
            logger.info("Stopped database '{}'", name);
        }
    }

    private Database requireConfig(final String name) {
        return repository.findOne(name).orElseThrow(() -> new DataSourceNotFoundException(name));
    }

    private DataSource wrap(final Database config) {
        final Running pool = running.get(config.name());
        // A new view per call over the stored config, live only while a pool runs.
        return pool == null ? new OfflineDataSource(config) : new RunningDataSource(pool.dataSource, config);
    }

    private DataSourceFactory factoryFor(final Database config) {
        final Class<?> driverClass;
        try {
            // Passing false skips the driver's static initialization; the context class loader
            // finds drivers visible to the current thread. Runtime failures of the lookup are
            // reported like a missing class.
            driverClass = Class.forName(config.driverClassName(), false, Thread.currentThread().getContextClassLoader());
        } catch (final ClassNotFoundException | RuntimeException e) {
            throw new DataSourceException("Driver '" + config.driverClassName() + "' of database '" + config.name()
                    + "' is not in the class path", e);
        }
        for (final DataSourceFactory factory : factories) {
            if (factory.supportsDriver(driverClass)) {
                return factory;
            }
        }
        throw new DataSourceException("No data source factory supports driver '" + config.driverClassName() + "'");
    }

    /**
     * Keeps each pool with its factory so the same factory closes it.
     */
    private static final class Running {
        private final javax.sql.DataSource dataSource;
        private final DataSourceFactory factory;

        private Running(final javax.sql.DataSource dataSource, final DataSourceFactory factory) {
            this.dataSource = dataSource;
            this.factory = factory;
        }
    }
}
