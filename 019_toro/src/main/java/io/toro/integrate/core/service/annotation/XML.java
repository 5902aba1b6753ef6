package io.toro.integrate.core.service.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>This annotation denotes that the request parameter is a XML model</p>
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface XML {
    /**
     * Kept at runtime and allowed only on method parameters, so it is read through reflection.
     */
    String value() default "";
}
