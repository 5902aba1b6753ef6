/*
 * A do-nothing implementation of EndpointManager that subclasses extend to override only the
 * operations they need. Every lifecycle method (validate, start, enable, disable, stop, delete)
 * returns without doing anything, saveEndpoint returns null, and each accepts check returns false,
 * so an endpoint manager that overrides nothing accepts no service group and no service.
 */
package io.toro.integrate.core.endpoint;

import io.toro.integrate.core.endpoint.manager.EndpointManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.service.Service;
import io.toro.integrate.core.service.ServiceGroup;
import io.toro.integrate.core.web.action.model.EndpointModel;

import javax.servlet.http.HttpServletRequest;

import org.springframework.validation.Errors;

public abstract class BaseEndpointManager implements EndpointManager {

    @Override
    public void validateEndpoint(ESBPackage esbPackage, EndpointModel endpointModel, Errors errors) {

    }

    @Override
    public io.toro.integrate.core.esbpackage.model.Endpoint saveEndpoint(ESBPackage esbPackage, EndpointModel endpointModel) throws ToroException {
        // Returns null rather than a saved endpoint, so callers of a subclass that does not
        // override this method get null back.
        return null;
    }

    @Override
    public void startEndpoint(ESBPackage esbPackage, io.toro.integrate.core.esbpackage.model.Endpoint endpoint) throws ToroException {

    }

    @Override
    public void enableEndpoint(ESBPackage esbPackage, io.toro.integrate.core.esbpackage.model.Endpoint endpoint) throws ToroException {

    }

    @Override
    public void disableEndpoint(ESBPackage esbPackage, io.toro.integrate.core.esbpackage.model.Endpoint endpoint) throws ToroException {

    }

    @Override
    public void stopEndpoint(ESBPackage esbPackage, io.toro.integrate.core.esbpackage.model.Endpoint endpoint) throws ToroException {

    }

    @Override
    public void deleteEndpoint(ESBPackage esbPackage, io.toro.integrate.core.esbpackage.model.Endpoint endpoint) throws ToroException {

    }

    public boolean acceptsServiceGroup(ServiceGroup serviceGroup) throws ToroException {
        return false;
    }

    @Override
    public boolean acceptsService(ServiceGroup serviceGroup, Service service) throws ToroException {
        return false;
    }

    /**
     * This variant also receives the HTTP request, so a subclass can base its decision on request
     * data; it does not declare ToroException, unlike the two-argument form.
     */
    public boolean acceptsService(ServiceGroup serviceGroup, Service service, HttpServletRequest request) {
        return false;
    }

}
