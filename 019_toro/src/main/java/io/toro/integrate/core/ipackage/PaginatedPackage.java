/*
 * Gives the generic page builder this class's constructor, so the builder produces pages of
 * packages.
 */
package io.toro.integrate.core.ipackage;

import io.toro.integrate.core.response.Paginated;

/**
 * A page of packages.
 */
public final class PaginatedPackage extends Paginated<Package> {

    public static Builder<Package, PaginatedPackage> builder() {
        return new Builder<>(PaginatedPackage::new);
    }
}
