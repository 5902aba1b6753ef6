/*
 * Copies an issued user token and adds the user name and, when the permission manager finds the
 * user with groups, the group names to its additional information, returning client-only tokens
 * unchanged.
 */
package io.toro.integrate.security.oauth.impl;

import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.permissions.model.User;
import io.toro.integrate.core.permissions.model.UserGroup;
import io.toro.integrate.core.permissions.service.impl.PermissionManagerImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.security.oauth2.common.DefaultOAuth2AccessToken;
import org.springframework.security.oauth2.common.OAuth2AccessToken;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.token.TokenEnhancer;

/**
 * Adds the user name and the user's groups to an issued token's additional information.
 */
public class ESBTokenEnhancer implements TokenEnhancer {

    private final PermissionManagerImpl permissionManager;

    public ESBTokenEnhancer(final PermissionManagerImpl permissionManager) {
        this.permissionManager = permissionManager;
    }

    @Override
    public OAuth2AccessToken enhance(final OAuth2AccessToken accessToken, final OAuth2Authentication authentication) {
        if (authentication.isClientOnly()) {
            return accessToken;
        }
        // Copied into a new map because the token's own map may be unmodifiable; existing entries
        // are kept.
        final Map<String, Object> info = new LinkedHashMap<>(accessToken.getAdditionalInformation());
        info.put("user_name", authentication.getName());
        try {
            // Example: for user u1 in groups g1 and g2 the added entries are user_name u1 and
            // groups [g1, g2]; a user not found or with null groups gets only user_name and no
            // groups key.
            final User user = permissionManager.findUser(authentication.getName());
            if (user != null && user.getUserGroups() != null) {
                final List<String> groups = new ArrayList<>();
                for (final UserGroup group : user.getUserGroups()) {
                    groups.add(group.getName());
                }
                info.put("groups", groups);
            }
        } catch (final ToroException e) {
            // the token is still issued, without the groups
        }
        // The copy keeps the original's value, expiry, scope and refresh token, and only its
        // additional information is replaced.
        final DefaultOAuth2AccessToken token = new DefaultOAuth2AccessToken(accessToken);
        token.setAdditionalInformation(info);
        return token;
    }
}
