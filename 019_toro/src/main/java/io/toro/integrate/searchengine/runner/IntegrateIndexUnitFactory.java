package io.toro.integrate.searchengine.runner;

import io.toro.cde.core.widget.Widget;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.esbpackage.model.Endpoint;
import io.toro.search.core.index.unit.IndexUnit;

import java.net.URL;
import java.util.EnumSet;

import org.codehaus.groovy.runtime.m12n.ExtensionModule;

/**
 * A Integrate-specific index unit factory
 *
 * @param <T> the specific type of index unit this factory is capable of creating
 * 
 */
public interface IntegrateIndexUnitFactory<T extends IndexUnit> {

    /**
     * Creates an index unit for the given {@link Endpoint}
     *
     * @param target the endpoint to create the index unit for
     * @return the created index unit
     */
    T[] create(Endpoint target);

    /**
     * Creates index units for the given {@link ESBPackage}
     *
     * @param target the ESB package to create an index unit for
     * @return the created index unit
     */
    T[] create(ESBPackage target);

    /** 
     * Creates index units for the given {@link ESBPackage}, depending on which {@link PackageComponent} instances are given, 
     * there may be multiple index units created, or only some.
     *
     * @param target the ESB package to create an index unit for
     * @param includes the set of components specifying which index units to create
     * @return the created index unit
     */
    T[] create(ESBPackage target, EnumSet<PackageComponent> includes);

    /**
     * Creates index units for the given {@link Widget}
     *
     * @param target the widget to create an index unit for
     * @return the created index unit
     */
    T[] create(Widget target);

    /**
     * Creates index units for the given {@link URL}
     *
     * @param resource the resource to create an index unit for
     * @return the created index unit
     */
    T[] create(URL resource);

    /**
     * Creates index units for the given {@link ExtensionModule}
     *
     * @param target the extension module to create an index unit for
     * @return the created index unit
     */
    T[] create(ExtensionModule target);

    /**
     * Enumeration used for {@link #create(ESBPackage, EnumSet)} to specify which components should be indexed for the given 
     * {@link ESBPackage}
     * 
     *
     */
    public enum PackageComponent {
        /**
         * Each constant needs a matching case in
         * DefaultIntegrateIndexUnitFactory.create(ESBPackage, EnumSet); without one, any set
         * containing it makes that call throw UnsupportedOperationException. EnumSet iterates in
         * declaration order, so this order is the order in which components are indexed.
         */
        SOURCE_CODE,
        ENDPOINTS,
        SERVICES,
        /**
         * This component contributes units only when the package's class loader reports itself
         * initialized; otherwise it adds nothing.
         */
        EXTENSION_MODULES,
    }
}
