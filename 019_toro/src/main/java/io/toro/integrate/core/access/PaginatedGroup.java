/*
 * Page type for groups; its builder gets this subclass's constructor to make pages.
 */
package io.toro.integrate.core.access;

import io.toro.integrate.core.response.Paginated;

/**
 * A page of user groups.
 */
public final class PaginatedGroup extends Paginated<Group> {

    public static Builder<Group, PaginatedGroup> builder() {
        return new Builder<>(PaginatedGroup::new);
    }
}
