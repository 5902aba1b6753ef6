package io.toro.integrate.database;

import com.google.common.base.Preconditions;

import io.toro.integrate.core.database.Database;
import io.toro.integrate.core.database.Driver;
import io.toro.integrate.database.EventPublishingDataSourceManager.DatabaseEvent.Action;

import java.util.List;

/**
 * A data source manager that passes every call to another and, after each change it passes on,
 * tells its subclass which database changed and how.
 */
abstract class DelegatingDataSourceManager implements DataSourceManager {

    final DataSourceManager delegate;

    DelegatingDataSourceManager(final DataSourceManager delegate) {
        this.delegate = Preconditions.checkNotNull(delegate, "null delegate");
    }

    /** Called after the delegate saved, deleted, started or stopped the named database. */
    abstract void changed(String name, Action action);

    @Override
    public List<Driver> getDrivers() {
        return delegate.getDrivers();
    }

    @Override
    public List<DataSource> getDataSources() {
        return delegate.getDataSources();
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
        changed(config.name(), Action.SAVED);
    }

    @Override
    public void deleteConfig(final String name) {
        delegate.deleteConfig(name);
        changed(name, Action.DELETED);
    }

    @Override
    public void startDataSource(final String name) {
        delegate.startDataSource(name);
        changed(name, Action.STARTED);
    }

    @Override
    public void stopDataSource(final String name) {
        delegate.stopDataSource(name);
        changed(name, Action.STOPPED);
    }
}
