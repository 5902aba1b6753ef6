/*
 * Holds a server user as a bean whose identity is its username alone, for equals, hashCode and
 * toString. The group set starts as a mutable HashSet and its setter replaces null with a new one.
 * The rule collection starts as an immutable empty list, and its setter stores whatever it is
 * given.
 */
package io.toro.integrate.core.permissions.model;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * A user of the server. The password is kept as Base64 of its SHA-256 ({@code StringMethods.encrypt});
 * the permission manager encrypts a changed one on save. Its monitor rules are filled in when the
 * user is read alone ({@code UserGroupDao.getUser}).
 */
public class User implements UserModel {

    /**
     * Boxed so that it is null until an id is assigned; it plays no part in equality.
     */
    private Long id;

    /**
     * Sole key for equals and hashCode, so changing it while the user sits in a HashSet makes that
     * entry unfindable.
     */
    @NotNull
    @Size(min = 1, max = 255)
    private String username;

    /**
     * At most 60 characters once Bean Validation runs; this holds the stored (encoded) form as
     * well as any plain value.
     */
    @NotNull
    @Size(min = 1, max = 60)
    private String password;

    private String displayName;
    private String emailAddress;
    /**
     * Starts true, so a new user is enabled, unlike MonitorRule whose flag starts false.
     */
    private boolean enabled = true;
    /**
     * Mutable from the start, so groups can be added through the getter without calling the setter
     * first.
     */
    private Set<UserGroup> userGroups = new HashSet<>();
    private Collection<MonitorRule> rules = Collections.emptyList();

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(final String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public Set<UserGroup> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(final Set<UserGroup> userGroups) {
        this.userGroups = userGroups == null ? new HashSet<>() : userGroups;
    }

    public Collection<MonitorRule> getRules() {
        return rules;
    }

    /**
     * Unlike setUserGroups, null is stored as given, so getRules can return null after this call.
     */
    public void setRules(final Collection<MonitorRule> rules) {
        this.rules = rules;
    }

    /**
     * Two users with the same username are equal even with different ids or passwords; two users
     * whose usernames are both null are also equal.
     */
    @Override
    public boolean equals(final Object o) {
        return o instanceof User && Objects.equals(((User) o).username, username);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(username);
    }

    /**
     * Returns the bare username, or null when it is unset.
     */
    @Override
    public String toString() {
        return username;
    }
}
