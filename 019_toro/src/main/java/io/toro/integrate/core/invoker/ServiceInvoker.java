/*
 * Declares lookups of services and service groups, either within a package or by name alone, and a
 * call that invokes a named service in a package with a map of parameters. Group lookups go by a
 * type and name, by a full name, or by a predicate over all groups of a package.
 */
package io.toro.integrate.core.invoker;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.service.Service;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Finds the services and service groups of packages by name ({@code <type>:<group>[.<service>]},
 * or {@code <package>://<type>:<group>.<service>}) and calls them.
 */
public interface ServiceInvoker {

    Service getService(ESBPackage esbPackage, String serviceName) throws ToroException;

    Service getService(String serviceName) throws ToroException;

    /**
     * Both ServiceGroup classes are written in full because they share a simple name.
     */
    io.toro.integrate.core.service.ServiceGroup getServiceGroup(ESBPackage esbPackage,
            io.toro.integrate.core.invocation.ServiceGroup.Type type, String serviceGroup) throws ToroException;

    io.toro.integrate.core.service.ServiceGroup getServiceGroup(ESBPackage esbPackage, String serviceGroupName) throws ToroException;

    List<io.toro.integrate.core.service.ServiceGroup> getServiceGroups(ESBPackage pkg,
            Predicate<io.toro.integrate.core.service.ServiceGroup> filter);

    /** Every service group of the package. */
    default List<io.toro.integrate.core.service.ServiceGroup> getServiceGroups(ESBPackage pkg) {
        return getServiceGroups(pkg, group -> true);
    }

    Object invokeService(ESBPackage esbPackage, String serviceName, Map parameters) throws Throwable;
}
