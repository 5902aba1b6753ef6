package io.toro.integrate.core.classloader;

import io.toro.integrate.core.esbpackage.event.PackageEventPublisher;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.esbpackage.predicate.ESBPackagePredicates;

/**
 * The server's context class loader: its parent first, then the class loaders of the running
 * packages, so that server code (Spring, JNDI) can load package classes by name.
 */
public class ESBClassLoader extends ClassLoader {

    private volatile PackageManager packageManager;

    /** Set while the packages are searched: a package loader asks its parent (this) first. */
    private final ThreadLocal<Boolean> searching = ThreadLocal.withInitial(() -> Boolean.FALSE);

    public ESBClassLoader(ClassLoader parent) {
        super(parent);
    }

    /** Called once the package manager exists; package classes are found from then on. */
    public void initialised(PackageManager packageManager, PackageEventPublisher eventPublisher) {
        this.packageManager = packageManager;
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        PackageManager manager = packageManager;
        if (manager != null && !searching.get()) {
            searching.set(Boolean.TRUE);
            try {
                for (ESBPackage esbPackage : manager.getPackages(ESBPackagePredicates.isRunning())) {
                    try {
                        return Class.forName(name, false, esbPackage.getClassLoader());
                    } catch (ClassNotFoundException e) {
                        // try the next package
                    }
                }
            } finally {
                searching.set(Boolean.FALSE);
            }
        }
        throw new ClassNotFoundException(name);
    }
}
