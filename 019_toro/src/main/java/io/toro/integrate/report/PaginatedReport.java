/*
 * Page of Report items; builder hands this class's constructor to the Paginated builder, so it
 * yields PaginatedReport pages.
 */
package io.toro.integrate.report;

import io.toro.integrate.core.response.Paginated;

/**
 * A page of reports.
 */
public final class PaginatedReport extends Paginated<Report> {

    public static Builder<Report, PaginatedReport> builder() {
        return new Builder<>(PaginatedReport::new);
    }
}
