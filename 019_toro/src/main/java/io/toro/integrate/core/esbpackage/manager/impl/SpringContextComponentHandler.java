/*
 * Builds a package's Spring context as one component-handler step. doInitialize turns each
 * configured file into a file: URL and then either reuses the server context or creates and
 * refreshes a child of it; the result is stored on the package. doTerminate closes only a context
 * made here and always clears the package's reference. The package class loader is set before the
 * refresh, so bean classes resolve from the package's own directories and jars.
 */
package io.toro.integrate.core.esbpackage.manager.impl;

import io.toro.integrate.core.esbpackage.event.PackageEventPublisher;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.esbpackage.model.PackageComponent.PackageComponentType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

/**
 * The package's Spring context: made from the package's Spring XML files (paths relative to the
 * package home) as a child of the server context, with the package class loader. A package
 * without such files uses the server context itself.
 */
public class SpringContextComponentHandler extends AbstractComponentHandler {

    /**
     * This is the server context. Each package context is created as its child, and packages
     * without Spring files use it directly, so it is never closed here.
     */
    private final ApplicationContext parent;

    public SpringContextComponentHandler(ApplicationContext parent) {
        super(PackageComponentType.SPRING_CONTEXT);
        this.parent = parent;
    }

    @Override
    protected void doInitialize(ESBPackage esbPackage, PackageEventPublisher eventPublisher) {
        List<String> locations = new ArrayList<>();
        for (String file : esbPackage.getSpringContextFiles()) {
            File location = new File(file);
            // A relative entry is resolved against the package home: "conf/beans.xml" in package
            // "orders" becomes file:<packages home>/orders/conf/beans.xml. Absolute entries are
            // kept as given.
            if (!location.isAbsolute()) {
                location = new File(esbPackage.getHome(), file);
            }
            locations.add("file:" + location.getAbsolutePath());
        }
        // With no files, the package shares the parent context instead of getting an empty child.
        if (locations.isEmpty()) {
            esbPackage.setSpringContext(parent);
            return;
        }
        // This constructor does not refresh. The class loader and locations must be set first, so
        // the single refresh below loads the beans with them.
        FileSystemXmlApplicationContext context = new FileSystemXmlApplicationContext(parent);
        context.setClassLoader(esbPackage.getClassLoader());
        context.setDisplayName("Integrate Package [" + esbPackage.getName() + "]");
        context.setConfigLocations(locations.toArray(new String[0]));
        // If the refresh throws, the exception propagates and no context is stored on the package.
        context.refresh();
        esbPackage.setSpringContext(context);
    }

    @Override
    protected void doTerminate(ESBPackage esbPackage) {
        ApplicationContext context = esbPackage.getSpringContext();
        // The identity check keeps the shared server context open when a package without Spring
        // files is terminated.
        if (context != null && context != parent && context instanceof ConfigurableApplicationContext) {
            ((ConfigurableApplicationContext) context).close();
        }
        esbPackage.setSpringContext(null);
    }
}
