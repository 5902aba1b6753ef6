package io.toro.integrate.security.proxy;

import org.springframework.security.access.intercept.aopalliance.MethodSecurityInterceptor;
import org.springframework.security.access.method.MethodSecurityMetadataSource;

/**
 * Makes method security interceptors for a source of method security rules.
 */
public interface SecurityInterceptorFactory {

    MethodSecurityInterceptor of(MethodSecurityMetadataSource metadataSource);
}
