package io.toro.integrate.core.service;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;

/**
 * Makes the service group of a name in a package.
 */
public interface ServiceGroupFactory {

    ServiceGroup getServiceGroup(ESBPackage esbPackage, String serviceGroupName) throws ToroException;
}
