package io.toro.integrate.database;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import io.toro.integrate.core.database.Database;

/**
 * Refuses to save a config that lacks a name, a driver class or a URL, so that no unusable config
 * reaches the store.
 */
public final class ProtectedDatabaseConfigRepository extends DelegatingDatabaseConfigRepository {

    public ProtectedDatabaseConfigRepository(final DatabaseConfigRepository delegate) {
        super(delegate);
    }

    @Override
    public void save(final Database database) {
        Preconditions.checkNotNull(database, "null database config");
        if (Strings.isNullOrEmpty(database.name())) {
            throw new DataSourceException("A database config needs a name");
        }
        if (Strings.isNullOrEmpty(database.driverClassName())) {
            throw new DataSourceException("Database '" + database.name() + "' needs a driver class name");
        }
        if (Strings.isNullOrEmpty(database.url())) {
            throw new DataSourceException("Database '" + database.name() + "' needs a URL");
        }
        super.save(database);
    }
}
