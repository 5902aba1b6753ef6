/*
 * Page type for JMS destinations; its builder gets this subclass's constructor to make pages.
 */
package io.toro.integrate.core.broker;

import io.toro.integrate.core.response.Paginated;

/**
 * A page of JMS destinations.
 */
public final class PaginatedDestination extends Paginated<Destination> {

    public static Builder<Destination, PaginatedDestination> builder() {
        return new Builder<>(PaginatedDestination::new);
    }
}
