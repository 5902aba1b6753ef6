/*
 * Converts a stored ESBPackage into the core Package view. Scalar fields are copied directly.
 * Endpoints and JMS destinations are each mapped through their own converter, and each list keeps
 * its source order.
 */
package io.toro.integrate.web.function;

import io.toro.integrate.core.broker.Destination;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.esbpackage.model.JMSDestination;
import io.toro.integrate.core.ipackage.Package;

import java.util.function.Function;
import java.util.stream.Collectors;

public final class PackageToPackage implements Function<ESBPackage, Package> {
    /**
     * Created once per converter and reused for the destination list of every package it converts.
     */
    private final Function<JMSDestination, Destination> destinationFunction = new JmsDestinationToDestination();

    @Override
    public Package apply(ESBPackage pkg) {
        // Endpoints get a fresh EndpointToEndpoint built with this package's name. For example, a
        // package "orders" with two endpoints yields two endpoints whose package name is "orders".
        return Package.builder()
                .contextPath(pkg.getContextPath())
                .dependencies(pkg.getDependsOnPackages())
                .documentationPage(pkg.getDocPage())
                .credentialsPage(pkg.getCredentialsPage())
                .enabled(pkg.isEnabled())
                .autoStart(pkg.isAutoStart())
                .endpoints(pkg.getEndpoints()
                        .stream()
                        .map(new EndpointToEndpoint<io.toro.integrate.core.endpoint.Endpoint>(pkg.getName()))
                        .collect(Collectors.toList())
                )
                .jmsDestinations(pkg.getJmsDestinations()
                        .stream()
                        .map(destinationFunction)
                        .collect(Collectors.toList())
                )
                .id(pkg.getId())
                .name(pkg.getName())
                .readOnly(pkg.isReadOnly())
                .shutdownServices(pkg.getShutdownServices())
                .startupServices(pkg.getStartupServices())
                .startupError(pkg.getStartupError())
                .status(pkg.getStatus())
                .version(pkg.getVersion())
                .build();
    }
}
