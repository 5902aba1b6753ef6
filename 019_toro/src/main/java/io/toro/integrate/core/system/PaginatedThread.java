/*
 * A page type for thread snapshots; builder gives Builder this class's constructor to create
 * pages.
 */
package io.toro.integrate.core.system;

import io.toro.integrate.core.response.Paginated;

/**
 * A page of threads.
 */
public final class PaginatedThread extends Paginated<Thread> {

    public static Builder<Thread, PaginatedThread> builder() {
        return new Builder<>(PaginatedThread::new);
    }
}
