/*
 * Stores database configs keyed by name: full or paged listing, a lookup that may come back empty,
 * save, delete and a count.
 */
package io.toro.integrate.database;

import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.database.Database;

import java.util.Collection;
import java.util.Optional;

/**
 * Where database configs are kept.
 */
public interface DatabaseConfigRepository {

    Collection<Database> findAll();

    Page<Database> findAll(Pageable pageable);

    Optional<Database> findOne(String name);

    void save(Database database);

    boolean delete(String name);

    long size();
}
