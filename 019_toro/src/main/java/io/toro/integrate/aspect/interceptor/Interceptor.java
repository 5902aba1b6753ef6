package io.toro.integrate.aspect.interceptor;

import io.toro.integrate.core.exception.ToroException;

/**
 * Runs before a method marked with {@link io.toro.integrate.aspect.annotation.ToroInterceptor};
 * throwing refuses the call.
 */
public interface Interceptor {

    void intercept(Object target, Object[] args) throws ToroException;
}
