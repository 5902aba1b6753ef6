/*
 * Pairs a parameter name with its class and annotations, as read-only values.
 */
package io.toro.integrate.core.invoker;

import java.lang.annotation.Annotation;

/**
 * A named, typed parameter of a service.
 */
public final class MethodParameter {

    private final String parameterName;
    private final Class<?> parameterClass;
    private final Annotation[] annotations;

    public MethodParameter(String parameterName, Class<?> parameterClass, Annotation[] annotations) {
        this.parameterName = parameterName;
        this.parameterClass = parameterClass;
        // Null becomes an empty array, so getAnnotations never returns null.
        this.annotations = annotations == null ? new Annotation[0] : annotations;
    }

    public String getParameterName() {
        return parameterName;
    }

    public Class<?> getParameterClass() {
        return parameterClass;
    }

    public Annotation[] getAnnotations() {
        // Hands out a copy, so callers can't change the array held here.
        return annotations.clone();
    }

    @Override
    public String toString() {
        // E.g. a String parameter named id prints as "String id".
        return parameterClass.getSimpleName() + " " + parameterName;
    }
}
