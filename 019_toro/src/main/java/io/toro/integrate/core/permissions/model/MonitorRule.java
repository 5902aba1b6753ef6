/*
 * Holds one monitor rule as a plain bean: matching criteria (packages, services, URL patterns, a
 * user filter with users and groups), per-period invocation limits, a cost, a priority and a
 * service to invoke. Each collection field starts as an immutable empty collection, and its setter
 * turns null into an empty one, so the getters for the collections never return null. Scalar
 * fields have no defaults beyond Java's, so `enabled` starts false and the boxed numbers start
 * null. The bean has no equals or hashCode, so two rules compare by identity.
 */
package io.toro.integrate.core.permissions.model;

import io.toro.integrate.core.monitor.Rule;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * A monitor (rate and cost) rule: which invocations it matches (packages, services, URL patterns,
 * users and groups), how many of them it allows per month, week, day, hour and minute (null for
 * no limit), their cost, and the service it hands matching invocations to.
 */
public class MonitorRule {

    /**
     * Boxed so that it stays null until a value is assigned.
     */
    private Long ruleId;

    /**
     * Checked only when Bean Validation runs on the object: null, empty or longer than 255
     * characters fails.
     */
    @NotNull
    @Size(min = 1, max = 255)
    private String name;

    private String description;
    /**
     * Starts false, so a new rule stays disabled until this is set.
     */
    private boolean enabled;
    /**
     * Boxed, so null means no priority was given; the order it implies is not decided here.
     */
    private Integer priority;
    private Double cost;
    private String invokeService;
    /**
     * Which period type the limits use; null until set.
     */
    private Rule.Limit.DateType ruleDateType;
    /**
     * Each of these five limits is boxed: null means that period is not limited, while 0 is a real
     * value.
     */
    private Long invokesPerMonth;
    private Long invokesPerWeek;
    private Long invokesPerDay;
    private Long invokesPerHour;
    private Long invokesPerMinute;
    /**
     * The initial empty lists and sets are shared and immutable, so adding through a getter before
     * any setter throws UnsupportedOperationException.
     */
    private List<String> packages = Collections.emptyList();
    private List<String> services = Collections.emptyList();
    private List<String> urlPatterns = Collections.emptyList();
    /**
     * Tells how `users` and `groups` are applied when matching; null until set.
     */
    private Rule.Matcher.UserFilter ruleUserType;
    private Set<User> users = Collections.emptySet();
    private Set<UserGroup> groups = Collections.emptySet();

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(final Long ruleId) {
        this.ruleId = ruleId;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(final Integer priority) {
        this.priority = priority;
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(final Double cost) {
        this.cost = cost;
    }

    public String getInvokeService() {
        return invokeService;
    }

    public void setInvokeService(final String invokeService) {
        this.invokeService = invokeService;
    }

    public Rule.Limit.DateType getRuleDateType() {
        return ruleDateType;
    }

    public void setRuleDateType(final Rule.Limit.DateType ruleDateType) {
        this.ruleDateType = ruleDateType;
    }

    public Long getInvokesPerMonth() {
        return invokesPerMonth;
    }

    public void setInvokesPerMonth(final Long invokesPerMonth) {
        this.invokesPerMonth = invokesPerMonth;
    }

    public Long getInvokesPerWeek() {
        return invokesPerWeek;
    }

    public void setInvokesPerWeek(final Long invokesPerWeek) {
        this.invokesPerWeek = invokesPerWeek;
    }

    public Long getInvokesPerDay() {
        return invokesPerDay;
    }

    public void setInvokesPerDay(final Long invokesPerDay) {
        this.invokesPerDay = invokesPerDay;
    }

    public Long getInvokesPerHour() {
        return invokesPerHour;
    }

    public void setInvokesPerHour(final Long invokesPerHour) {
        this.invokesPerHour = invokesPerHour;
    }

    public Long getInvokesPerMinute() {
        return invokesPerMinute;
    }

    public void setInvokesPerMinute(final Long invokesPerMinute) {
        this.invokesPerMinute = invokesPerMinute;
    }

    public List<String> getPackages() {
        return packages;
    }

    public void setPackages(final List<String> packages) {
        // Null becomes an empty list. Any other list is kept by reference, so later changes to the
        // caller's list show up here.
        this.packages = packages == null ? Collections.<String>emptyList() : packages;
    }

    public List<String> getServices() {
        return services;
    }

    public void setServices(final List<String> services) {
        this.services = services == null ? Collections.<String>emptyList() : services;
    }

    public List<String> getUrlPatterns() {
        return urlPatterns;
    }

    public void setUrlPatterns(final List<String> urlPatterns) {
        this.urlPatterns = urlPatterns == null ? Collections.<String>emptyList() : urlPatterns;
    }

    public Rule.Matcher.UserFilter getRuleUserType() {
        return ruleUserType;
    }

    public void setRuleUserType(final Rule.Matcher.UserFilter ruleUserType) {
        this.ruleUserType = ruleUserType;
    }

    public Set<User> getUsers() {
        return users;
    }

    public void setUsers(final Set<User> users) {
        // Null becomes an empty set, as with the list setters, and a given set is kept by
        // reference.
        this.users = users == null ? Collections.<User>emptySet() : users;
    }

    public Set<UserGroup> getGroups() {
        return groups;
    }

    public void setGroups(final Set<UserGroup> groups) {
        this.groups = groups == null ? Collections.<UserGroup>emptySet() : groups;
    }
}
