/*
 * Holds ant-style URL patterns with their required attributes in a concurrent map and, for each
 * request, returns the attributes of the most specific matching pattern, or an empty list when
 * none matches.
 */
package io.toro.integrate.security.oauth.access;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.web.util.matcher.AntPathRequestMatcher;
import org.springframework.util.AntPathMatcher;

public class InMemorySecuredUrlRepository implements SecuredUrlRepository {

    private final Map<String, Collection<ConfigAttribute>> rules = new ConcurrentHashMap<>();

    @Override
    public void save(final String antPattern, final Collection<ConfigAttribute> attributes) {
        // Saving a pattern again replaces its attributes; readers get an unmodifiable view.
        rules.put(antPattern, Collections.unmodifiableCollection(attributes));
    }

    @Override
    public void delete(final String antPattern) {
        rules.remove(antPattern);
    }

    @Override
    public Collection<ConfigAttribute> resolve(final HttpServletRequest request) {
        final Comparator<String> specificity = new AntPathMatcher().getPatternComparator(requestPath(request));
        Map.Entry<String, Collection<ConfigAttribute>> best = null;
        for (final Map.Entry<String, Collection<ConfigAttribute>> rule : rules.entrySet()) {
            // The matcher is built without an HTTP method, so a rule covers every method.
            if (new AntPathRequestMatcher(rule.getKey()).matches(request)
                    && (best == null || specificity.compare(rule.getKey(), best.getKey()) < 0)) {
                best = rule;
            }
        }
        return best != null ? best.getValue() : Collections.<ConfigAttribute>emptyList();
    }

    private static String requestPath(final HttpServletRequest request) {
        final String path = request.getServletPath();
        return request.getPathInfo() == null ? path : path + request.getPathInfo();
    }
}
