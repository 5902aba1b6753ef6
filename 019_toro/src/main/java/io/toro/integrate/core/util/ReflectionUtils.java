package io.toro.integrate.core.util;

import java.lang.reflect.Method;

/**
 * Reflection helpers of the server on top of Spring's.
 */
public final class ReflectionUtils extends org.springframework.util.ReflectionUtils {

    private ReflectionUtils() {
    }

    /** Calls the named method of the target's class that accepts the arguments. */
    public static Object invokeMethod(Object target, String methodName, Object... args) {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == args.length) {
                return invokeMethod(method, target, args);
            }
        }
        throw new IllegalArgumentException("No method " + methodName + " with " + args.length + " argument(s) in " + target.getClass().getName());
    }
}
