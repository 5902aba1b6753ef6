package io.toro.integrate.security.oauth.access;

import java.util.Collection;

import org.springframework.security.access.ConfigAttribute;

/**
 * URL patterns with the security attributes they need, changeable while the server runs.
 */
public interface SecuredUrlRepository extends ConfigAttributeResolver {

    void save(String antPattern, Collection<ConfigAttribute> attributes);

    void delete(String antPattern);
}
