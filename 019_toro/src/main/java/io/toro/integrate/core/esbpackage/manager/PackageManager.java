/*
 * Declares the server's package lifecycle, keyed by package name. init and destroy bracket its
 * use. Packages are added, imported from a file with an option to start them, saved, started,
 * stopped, compiled, configured and deleted. getPackage returns null for an unknown name, which
 * EndpointValidator relies on to skip its type checks.
 */
package io.toro.integrate.core.esbpackage.manager;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.esbpackage.IntegratePackageException;
import io.toro.integrate.core.ipackage.Package;

import java.io.File;
import java.util.Collection;
import java.util.function.Predicate;

/**
 * Adds, imports, starts, stops, configures and deletes the integrate packages of the server.
 */
public interface PackageManager {

    void init() throws IntegratePackageException;

    void destroy();

    /** The package of that name, or null. */
    ESBPackage getPackage(String packageName);

    Collection<ESBPackage> getPackages(Predicate<ESBPackage> filter);

    /**
     * Passes a null filter, so getPackages(Predicate) must treat null as accepting every package.
     */
    default Collection<ESBPackage> getPackages() {
        return getPackages(null);
    }

    ESBPackage addPackage(String packageName, String id, String version) throws IntegratePackageException;

    /**
     * One import can yield several packages, so a collection is returned.
     */
    Collection<ESBPackage> importPackage(File file, boolean startOnCreate) throws IntegratePackageException;

    ESBPackage savePackage(ESBPackage esbPackage) throws IntegratePackageException;

    void startPackage(String packageName) throws IntegratePackageException;

    void stopPackage(String packageName) throws IntegratePackageException;

    void compilePackage(String packageName) throws IntegratePackageException;

    void configurePackage(String packageName, Package.Configuration config) throws IntegratePackageException;

    void deletePackage(String packageName) throws IntegratePackageException;
}
