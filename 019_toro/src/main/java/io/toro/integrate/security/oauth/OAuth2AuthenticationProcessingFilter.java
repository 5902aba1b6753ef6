package io.toro.integrate.security.oauth;

/**
 * Reads a bearer token (header or {@code access_token} parameter) and authenticates it with the
 * authentication manager it is given.
 */
public class OAuth2AuthenticationProcessingFilter
        extends org.springframework.security.oauth2.provider.authentication.OAuth2AuthenticationProcessingFilter {
}
