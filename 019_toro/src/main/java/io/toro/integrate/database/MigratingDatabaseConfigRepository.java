package io.toro.integrate.database;

import com.google.common.base.Preconditions;

import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.database.Database;

import java.util.Collection;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Rewrites the configs of an old repository into the new one the first time configs are read, then
 * works on the new one only. A config already present in the new repository is not overwritten.
 */
public final class MigratingDatabaseConfigRepository implements DatabaseConfigRepository {

    private static final Logger logger = LoggerFactory.getLogger(MigratingDatabaseConfigRepository.class);
    private final DatabaseConfigRepository source;
    private final DatabaseConfigRepository destination;
    private volatile boolean migrated;

    public MigratingDatabaseConfigRepository(final DatabaseConfigRepository source,
                                             final DatabaseConfigRepository destination) {
        this.source = Preconditions.checkNotNull(source, "null source");
        this.destination = Preconditions.checkNotNull(destination, "null destination");
    }

    private synchronized void migrate() {
        if (migrated) {
            return;
        }
        for (final Database config : source.findAll()) {
            try {
                // Both repositories read the same folder (conf/jdbc-pool): saving an old config
                // rewrites its own file, so the old one is not deleted afterwards.
                if (!destination.findOne(config.name()).isPresent()) {
                    destination.save(config);
                    logger.info("Migrated database config '{}'", config.name());
                }
            } catch (final RuntimeException e) {
                logger.warn("Unable to migrate database config '{}'", config.name(), e);
            }
        }
        migrated = true;
    }

    @Override
    public Collection<Database> findAll() {
        migrate();
        return destination.findAll();
    }

    @Override
    public Page<Database> findAll(final Pageable pageable) {
        migrate();
        return destination.findAll(pageable);
    }

    @Override
    public Optional<Database> findOne(final String name) {
        migrate();
        return destination.findOne(name);
    }

    @Override
    public void save(final Database database) {
        migrate();
        destination.save(database);
    }

    @Override
    public boolean delete(final String name) {
        migrate();
        return destination.delete(name);
    }

    @Override
    public long size() {
        migrate();
        return destination.size();
    }
}
