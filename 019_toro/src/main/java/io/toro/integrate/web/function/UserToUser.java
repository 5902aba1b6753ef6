package io.toro.integrate.web.function;

import io.toro.integrate.core.access.User;
import io.toro.integrate.core.permissions.model.UserGroup;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * A user of the server as the access-control API shows it: without its password, with the names
 * of its groups.
 */
public final class UserToUser implements Function<io.toro.integrate.core.permissions.model.User, User> {

    @Override
    public User apply(final io.toro.integrate.core.permissions.model.User user) {
        final List<String> groups = user.getUserGroups() == null ? java.util.Collections.<String>emptyList()
                : user.getUserGroups().stream().map(UserGroup::getName).sorted().collect(Collectors.toList());
        return User.builder()
                .id(user.getId())
                .username(user.getUsername())
                .displayName(user.getDisplayName())
                .emailAddress(user.getEmailAddress())
                .enabled(user.isEnabled())
                .groups(groups)
                .build();
    }
}
