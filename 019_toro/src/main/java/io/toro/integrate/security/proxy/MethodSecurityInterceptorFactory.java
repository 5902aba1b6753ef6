/*
 * Builds a new method security interceptor for each rule source it is given, wired to the single
 * access decision manager and authentication manager passed to the constructor.
 */
package io.toro.integrate.security.proxy;

import org.springframework.security.access.AccessDecisionManager;
import org.springframework.security.access.intercept.aopalliance.MethodSecurityInterceptor;
import org.springframework.security.access.method.MethodSecurityMetadataSource;
import org.springframework.security.authentication.AuthenticationManager;

public class MethodSecurityInterceptorFactory implements SecurityInterceptorFactory {

    private final AccessDecisionManager accessDecisionManager;
    private final AuthenticationManager authenticationManager;

    public MethodSecurityInterceptorFactory(final AccessDecisionManager accessDecisionManager,
                                            final AuthenticationManager authenticationManager) {
        this.accessDecisionManager = accessDecisionManager;
        this.authenticationManager = authenticationManager;
    }

    @Override
    public MethodSecurityInterceptor of(final MethodSecurityMetadataSource metadataSource) {
        // Each call returns a separate interceptor; only the two managers are shared, so every
        // rule source gets its own interceptor around the same decision logic.
        final MethodSecurityInterceptor interceptor = new MethodSecurityInterceptor();
        interceptor.setAccessDecisionManager(accessDecisionManager);
        interceptor.setAuthenticationManager(authenticationManager);
        interceptor.setSecurityMetadataSource(metadataSource);
        return interceptor;
    }
}
