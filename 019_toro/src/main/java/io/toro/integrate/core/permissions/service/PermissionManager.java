package io.toro.integrate.core.permissions.service;

import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.permissions.model.User;
import io.toro.integrate.core.permissions.model.UserGroup;
import io.toro.integrate.core.permissions.model.UserModel;

import java.util.List;

import org.springframework.security.oauth2.common.OAuth2AccessToken;

/**
 * The server's users and groups, and the access tokens of its users.
 */
public interface PermissionManager {

    /** Saves a {@link User} (encrypting a new or changed password) or a {@link UserGroup}. */
    void save(UserModel entity) throws ToroException;

    void addUserToGroup(String username, String groupName) throws ToroException;

    void removeUserFromGroup(String username, String groupName) throws ToroException;

    void deleteUser(String username) throws ToroException;

    void deleteGroup(String groupName) throws ToroException;

    List<User> findUsers() throws ToroException;

    List<UserGroup> findGroups() throws ToroException;

    /** The groups of those names that exist. */
    List<UserGroup> findGroupsByNames(List<String> names);

    /** The user of that name, or null. */
    User findUser(String username) throws ToroException;

    /** The user of that name and (plain) password, or null. */
    User findUser(String username, String password);

    /** The group of that name, or null. */
    UserGroup findGroup(String name) throws ToroException;

    OAuth2AccessToken generateToken(User user) throws ToroException;

    /** An unexpired access token of the user, or null. */
    OAuth2AccessToken findOAuth2AccessTokenByUser(User user) throws ToroException;
}
