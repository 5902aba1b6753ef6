/*
 * Supplies the security attributes of a web request by asking the registry's resolvers in list
 * order, returning the first non-empty answer and otherwise the wrapped static source's answer.
 */
package io.toro.integrate.security.oauth.access;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.web.FilterInvocation;
import org.springframework.security.web.access.intercept.FilterInvocationSecurityMetadataSource;

/**
 * Asks the registered resolvers first; the first one with a rule for the request decides. Without
 * one, the rules written in the security chain (the wrapped source) apply.
 */
public class FilterInvocationDynamicSecurityMetadataSource implements FilterInvocationSecurityMetadataSource {

    private final ConfigAttributeResolverRegistry registry;
    private final FilterInvocationSecurityMetadataSource delegate;

    public FilterInvocationDynamicSecurityMetadataSource(final ConfigAttributeResolverRegistry registry,
                                                         final FilterInvocationSecurityMetadataSource delegate) {
        this.registry = registry;
        this.delegate = delegate;
    }

    @Override
    public Collection<ConfigAttribute> getAttributes(final Object object) {
        final FilterInvocation invocation = (FilterInvocation) object;
        for (final ConfigAttributeResolver resolver : registry.getResolvers()) {
            final Collection<ConfigAttribute> attributes = resolver.resolve(invocation.getHttpRequest());
            // Null and empty both mean the resolver has no rule, so the next one is tried; a
            // resolver therefore cannot make a URL public by returning an empty list.
            if (attributes != null && !attributes.isEmpty()) {
                return attributes;
            }
        }
        // Without a delegate the result is null, which the security interceptor treats as a
        // request with no rules.
        return delegate == null ? null : delegate.getAttributes(object);
    }

    @Override
    public Collection<ConfigAttribute> getAllConfigAttributes() {
        // Only the delegate's attributes are listed; attributes from resolvers are decided per
        // request and are left out, so the interceptor's startup check of configured attributes
        // never sees them.
        final Set<ConfigAttribute> all = new HashSet<>();
        if (delegate != null && delegate.getAllConfigAttributes() != null) {
            all.addAll(delegate.getAllConfigAttributes());
        }
        return all;
    }

    @Override
    public boolean supports(final Class<?> clazz) {
        return FilterInvocation.class.isAssignableFrom(clazz);
    }
}
