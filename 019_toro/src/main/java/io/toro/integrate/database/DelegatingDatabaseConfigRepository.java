/*
 * Forwards each repository operation unchanged to the repository given at construction. A subclass
 * overrides only the operations it wants to check or alter and inherits plain pass-through for the
 * rest.
 */
package io.toro.integrate.database;

import com.google.common.base.Preconditions;

import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.database.Database;

import java.util.Collection;
import java.util.Optional;

/**
 * A config repository that passes every call to another; subclasses add their checks.
 */
abstract class DelegatingDatabaseConfigRepository implements DatabaseConfigRepository {

    private final DatabaseConfigRepository delegate;

    DelegatingDatabaseConfigRepository(final DatabaseConfigRepository delegate) {
        // A null delegate fails here with a NullPointerException, so no forwarding method needs
        // its own null check.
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
