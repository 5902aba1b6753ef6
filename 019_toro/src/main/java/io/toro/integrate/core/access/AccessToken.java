/*
 * Holds an access token, its refresh token and expiry in final fields that Jackson writes out
 * through @JsonProperty; instances come only from create.
 */
package io.toro.integrate.core.access;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * An OAuth2 access token of a user as the access-control API shows it.
 */
public final class AccessToken {

    @JsonProperty
    private final String accessToken;
    @JsonProperty
    private final String refreshToken;
    @JsonProperty
    private final Date expiration;

    private AccessToken(final String accessToken, final String refreshToken, final Date expiration) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiration = expiration;
    }

    /**
     * No argument is checked; nulls are kept as given.
     */
    public static AccessToken create(final String accessToken, final String refreshToken, final Date expiration) {
        return new AccessToken(accessToken, refreshToken, expiration);
    }
}
