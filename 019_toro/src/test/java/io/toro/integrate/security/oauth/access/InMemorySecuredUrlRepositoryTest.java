/*
 * Checks that the in-memory secured URL repository lets the narrower of two matching patterns
 * decide, and falls back to the wider pattern when only that one matches. Requests are dynamic
 * proxies that answer nothing but the servlet path.
 */
package io.toro.integrate.security.oauth.access;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;
import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.access.SecurityConfig;

/** Secured URL rules: of two matching patterns the narrower one decides. */
public class InMemorySecuredUrlRepositoryTest {

    private static HttpServletRequest request(final String servletPath) {
        // Every other method of the proxied request returns null, so the repository can only read
        // getServletPath. A method with a primitive return type would throw on that null.
        return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
                new Class<?>[] {HttpServletRequest.class},
                (proxy, method, args) -> "getServletPath".equals(method.getName()) ? servletPath : null);
    }

    @Test
    public void theNarrowerOfTwoMatchingPatternsWins() {
        InMemorySecuredUrlRepository repository = new InMemorySecuredUrlRepository();
        repository.save("/api/**", SecurityConfig.createList("ROLE_USER"));
        repository.save("/api/secret/**", SecurityConfig.createList("ROLE_ADMIN"));
        Collection<ConfigAttribute> attributes = repository.resolve(request("/api/secret/report"));
        assertEquals("ROLE_ADMIN", attributes.iterator().next().getAttribute());
        assertEquals("ROLE_USER", repository.resolve(request("/api/other")).iterator().next().getAttribute());
    }
}
