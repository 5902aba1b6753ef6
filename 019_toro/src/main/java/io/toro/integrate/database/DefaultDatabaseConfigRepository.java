package io.toro.integrate.database;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

/**
 * The repository the server uses: the system databases (coder, config, flux, tracker) can be
 * changed but not deleted.
 */
public final class DefaultDatabaseConfigRepository extends DelegatingDatabaseConfigRepository {

    private final Set<String> systemDatabaseNames;

    public DefaultDatabaseConfigRepository(final DatabaseConfigRepository delegate, final Set<String> systemDatabaseNames) {
        super(delegate);
        this.systemDatabaseNames = ImmutableSet.copyOf(systemDatabaseNames);
    }

    @Override
    public boolean delete(final String name) {
        if (systemDatabaseNames.contains(name)) {
            throw new DataSourceException("System database '" + name + "' can't be deleted");
        }
        return super.delete(name);
    }
}
