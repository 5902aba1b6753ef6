// Stand-in for io.toro.cde.annotation.CompilerMetadata of the maker's cde console library (not
// served): what a console compiler offers (language, file type, extension) and where it is listed.
package io.toro.cde.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CompilerMetadata {
    String language();

    String type();

    String ext();

    int order() default Integer.MAX_VALUE;
}
