/*
 * Turns a stored monitor rule into the API rule, copying each field one to one. The invocation
 * limits go into a nested Limit, and what the rule applies to goes into a nested Matcher. Users
 * and groups become names only, sorted, and a null collection gives an empty list. Packages,
 * services and URL patterns are passed through as stored.
 */
package io.toro.integrate.web.function;

import io.toro.integrate.core.monitor.Rule;
import io.toro.integrate.core.permissions.model.MonitorRule;
import io.toro.integrate.core.permissions.model.User;
import io.toro.integrate.core.permissions.model.UserGroup;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * A monitor rule as the monitor API shows it: its limits, and what it matches with its users
 * and groups by name.
 */
public final class MonitorRuleToRule implements Function<MonitorRule, Rule> {

    @Override
    public Rule apply(final MonitorRule rule) {
        // Names are sorted in natural String order, so the output does not depend on the stored
        // order; for example, users "ops" and "admin" come out as "admin", "ops".
        final List<String> users = rule.getUsers() == null ? Collections.<String>emptyList()
                : rule.getUsers().stream().map(User::getUsername).sorted().collect(Collectors.toList());
        final List<String> groups = rule.getGroups() == null ? Collections.<String>emptyList()
                : rule.getGroups().stream().map(UserGroup::getName).sorted().collect(Collectors.toList());
        // The id, name, description, enabled flag, priority, cost and service to invoke sit at the
        // top level. The date type and the per-month, week, day, hour and minute counts are
        // grouped in Limit.
        return Rule.builder()
                .id(rule.getRuleId())
                .name(rule.getName())
                .description(rule.getDescription())
                .enabled(rule.isEnabled())
                .priority(rule.getPriority())
                .cost(rule.getCost())
                .invocableService(rule.getInvokeService())
                .limit(Rule.Limit.builder()
                        .dateType(rule.getRuleDateType())
                        .perMonth(rule.getInvokesPerMonth())
                        .perWeek(rule.getInvokesPerWeek())
                        .perDay(rule.getInvokesPerDay())
                        .perHour(rule.getInvokesPerHour())
                        .perMinute(rule.getInvokesPerMinute())
                        .build())
                .matcher(Rule.Matcher.builder()
                        .packages(rule.getPackages())
                        .services(rule.getServices())
                        .urlPatterns(rule.getUrlPatterns())
                        .userFilter(rule.getRuleUserType())
                        .users(users)
                        .groups(groups)
                        .build())
                .build();
    }
}
