/*
 * Creates, finds and revokes access tokens for server users outside the token endpoint by building
 * an OAuth2Authentication shaped like a password grant for client esb and handing it to the token
 * services. Lookup and revocation go through the token store exposed by ESBTokenService, so they
 * only see tokens of client esb and find nothing when the services are of another type. The token
 * services are fetched from the supplier on each call, either the default one or the fixed
 * instance passed to the constructor.
 */
package io.toro.integrate.security.oauth;

import io.toro.integrate.context.BeanSupplier;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.permissions.model.User;
import io.toro.integrate.core.permissions.model.UserGroup;
import io.toro.integrate.core.security.ESBAuthorityType;
import io.toro.integrate.core.security.ESBGrantedAuthority;
import io.toro.integrate.security.oauth.dao.model.ESBOAuth2AccessToken;
import io.toro.integrate.security.oauth.impl.ESBTokenService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.oauth2.common.OAuth2AccessToken;
import org.springframework.security.oauth2.common.util.OAuth2Utils;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.OAuth2Request;
import org.springframework.security.oauth2.provider.token.DefaultTokenServices;

/**
 * Issues, finds and revokes the access tokens of the server's users (client {@code esb}) through
 * the server's token services, so tokens made here live in the same store as those from
 * {@code /oauth/token}.
 */
public class OAuth2TokenManager {

    public static final String CLIENT_ID = "esb";

    private Supplier<? extends DefaultTokenServices> tokenServices = BeanSupplier.of(DefaultTokenServices.class);

    public OAuth2TokenManager() {
    }

    public OAuth2TokenManager(final DefaultTokenServices tokenServices) {
        this.tokenServices = () -> tokenServices;
    }

    public OAuth2AccessToken generateToken(final User user) throws ToroException {
        // Token authorities: the ESB authority, the user's own name as an ESB_USER role, then one
        // ESB_GROUP role per group; a user whose groups are null gets only the first two.
        final List<GrantedAuthority> authorities = new ArrayList<>();
        authorities.add(ESBAuthorityType.ESB);
        authorities.add(new ESBGrantedAuthority(user.getUsername(), ESBGrantedAuthority.RoleType.ESB_USER));
        if (user.getUserGroups() != null) {
            for (final UserGroup group : user.getUserGroups()) {
                authorities.add(new ESBGrantedAuthority(group.getName(), ESBGrantedAuthority.RoleType.ESB_GROUP));
            }
        }
        // Parameters stored with the token's request so it reads as a password grant for this user
        // name on client esb; the request is marked approved and carries only the read scope.
        final Map<String, String> parameters = new HashMap<>();
        parameters.put(OAuth2Utils.CLIENT_ID, CLIENT_ID);
        parameters.put(OAuth2Utils.GRANT_TYPE, "password");
        parameters.put("username", user.getUsername());
        final OAuth2Request request = new OAuth2Request(parameters, CLIENT_ID, authorities, true,
                Collections.singleton("read"), null, null, null, null);
        // The user authentication has no credentials and the same authorities as the request.
        final UsernamePasswordAuthenticationToken userAuthentication =
                new UsernamePasswordAuthenticationToken(user.getUsername(), null, authorities);
        try {
            return tokenServices.get().createAccessToken(new OAuth2Authentication(request, userAuthentication));
        } catch (final RuntimeException e) {
            throw new ToroException("Unable to generate a token for user '" + user.getUsername() + "'", e);
        }
    }

    public ESBOAuth2AccessToken findESBOAuth2AccessTokenByESBUser(final User user) throws ToroException {
        // Returns the first unexpired token in the store's order, or null when there is none;
        // expired tokens are skipped but stay in the store.
        for (final OAuth2AccessToken token : tokensOf(user.getUsername())) {
            if (!token.isExpired()) {
                return new ESBOAuth2AccessToken(token, user.getUsername());
            }
        }
        return null;
    }

    /**
     * Revokes every token issued to the given user name.
     */
    public void revokeToken(final String username) {
        // Each token is revoked by its value through the token services, which also remove its
        // refresh token; an empty result, from no tokens or from services that are not an
        // ESBTokenService, revokes nothing.
        for (final OAuth2AccessToken token : tokensOf(username)) {
            tokenServices.get().revokeToken(token.getValue());
        }
    }

    private Collection<OAuth2AccessToken> tokensOf(final String username) {
        final DefaultTokenServices services = tokenServices.get();
        // Only ESBTokenService exposes its token store, so any other DefaultTokenServices gives an
        // empty list.
        if (!(services instanceof ESBTokenService)) {
            return Collections.emptyList();
        }
        return ((ESBTokenService) services).getTokenStore().findTokensByClientIdAndUserName(CLIENT_ID, username);
    }
}
