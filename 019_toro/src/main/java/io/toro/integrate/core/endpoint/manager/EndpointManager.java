/*
 * Defines what ESBEndpointManager calls for one endpoint type: validation into Spring Errors,
 * saving a model into the package, the start, stop, enable, disable and delete steps, and checks
 * of which service groups and services the type accepts. ESBEndpointManager treats a null from
 * saveEndpoint as a failure. It sets the status, the enabled flag and the events around these
 * calls itself.
 */
package io.toro.integrate.core.endpoint.manager;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.esbpackage.model.Endpoint;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.service.Service;
import io.toro.integrate.core.service.ServiceGroup;
import io.toro.integrate.core.web.action.model.EndpointModel;

import org.springframework.validation.Errors;

/**
 * Runs the endpoints of one type.
 */
public interface EndpointManager {

    void validateEndpoint(ESBPackage esbPackage, EndpointModel endpointModel, Errors errors);

    Endpoint saveEndpoint(ESBPackage esbPackage, EndpointModel endpointModel) throws ToroException;

    void startEndpoint(ESBPackage esbPackage, Endpoint endpoint) throws ToroException;

    void enableEndpoint(ESBPackage esbPackage, Endpoint endpoint) throws ToroException;

    void disableEndpoint(ESBPackage esbPackage, Endpoint endpoint) throws ToroException;

    void stopEndpoint(ESBPackage esbPackage, Endpoint endpoint) throws ToroException;

    void deleteEndpoint(ESBPackage esbPackage, Endpoint endpoint) throws ToroException;

    boolean acceptsServiceGroup(ServiceGroup serviceGroup) throws ToroException;

    boolean acceptsService(ServiceGroup serviceGroup, Service service) throws ToroException;
}
