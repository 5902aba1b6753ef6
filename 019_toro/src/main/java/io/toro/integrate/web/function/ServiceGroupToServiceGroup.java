package io.toro.integrate.web.function;

import io.toro.integrate.core.invocation.Service;
import io.toro.integrate.core.invocation.ServiceGroup;
import io.toro.integrate.core.invoker.MethodParameter;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * A package's service group as the API shows it, with its services (when asked for) and their
 * parameters. A service is advanced when one of its parameters is not a plain value (text,
 * number, boolean, date, enum, list, map or array), for example a servlet request or a JMS message
 * that only an endpoint can give.
 */
public final class ServiceGroupToServiceGroup
        implements Function<io.toro.integrate.core.service.ServiceGroup, ServiceGroup> {

    private final String packageName;
    private final boolean includeServices;

    public ServiceGroupToServiceGroup(final String packageName, final boolean includeServices) {
        this.packageName = packageName;
        this.includeServices = includeServices;
    }

    @Override
    public ServiceGroup apply(final io.toro.integrate.core.service.ServiceGroup group) {
        final List<Service> services = includeServices
                ? group.getServices().stream().map(ServiceGroupToServiceGroup::toService).collect(Collectors.toList())
                : Collections.emptyList();
        return ServiceGroup.builder()
                .packageName(packageName)
                .name(group.getGroupName())
                .type(group.getType())
                .services(services)
                .build();
    }

    private static Service toService(final io.toro.integrate.core.service.Service service) {
        final Map<String, String> parameters = new LinkedHashMap<>();
        boolean advanced = false;
        for (final MethodParameter parameter : service.getMethodParameters()) {
            parameters.put(parameter.getParameterName(), parameter.getParameterClass().getName());
            advanced |= !isPlain(parameter.getParameterClass());
        }
        return Service.builder()
                .name(service.name())
                .qualifiedName(service.qualifiedName())
                .qualifiedGroupName(service.qualifiedGroupName())
                .parameters(parameters)
                .advanced(advanced)
                .build();
    }

    private static boolean isPlain(final Class<?> c) {
        return c.isPrimitive() || c.isArray() || c.isEnum() || c == String.class || c == Object.class
                || Number.class.isAssignableFrom(c) || c == Boolean.class || c == Character.class
                || Date.class.isAssignableFrom(c) || Map.class.isAssignableFrom(c)
                || Collection.class.isAssignableFrom(c) || CharSequence.class.isAssignableFrom(c);
    }
}
