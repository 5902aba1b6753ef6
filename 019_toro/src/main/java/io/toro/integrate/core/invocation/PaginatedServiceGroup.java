/*
 * Gives the generic page builder this class's constructor, so the builder produces pages of
 * service groups.
 */
package io.toro.integrate.core.invocation;

import io.toro.integrate.core.response.Paginated;

/**
 * A page of service groups.
 */
public final class PaginatedServiceGroup extends Paginated<ServiceGroup> {

    public static Builder<ServiceGroup, PaginatedServiceGroup> builder() {
        return new Builder<>(PaginatedServiceGroup::new);
    }
}
