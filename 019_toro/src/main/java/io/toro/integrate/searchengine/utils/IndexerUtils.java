package io.toro.integrate.searchengine.utils;

import io.toro.search.core.searchengine.ide.index.unit.SourceServiceSignature;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Helpers of the code index.
 */
public final class IndexerUtils {

    private IndexerUtils() {
    }

    /**
     * The signature of a Groovy extension method as it is called: on its first parameter (the
     * object it extends), with the other parameters as inputs ({@code Type name}) and its return
     * type as output. Empty for methods that are not public static extension methods of the class.
     */
    public static Optional<SourceServiceSignature> toSourceServiceSignature(final Class<?> clazz, final Method method) {
        if (method == null || method.isSynthetic() || !Modifier.isPublic(method.getModifiers())
                || !Modifier.isStatic(method.getModifiers()) || method.getParameterCount() == 0
                || !method.getDeclaringClass().isAssignableFrom(clazz)) {
            return Optional.empty();
        }
        final Parameter[] parameters = method.getParameters();
        final List<String> inputs = new ArrayList<>();
        for (int i = 1; i < parameters.length; i++) {
            inputs.add(describe(parameters[i]));
        }
        return Optional.of(new SourceServiceSignature(method.getName(), inputs, outputsOf(method)));
    }

    /**
     * {@code Type name} of a parameter, the type by its simple name.
     */
    public static String describe(final Parameter parameter) {
        return parameter.getType().getSimpleName() + " " + parameter.getName();
    }

    /**
     * The simple name of the method's return type, none for void.
     */
    public static List<String> outputsOf(final Method method) {
        return method.getReturnType() == void.class ? Collections.<String>emptyList()
                : Collections.singletonList(method.getReturnType().getSimpleName());
    }
}
