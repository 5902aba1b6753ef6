/*
 * Binds the generic page type to Endpoint items. builder() passes Paginated's Builder a
 * constructor reference so it can create new pages.
 */
package io.toro.integrate.core.endpoint;

import io.toro.integrate.core.response.Paginated;

/**
 * A page of endpoints.
 */
public final class PaginatedEndpoint extends Paginated<Endpoint> {

    public static Builder<Endpoint, PaginatedEndpoint> builder() {
        return new Builder<>(PaginatedEndpoint::new);
    }
}
