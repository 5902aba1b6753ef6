package io.toro.integrate.security.oauth.access;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.springframework.security.access.ConfigAttribute;

/**
 * Gives the security attributes a request needs, decided at request time (for example from a
 * flux's security file). An empty collection means this resolver has no rule for the request.
 */
public interface ConfigAttributeResolver {

    Collection<ConfigAttribute> resolve(HttpServletRequest request);
}
