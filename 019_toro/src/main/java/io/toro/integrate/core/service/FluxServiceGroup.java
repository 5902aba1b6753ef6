package io.toro.integrate.core.service;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.invocation.ServiceGroup.Type;

import java.util.Collections;
import java.util.List;

/**
 * A flux file of the package ({@code .flux}). Fluxes are run by the flux manager; none is callable
 * through this group.
 */
public class FluxServiceGroup extends ScriptServiceGroup {

    FluxServiceGroup(String groupName, ESBPackage esbPackage) {
        super(Type.FLUX, "flux", groupName, esbPackage);
    }

    @Override
    protected List<Service> populateServices() {
        return Collections.emptyList();
    }

    @Override
    public Object getServiceObject() {
        return getSourcePath();
    }
}
