package io.toro.integrate.tracker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a package's Groovy service as one whose calls are tracked. Imported into every
 * Groovy script by the default compiler configuration, so that scripts can use it unqualified.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TrackMethod {
}
