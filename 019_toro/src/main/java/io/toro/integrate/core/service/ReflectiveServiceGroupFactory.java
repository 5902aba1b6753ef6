/*
 * Looks up a class's (String, ESBPackage) constructor once, made accessible so non-public
 * constructors such as those of the script groups can be called, and runs it for each requested
 * group. A class without that constructor is refused when the factory is built, with
 * IllegalArgumentException.
 */
package io.toro.integrate.core.service;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroRuntimeException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Makes service groups of one class through its {@code (String groupName, ESBPackage)} constructor.
 */
public class ReflectiveServiceGroupFactory<T extends ServiceGroup> implements ServiceGroupFactory {

    private final Class<T> serviceGroupClass;
    private final Constructor<T> constructor;

    public ReflectiveServiceGroupFactory(Class<T> serviceGroupClass) {
        this.serviceGroupClass = serviceGroupClass;
        try {
            // The constructor takes the group name first, while getServiceGroup receives the
            // package first, so newInstance swaps the two arguments.
            this.constructor = serviceGroupClass.getDeclaredConstructor(String.class, ESBPackage.class);
            this.constructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(serviceGroupClass.getName() + " has no (String, ESBPackage) constructor", e);
        }
    }

    public Class<T> getServiceGroupClass() {
        return serviceGroupClass;
    }

    @Override
    public T getServiceGroup(ESBPackage esbPackage, String serviceGroupName) {
        try {
            return constructor.newInstance(serviceGroupName, esbPackage);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // Unchecked exceptions from the group's constructor, such as ToroRuntimeException for
            // a missing script, pass through unchanged; checked ones are wrapped with the group
            // name.
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new ToroRuntimeException("Unable to create service group [" + serviceGroupName + "]", cause);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new ToroRuntimeException("Unable to create service group [" + serviceGroupName + "]", e);
        }
    }
}
