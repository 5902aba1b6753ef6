package io.toro.integrate.core.service;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.invocation.ServiceGroup.Type;

import java.util.Collections;
import java.util.List;

/**
 * A gloop service file of the package ({@code .gloop}). Its services are served over HTTP by the
 * gloop proxies; none is callable through this group.
 */
public class GloopServiceGroup extends ScriptServiceGroup {

    GloopServiceGroup(String groupName, ESBPackage esbPackage) {
        super(Type.GLOOP, "gloop", groupName, esbPackage);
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
