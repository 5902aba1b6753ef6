/*
 * Template for one type of package component. Subclasses supply doInitialize and doTerminate,
 * while the final initialize wraps that work and records success or failure in the package's
 * initialisation status. Termination records nothing.
 */
package io.toro.integrate.core.esbpackage.manager.impl;

import io.toro.integrate.core.esbpackage.event.PackageEventPublisher;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.esbpackage.model.InitializationStatus;
import io.toro.integrate.core.esbpackage.model.PackageComponent;
import io.toro.integrate.core.esbpackage.model.PackageComponent.PackageComponentType;

import java.util.Set;

/**
 * Brings one component of a package up and down, and records the outcome in the package's
 * initialisation status (a failure is recorded before it is thrown).
 */
public abstract class AbstractComponentHandler {

    private final PackageComponentType type;

    protected AbstractComponentHandler(PackageComponentType type) {
        this.type = type;
    }

    public PackageComponentType getType() {
        return type;
    }

    protected abstract void doInitialize(ESBPackage esbPackage, PackageEventPublisher eventPublisher) throws Exception;

    protected abstract void doTerminate(ESBPackage esbPackage) throws Exception;

    public final void initialize(ESBPackage esbPackage, PackageEventPublisher eventPublisher) throws Exception {
        try {
            doInitialize(esbPackage, eventPublisher);
        } catch (Exception e) {
            record(esbPackage, PackageComponent.failed(type, e));
            // The original exception is rethrown after the failure is recorded, so callers still
            // see it.
            throw e;
        }
        // Success is recorded only when doInitialize returns normally.
        record(esbPackage, PackageComponent.initialized(type));
    }

    public final void terminate(ESBPackage esbPackage) throws Exception {
        // Termination neither catches nor records, so a failure leaves the status as
        // initialisation left it.
        doTerminate(esbPackage);
    }

    /**
     * Removing before adding makes an entry equal to the new one get replaced by it, because
     * Set.add keeps an existing equal element. The status is then rebuilt from an array of the set
     * and assigned again.
     */
    private static void record(ESBPackage esbPackage, PackageComponent component) {
        Set<PackageComponent> components = esbPackage.getInitializationStatus().getComponents();
        components.remove(component);
        components.add(component);
        esbPackage.setInitializationStatus(new InitializationStatus(components.toArray(new PackageComponent[0])));
    }
}
