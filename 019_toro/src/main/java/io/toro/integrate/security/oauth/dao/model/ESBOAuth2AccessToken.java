package io.toro.integrate.security.oauth.dao.model;

import org.springframework.security.oauth2.common.OAuth2AccessToken;

/**
 * An access token kept in the token store, with the user it was issued to.
 */
public class ESBOAuth2AccessToken {

    private final OAuth2AccessToken token;
    private final String username;

    public ESBOAuth2AccessToken(final OAuth2AccessToken token, final String username) {
        this.token = token;
        this.username = username;
    }

    public OAuth2AccessToken getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }
}
