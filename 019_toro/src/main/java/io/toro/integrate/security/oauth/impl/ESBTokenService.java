/*
 * Token services that re-check the user with the permission manager whenever a user token is
 * loaded. A token is refused when the user lookup fails, and is revoked and refused when the user
 * is missing or disabled, so it is gone from the store on later calls. The token store reference
 * is kept here as well so other classes can query the store directly.
 */
package io.toro.integrate.security.oauth.impl;

import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.permissions.model.User;
import io.toro.integrate.core.permissions.service.impl.PermissionManagerImpl;
import io.toro.marketplace.core.MarketplaceApiFactoryProvider;

import org.springframework.security.core.AuthenticationException;
import org.springframework.security.oauth2.common.exceptions.InvalidTokenException;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.token.DefaultTokenServices;
import org.springframework.security.oauth2.provider.token.TokenStore;

/**
 * The server's token services: besides the expiry checks of {@link DefaultTokenServices}, a
 * token whose user was deleted or disabled since it was issued is refused.
 */
public class ESBTokenService extends DefaultTokenServices {

    private final PermissionManagerImpl permissionManager;
    private final MarketplaceApiFactoryProvider marketplaceApiFactoryProvider;
    /**
     * Mirrors the store given to the parent, which keeps its own reference private; it stays null
     * until setTokenStore is called.
     */
    private TokenStore tokenStore;

    public ESBTokenService(final PermissionManagerImpl permissionManager,
                           final MarketplaceApiFactoryProvider marketplaceApiFactoryProvider) {
        this.permissionManager = permissionManager;
        this.marketplaceApiFactoryProvider = marketplaceApiFactoryProvider;
    }

    @Override
    public void setTokenStore(final TokenStore tokenStore) {
        super.setTokenStore(tokenStore);
        this.tokenStore = tokenStore;
    }

    public TokenStore getTokenStore() {
        return tokenStore;
    }

    @Override
    public OAuth2Authentication loadAuthentication(final String accessTokenValue)
            throws AuthenticationException, InvalidTokenException {
        // The parent rejects unknown and expired tokens before the user is checked.
        final OAuth2Authentication authentication = super.loadAuthentication(accessTokenValue);
        // Client-only tokens have no user and pass without the check.
        if (!authentication.isClientOnly()) {
            final String username = authentication.getName();
            final User user;
            try {
                user = permissionManager.findUser(username);
            } catch (final ToroException e) {
                throw new InvalidTokenException("Unable to look up the user of the token", e);
            }
            if (user == null || !user.isEnabled()) {
                // Revoking first removes the token, so later requests fail in the parent lookup
                // without another user query.
                revokeToken(accessTokenValue);
                throw new InvalidTokenException("The user of this token no longer exists or is disabled");
            }
        }
        return authentication;
    }
}
