package io.toro.integrate.core.permissions.model;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * A group of users, known by its name. Its monitor rules are filled in when the group is read
 * alone ({@code UserGroupDao.getUserGroup}).
 */
public class UserGroup implements UserModel {

    @NotNull
    @Size(min = 1, max = 255)
    private String name;

    private Collection<MonitorRule> rules = Collections.emptyList();

    public UserGroup(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Collection<MonitorRule> getRules() {
        return rules;
    }

    public void setRules(final Collection<MonitorRule> rules) {
        this.rules = rules;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof UserGroup && Objects.equals(((UserGroup) o).name, name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
