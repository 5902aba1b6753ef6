/*
 * Wraps one reflected method and its target as a callable service. The builder captures package,
 * target, group identity and method, and construction reads the parameter names once, so invoke
 * only maps the given values onto positions and calls the method under the package class loader.
 * Errors from the call come back as ToroException, named with the service's qualified name.
 */
package io.toro.integrate.core.service;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.invoker.MethodParameter;
import io.toro.integrate.core.util.ServiceNameUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.core.DefaultParameterNameDiscoverer;
import org.springframework.core.ParameterNameDiscoverer;

/**
 * A service that is a public method of a Java (or Groovy) object. It is called with the package
 * class loader as context class loader; each parameter is taken from the map by its name, a
 * missing one is null (or the zero value of a primitive).
 */
public final class JavaInvokeableService implements InvokeableService {

    /**
     * Spring's default discoverer reads names from debug info or from classes compiled with
     * -parameters, and returns null when it cannot find them.
     */
    private static final ParameterNameDiscoverer NAMES = new DefaultParameterNameDiscoverer();

    private final ESBPackage esbPackage;
    private final Object target;
    private final ServiceGroupMeta serviceGroupMeta;
    private final Method method;
    private final List<MethodParameter> parameters;

    private JavaInvokeableService(Builder builder) {
        this.esbPackage = builder.esbPackage;
        this.target = builder.target;
        this.serviceGroupMeta = builder.serviceGroupMeta;
        this.method = builder.method;
        String[] names = NAMES.getParameterNames(method);
        List<MethodParameter> list = new ArrayList<>();
        for (int i = 0; i < method.getParameterCount(); i++) {
            // Without discovered names, parameters are keyed arg0, arg1 and so on; a method
            // (String a, int b) compiled without names must then be called with keys "arg0" and
            // "arg1".
            list.add(new MethodParameter(names == null ? "arg" + i : names[i], method.getParameterTypes()[i],
                    method.getParameterAnnotations()[i]));
        }
        this.parameters = Collections.unmodifiableList(list);
    }

    public Method getMethod() {
        return method;
    }

    public Object getTarget() {
        return target;
    }

    @Override
    public String name() {
        return method.getName();
    }

    @Override
    public String qualifiedGroupName() {
        return serviceGroupMeta.getQualifiedName();
    }

    @Override
    public String qualifiedName() {
        return ServiceNameUtils.service(qualifiedGroupName(), name());
    }

    @Override
    public List<MethodParameter> getMethodParameters() {
        return parameters;
    }

    @Override
    public Object invoke(Map<String, Object> values) throws ToroException {
        Object[] arguments = new Object[parameters.size()];
        for (int i = 0; i < arguments.length; i++) {
            MethodParameter parameter = parameters.get(i);
            // A null map counts as empty, and a key mapped to null counts as missing, so every
            // such argument gets its type's zero value.
            Object value = values == null ? null : values.get(parameter.getParameterName());
            // Method.invoke rejects null for a primitive parameter, so zero supplies a boxed
            // default; an int parameter absent from the map is passed as 0.
            arguments[i] = value == null ? zero(parameter.getParameterClass()) : value;
        }
        Thread thread = Thread.currentThread();
        // The previous loader is saved so the finally block restores it even when the call throws,
        // leaving the caller's thread as it was.
        ClassLoader previous = thread.getContextClassLoader();
        try {
            thread.setContextClassLoader(esbPackage.getClassLoader());
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // A ToroException thrown by the service itself goes out unwrapped so its own message
            // reaches the caller; any other cause is wrapped with the service name.
            if (cause instanceof ToroException) {
                throw (ToroException) cause;
            }
            throw new ToroException("Service [" + qualifiedName() + "] failed: " + cause, cause);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            throw new ToroException("Unable to invoke service [" + qualifiedName() + "]", e);
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    /**
     * Returns null for reference types and the boxed default for each primitive; the final 0
     * covers int, the one parameter primitive not tested above.
     */
    private static Object zero(Class<?> type) {
        if (!type.isPrimitive()) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return '\0';
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        return 0;
    }

    @Override
    public String toString() {
        return qualifiedName();
    }

    public static final class Builder {
        private final ESBPackage esbPackage;
        private final Object target;
        private final ServiceGroupMeta serviceGroupMeta;
        private final Method method;

        public Builder(ESBPackage esbPackage, Object target, ServiceGroupMeta serviceGroupMeta, Method method) {
            this.esbPackage = esbPackage;
            this.target = target;
            this.serviceGroupMeta = serviceGroupMeta;
            this.method = method;
        }

        public JavaInvokeableService build() {
            return new JavaInvokeableService(this);
        }
    }
}
