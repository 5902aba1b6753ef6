package io.toro.integrate.core.service;

import io.toro.integrate.core.invoker.MethodParameter;

import java.util.List;
import java.util.Map;

/**
 * One service of a service group: a named operation with named, typed parameters.
 */
public interface Service {

    /** The service name within its group. */
    String name();

    /** {@code <type>:<group>} */
    String qualifiedGroupName();

    /** {@code <type>:<group>.<name>} */
    String qualifiedName();

    List<MethodParameter> getMethodParameters();

    /**
     * True when every parameter of the service can be given from the offered parameters: each
     * name is offered with a type assignable to the parameter's.
     */
    default boolean supports(Map<String, Class> offered) {
        for (MethodParameter parameter : getMethodParameters()) {
            Class<?> type = offered.get(parameter.getParameterName());
            if (type == null || !parameter.getParameterClass().isAssignableFrom(type)) {
                return false;
            }
        }
        return true;
    }
}
