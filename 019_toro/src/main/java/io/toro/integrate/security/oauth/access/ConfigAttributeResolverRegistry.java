package io.toro.integrate.security.oauth.access;

import java.util.List;

/**
 * The resolvers consulted, in order, for a request's security attributes.
 */
public interface ConfigAttributeResolverRegistry {

    ConfigAttributeResolverRegistry register(List<? extends ConfigAttributeResolver> resolvers);

    List<ConfigAttributeResolver> getResolvers();
}
