/*
 * Page type for users; its builder gets this subclass's constructor.
 */
package io.toro.integrate.core.access;

import io.toro.integrate.core.response.Paginated;

/**
 * A page of users.
 */
public final class PaginatedUser extends Paginated<User> {

    public static Builder<User, PaginatedUser> builder() {
        return new Builder<>(PaginatedUser::new);
    }
}
