package io.toro.integrate.aspect.annotation;

import io.toro.integrate.aspect.interceptor.Interceptor;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method whose calls must first pass the given {@link Interceptor}; the call is refused
 * when the interceptor throws.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ToroInterceptor {

    Class<? extends Interceptor> interceptor();
}
