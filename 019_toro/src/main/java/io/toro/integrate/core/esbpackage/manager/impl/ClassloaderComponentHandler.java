/*
 * Initialising publishes CLASSLOADER_INITIALIZED around the reload, so pre-listeners run before
 * reloadClassLoader and post-listeners after it. The publisher only logs listener failures, so
 * only a failed reload reaches AbstractComponentHandler as a failed component.
 */
package io.toro.integrate.core.esbpackage.manager.impl;

import io.toro.integrate.core.esbpackage.event.PackageEventPublisher;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.esbpackage.model.PackageComponent.PackageComponentType;
import io.toro.integrate.core.ipackage.Package;

/**
 * The package class loader: made anew over the package's code, classes and jars; dropped on
 * termination.
 */
public class ClassloaderComponentHandler extends AbstractComponentHandler {

    public ClassloaderComponentHandler() {
        super(PackageComponentType.CLASSLOADER);
    }

    @Override
    protected void doInitialize(ESBPackage esbPackage, PackageEventPublisher eventPublisher) {
        eventPublisher.preHandle(esbPackage, Package.Event.CLASSLOADER_INITIALIZED);
        esbPackage.reloadClassLoader();
        eventPublisher.postHandle(esbPackage, Package.Event.CLASSLOADER_INITIALIZED);
    }

    @Override
    protected void doTerminate(ESBPackage esbPackage) throws Exception {
        // Extension modules are removed before the loader is reloaded, and the loader is then set
        // to null, so after termination the package holds no class loader.
        esbPackage.removeExtensionModules();
        esbPackage.reloadClassLoader();
        esbPackage.setPackageClassLoader(null);
    }
}
