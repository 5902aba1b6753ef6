/*
 * Exposes a bean from a package's Spring context as a service group of type BEAN, turning each of
 * the bean's public methods into an invokable service.
 */
package io.toro.integrate.core.service;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class SpringServiceGroup extends ServiceGroup {

    private Object targetObject;

    SpringServiceGroup(final String groupName, final ESBPackage esbPackage)
            throws ToroException {
        super(io.toro.integrate.core.invocation.ServiceGroup.Type.BEAN, groupName, esbPackage);
    }

    @Override
    protected List<Service> populateServices() {
        // getMethods returns every public method, including inherited ones such as those declared
        // on Object, and each of them becomes its own service.
        Method[] methods = getServiceObject().getClass().getMethods();
        List<Service> services = new ArrayList<>(methods.length);
        for (Method m : methods) {
            Service service = new JavaInvokeableService
                    .Builder(getEsbPackage(), getServiceObject(), getServiceGroupMeta(), m).build();
            services.add(service);
        }
        return services;
    }

    @Override
    public Path getSecurityFilePath() {
        // No security file applies to this group type, so callers get null.
        return null;
    }

    @Override
    public Object getServiceObject() {
        // The bean named after the group is looked up on first use and then reused for the life of
        // this group.
        if (targetObject == null) {
            targetObject = getEsbPackage().getSpringContext().getBean(getGroupName());
        }
        return targetObject;
    }
}
