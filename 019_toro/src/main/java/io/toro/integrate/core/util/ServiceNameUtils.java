package io.toro.integrate.core.util;

import io.toro.integrate.core.invocation.ServiceGroup;

/**
 * Service names: {@code [<type>:]<group>[/<service>]}, e.g. {@code groovy:acme.Orders/list}. A
 * name without a type is a compiled class.
 */
public final class ServiceNameUtils {

    public static final String DEFAULT_TYPE = "class";

    public static final char SERVICE_SEPARATOR = '/';

    private ServiceNameUtils() {
    }

    /**
     * Splits a service or service group name.
     *
     * @return {type, group, service}; the service is null in a group name
     */
    public static String[] splitServiceName(String serviceName) {
        String name = serviceName.trim();
        String type = DEFAULT_TYPE;
        int colon = name.indexOf(':');
        if (colon >= 0) {
            type = name.substring(0, colon);
            name = name.substring(colon + 1);
        }
        int separator = name.indexOf(SERVICE_SEPARATOR);
        if (separator < 0) {
            return new String[]{type, name, null};
        }
        return new String[]{type, name.substring(0, separator), name.substring(separator + 1)};
    }

    /** {@code <type>:<group>} */
    public static String serviceGroup(ServiceGroup.Type type, String serviceGroup) {
        return serviceGroup(type.getKey(), serviceGroup);
    }

    /** {@code <type>:<group>} */
    public static String serviceGroup(String type, String serviceGroup) {
        return type + ":" + serviceGroup;
    }

    /** {@code <type>:<group>/<service>} */
    public static String service(String qualifiedGroupName, String serviceName) {
        return qualifiedGroupName + SERVICE_SEPARATOR + serviceName;
    }
}
