/*
 * A page of Rule items, made through the base Paginated builder with this class's constructor as
 * the factory.
 */
package io.toro.integrate.core.monitor;

import io.toro.integrate.core.response.Paginated;

/**
 * A page of monitor rules.
 */
public final class PaginatedRule extends Paginated<Rule> {

    public static Builder<Rule, PaginatedRule> builder() {
        return new Builder<>(PaginatedRule::new);
    }
}
