/*
 * Completes bearer-token authentication for pre-authenticated tokens whose principal holds the raw
 * token value. The value is resolved to a stored OAuth2Authentication through the token services,
 * the client named in it is checked with the client details service, and that stored
 * authentication is returned marked as authenticated. The client details service must be set
 * before authenticate is called, and the token services come from
 * BeanSupplier.of(DefaultTokenServices.class) unless the setter replaces them.
 */
package io.toro.integrate.security.oauth;

import io.toro.integrate.context.BeanSupplier;

import java.util.function.Supplier;

import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.InsufficientAuthenticationException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.oauth2.common.exceptions.InvalidTokenException;
import org.springframework.security.oauth2.provider.ClientDetails;
import org.springframework.security.oauth2.provider.ClientDetailsService;
import org.springframework.security.oauth2.provider.ClientRegistrationException;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.authentication.OAuth2AuthenticationDetails;
import org.springframework.security.oauth2.provider.token.DefaultTokenServices;
import org.springframework.security.oauth2.provider.token.ResourceServerTokenServices;
import org.springframework.security.web.authentication.preauth.PreAuthenticatedAuthenticationToken;
import org.springframework.util.Assert;

/**
 * Authenticates the bearer token that {@link OAuth2AuthenticationProcessingFilter} extracted: the
 * token is loaded through the server's token services (so an unknown or expired token is
 * refused), and its client must still be registered.
 */
public class OAuth2AuthenticationProvider implements AuthenticationProvider {

    private ClientDetailsService clientDetailsService;
    /**
     * get() is called on every authenticate call rather than once, so the services are obtained
     * when a request arrives.
     */
    private Supplier<? extends ResourceServerTokenServices> tokenServices = BeanSupplier.of(DefaultTokenServices.class);

    public void setClientDetailsService(final ClientDetailsService clientDetailsService) {
        this.clientDetailsService = clientDetailsService;
    }

    public void setTokenServices(final ResourceServerTokenServices tokenServices) {
        // Replaces the default supplier with one that always returns the given instance.
        this.tokenServices = () -> tokenServices;
    }

    public void afterPropertiesSet() {
        Assert.notNull(clientDetailsService, "clientDetailsService must be set");
    }

    @Override
    public Authentication authenticate(final Authentication authentication) throws AuthenticationException {
        final Object principal = authentication.getPrincipal();
        // The filter puts the token value in the principal, so a null principal means no token was
        // extracted.
        if (principal == null) {
            throw new InvalidTokenException("Invalid token (token not found)");
        }
        final String token = principal.toString();
        // DefaultTokenServices throws InvalidTokenException for unknown or expired tokens; the
        // null check covers token services that return null instead.
        final OAuth2Authentication auth = tokenServices.get().loadAuthentication(token);
        if (auth == null) {
            throw new InvalidTokenException("Invalid token: " + token);
        }
        final String clientId = auth.getOAuth2Request().getClientId();
        // The client is checked after the token, so a token is only usable while its client is
        // still registered; a ClientRegistrationException becomes
        // InsufficientAuthenticationException, while a null client gives BadCredentialsException.
        try {
            final ClientDetails client = clientDetailsService.loadClientByClientId(clientId);
            if (client == null) {
                throw new BadCredentialsException("Unknown client: " + clientId);
            }
        } catch (final ClientRegistrationException e) {
            throw new InsufficientAuthenticationException("Invalid client: " + clientId, e);
        }
        // Copies the filter's details onto the stored authentication so code after this provider
        // sees the details of the current request.
        if (authentication.getDetails() instanceof OAuth2AuthenticationDetails) {
            auth.setDetails(authentication.getDetails());
        }
        auth.setAuthenticated(true);
        return auth;
    }

    @Override
    public boolean supports(final Class<?> authentication) {
        // Only PreAuthenticatedAuthenticationToken and its subclasses, the type the bearer-token
        // filter submits, are handled; other authentications are left to other providers.
        return PreAuthenticatedAuthenticationToken.class.isAssignableFrom(authentication);
    }
}
