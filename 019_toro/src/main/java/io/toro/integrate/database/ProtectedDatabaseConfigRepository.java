package io.toro.integrate.database;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.database.Database;

import java.util.Collection;
import java.util.Optional;

/**
 * Refuses to save a config that lacks a name, a driver class or a URL, so that no unusable config
 * reaches the store.
 */
public final class ProtectedDatabaseConfigRepository implements DatabaseConfigRepository {

    private final DatabaseConfigRepository delegate;

    public ProtectedDatabaseConfigRepository(final DatabaseConfigRepository delegate) {
        this.delegate = Preconditions.checkNotNull(delegate, "null delegate");
    }

    @Override
    public Collection<Database> findAll() {
        return delegate.findAll();
    }

    @Override
    public Page<Database> findAll(final Pageable pageable) {
        return delegate.findAll(pageable);
    }

    @Override
    public Optional<Database> findOne(final String name) {
        return delegate.findOne(name);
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
        delegate.save(database);
    }

    @Override
    public boolean delete(final String name) {
        return delegate.delete(name);
    }

    @Override
    public long size() {
        return delegate.size();
    }
}
