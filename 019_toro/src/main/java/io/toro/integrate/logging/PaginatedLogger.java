/*
 * Page of Logger items; builder hands this class's constructor to the Paginated builder, so it
 * yields PaginatedLogger pages.
 */
package io.toro.integrate.logging;

import io.toro.integrate.core.response.Paginated;

/**
 * A page of loggers.
 */
public final class PaginatedLogger extends Paginated<Logger> {

    public static Builder<Logger, PaginatedLogger> builder() {
        return new Builder<>(PaginatedLogger::new);
    }
}
