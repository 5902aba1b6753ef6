/*
 * Resolves the JDBC driver named by a database config and only then calls the subclass's
 * two-argument create. A subclass therefore always receives a driver that is present.
 */
package io.toro.integrate.database;

import com.google.common.base.Preconditions;

import io.toro.integrate.core.database.Database;
import io.toro.integrate.core.jdbc.driver.impl.JDBCDriver;
import io.toro.integrate.core.jdbc.driver.impl.JDBCDriverSupplier;

import java.sql.Driver;
import java.util.Optional;

abstract class BaseDataSourceFactory implements DataSourceFactory {

    @Override
    public final javax.sql.DataSource create(final Database config) {
        Preconditions.checkNotNull(config, "Null database config");
        // A null from JDBCDriverSupplier becomes an empty Optional. The next check turns that into
        // an IllegalArgumentException naming both the driver class and the config.
        final Optional<JDBCDriver> driver = getDriverForClassName(config.driverClassName());
        Preconditions.checkArgument(driver.isPresent(),
                "The requested driver '%s' by '%s' is not available in the classpath",
                config.driverClassName(), config.name());
        return create(config, driver.get());
    }

    protected abstract javax.sql.DataSource create(final Database config, final JDBCDriver driver);

    /**
     * Does nothing by default; BitronixDataSourceFactory overrides it.
     */
    @Override
    public void close(final javax.sql.DataSource dataSource) {
    }

    @Override
    public boolean supportsDriver(final Class clazz) {
        // Accepts any class that implements java.sql.Driver.
        return Driver.class.isAssignableFrom(clazz);
    }

    Optional<JDBCDriver> getDriverForClassName(final String className) {
        return Optional.ofNullable(JDBCDriverSupplier.getDriverByClass(className));
    }
}
