/*
 * Immutable identity of a service group, compared as a value: equals and hashCode cover type,
 * package and group name. Two groups of the same name in different packages therefore differ, even
 * though getQualifiedName, which leaves out the package, gives the same string for both.
 */
package io.toro.integrate.core.service;

import io.toro.integrate.core.invocation.ServiceGroup.Type;

import java.util.Objects;

/**
 * What names a service group: its type, package and group name.
 */
public final class ServiceGroupMeta {

    private final Type type;
    private final String packageName;
    private final String groupName;

    public ServiceGroupMeta(Type type, String packageName, String groupName) {
        this.type = type;
        this.packageName = packageName;
        this.groupName = groupName;
    }

    public Type getType() {
        return type;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getGroupName() {
        return groupName;
    }

    /** {@code <type>:<group>} */
    public String getQualifiedName() {
        // For a type key K and group a.b this gives K:a.b.
        return type.getKey() + ":" + groupName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ServiceGroupMeta)) {
            return false;
        }
        ServiceGroupMeta other = (ServiceGroupMeta) o;
        return type == other.type && Objects.equals(packageName, other.packageName) && Objects.equals(groupName, other.groupName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, packageName, groupName);
    }

    @Override
    public String toString() {
        return packageName + "://" + getQualifiedName();
    }
}
