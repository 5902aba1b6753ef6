package io.toro.integrate.security.oauth.access;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.web.util.matcher.AntPathRequestMatcher;

public class InMemorySecuredUrlRepository implements SecuredUrlRepository {

    private final Map<String, Collection<ConfigAttribute>> rules = new ConcurrentHashMap<>();

    @Override
    public void save(final String antPattern, final Collection<ConfigAttribute> attributes) {
        rules.put(antPattern, Collections.unmodifiableCollection(attributes));
    }

    @Override
    public void delete(final String antPattern) {
        rules.remove(antPattern);
    }

    @Override
    public Collection<ConfigAttribute> resolve(final HttpServletRequest request) {
        for (final Map.Entry<String, Collection<ConfigAttribute>> rule : rules.entrySet()) {
            if (new AntPathRequestMatcher(rule.getKey()).matches(request)) {
                return rule.getValue();
            }
        }
        return Collections.emptyList();
    }
}
