/*
 * Keeps one process-wide core package in a volatile static field. It is built from the server
 * home's conf/esb-package.xml through XStream, or as an empty package when that file is missing.
 * getCorePackage builds it on the first call, and initialize can be called again to reread the
 * descriptor.
 */
package io.toro.integrate.core.esbpackage.manager.impl;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.exception.ToroRuntimeException;
import io.toro.integrate.core.util.ESBUtils;
import io.toro.integrate.core.xml.xstream.XStreamObjectConverter;

import java.io.File;

/**
 * Holds the "core" package, the server home itself, read from {@code <home>/conf/esb-package.xml}
 * (a bare core package when that file does not exist).
 */
public final class CorePackageHolder {

    private static volatile ESBPackage corePackage;

    private CorePackageHolder() {
    }

    public static synchronized void initialize() {
        File descriptor = ESBUtils.getHomeFile("conf/esb-package.xml");
        ESBPackage core;
        if (descriptor.isFile()) {
            try {
                core = new XStreamObjectConverter().fromXML(descriptor, ESBPackage.class);
            } catch (ToroException e) {
                // A descriptor that cannot be read fails unchecked, and the previously held
                // package stays in place.
                throw new ToroRuntimeException("Unable to read the core package descriptor " + descriptor, e);
            }
        } else {
            core = new ESBPackage();
        }
        // The name and context path are always forced, whatever the descriptor holds, so the core
        // package is always named "core" and served at "/".
        core.setName(ESBPackage.CORE_PACKAGE);
        core.setContextPath("/");
        // The package is published only after it is fully set up, so readers of the volatile field
        // never see it half configured.
        corePackage = core;
    }

    public static ESBPackage getCorePackage() {
        if (corePackage == null) {
            initialize();
        }
        return corePackage;
    }
}
