package io.toro.integrate.database;

import com.google.common.base.Preconditions;

import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.database.Database;
import io.toro.integrate.core.database.Driver;

import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Binds a started database's pool in JNDI as {@code java:comp/env/jdbc/<name>} and unbinds it when
 * it stops. Without a writable naming context the pools still run, unbound.
 */
public final class JndiBindingDataSourceManager implements DataSourceManager {

    static final String PREFIX = "java:comp/env/jdbc/";
    private static final Logger logger = LoggerFactory.getLogger(JndiBindingDataSourceManager.class);
    private final DataSourceManager delegate;

    public JndiBindingDataSourceManager(final DataSourceManager delegate) {
        this.delegate = Preconditions.checkNotNull(delegate, "null delegate");
    }

    @Override
    public List<Driver> getDrivers() {
        return delegate.getDrivers();
    }

    @Override
    public List<DataSource> getDataSources() {
        return delegate.getDataSources();
    }

    @Override
    public Page<DataSource> getDataSources(final Pageable pageable) {
        return delegate.getDataSources(pageable);
    }

    @Override
    public DataSource getDataSource(final String name) {
        return delegate.getDataSource(name);
    }

    @Override
    public void testConfig(final Database config) {
        delegate.testConfig(config);
    }

    @Override
    public void saveConfig(final Database config) {
        delegate.saveConfig(config);
        if (delegate.getDataSource(config.name()).getStatus() == Database.Status.STARTED) {
            bind(config.name());
        } else {
            unbind(config.name());
        }
    }

    @Override
    public void deleteConfig(final String name) {
        delegate.deleteConfig(name);
        unbind(name);
    }

    @Override
    public void startDataSource(final String name) {
        delegate.startDataSource(name);
        bind(name);
    }

    @Override
    public void stopDataSource(final String name) {
        delegate.stopDataSource(name);
        unbind(name);
    }

    private void bind(final String name) {
        try {
            final Context context = new InitialContext();
            try {
                context.rebind(PREFIX + name, delegate.getDataSource(name));
            } finally {
                context.close();
            }
        } catch (final NamingException | RuntimeException e) {
            logger.debug("Database '{}' not bound in JNDI: {}", name, e.getMessage());
        }
    }

    private void unbind(final String name) {
        try {
            final Context context = new InitialContext();
            try {
                context.unbind(PREFIX + name);
            } finally {
                context.close();
            }
        } catch (final NamingException | RuntimeException e) {
            logger.debug("Database '{}' not unbound from JNDI: {}", name, e.getMessage());
        }
    }
}
