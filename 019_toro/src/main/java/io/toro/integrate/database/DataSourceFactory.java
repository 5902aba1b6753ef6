package io.toro.integrate.database;

import io.toro.integrate.core.database.Database;

/**
 * A factory for creating data source for a database config. Implementation of this interface
 * should check whether config.driverClassName is supported
 */
public interface DataSourceFactory {

    /**
     * Return a new data source for the database config. Implementations have to be thread-safe
     * and assume that the client code will synchronize calls to this interface appropriately.
     */
    javax.sql.DataSource create(Database config);

    /**
     * Closes the specified data source if possible. Implementations have to be thread-safe
     * and assume that the client code will synchronize calls to this interface appropriately.
     */
    void close(javax.sql.DataSource dataSource);

    /**
     * Checks whether the given type of driver is supported by this type of data source.
     */
    boolean supportsDriver(Class clazz);
}
