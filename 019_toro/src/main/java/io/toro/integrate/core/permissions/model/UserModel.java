package io.toro.integrate.core.permissions.model;

/**
 * What the permission manager saves: a {@link User} or a {@link UserGroup}.
 */
public interface UserModel {
}
