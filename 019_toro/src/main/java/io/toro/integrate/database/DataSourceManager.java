package io.toro.integrate.database;

import io.toro.integrate.core.database.Database;
import io.toro.integrate.core.database.Driver;

import java.util.List;

/**
 * The configured databases and their connection pools.
 */
public interface DataSourceManager {

    List<Driver> getDrivers();

    List<DataSource> getDataSources();

    /**
     * @throws DataSourceNotFoundException when no database has that name
     */
    DataSource getDataSource(String name);

    /**
     * Opens a connection with the config and closes it again; fails with the cause when it can't.
     */
    void testConfig(Database config);

    void saveConfig(Database config);

    void deleteConfig(String name);

    void startDataSource(String name);

    void stopDataSource(String name);
}
