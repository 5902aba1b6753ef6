package io.toro.integrate.database;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.database.Database;

import java.util.Collection;
import java.util.Optional;
import java.util.Set;

/**
 * The repository the server uses: the system databases (coder, config, flux, tracker) can be
 * changed but not deleted.
 */
public final class DefaultDatabaseConfigRepository implements DatabaseConfigRepository {

    private final DatabaseConfigRepository delegate;
    private final Set<String> systemDatabaseNames;

    public DefaultDatabaseConfigRepository(final DatabaseConfigRepository delegate, final Set<String> systemDatabaseNames) {
        this.delegate = Preconditions.checkNotNull(delegate, "null delegate");
        this.systemDatabaseNames = ImmutableSet.copyOf(systemDatabaseNames);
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
        delegate.save(database);
    }

    @Override
    public boolean delete(final String name) {
        if (systemDatabaseNames.contains(name)) {
            throw new DataSourceException("System database '" + name + "' can't be deleted");
        }
        return delegate.delete(name);
    }

    @Override
    public long size() {
        return delegate.size();
    }
}
