package io.toro.integrate.web.function;

import io.toro.integrate.core.access.Group;
import io.toro.integrate.core.permissions.model.UserGroup;

import java.util.function.Function;

/**
 * A user group as the access-control API shows it.
 */
public final class UserGroupToGroup implements Function<UserGroup, Group> {

    @Override
    public Group apply(final UserGroup group) {
        return Group.builder().name(group.getName()).build();
    }
}
