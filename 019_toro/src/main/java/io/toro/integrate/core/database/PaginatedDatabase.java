package io.toro.integrate.core.database;

import io.toro.integrate.core.response.Paginated;

/**
 * A page of database configs.
 */
public final class PaginatedDatabase extends Paginated<Database> {

    public static Builder<Database, PaginatedDatabase> builder() {
        return new Builder<>(PaginatedDatabase::new);
    }
}
