package io.toro.integrate.searchengine.runner;

import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Multimap;

import io.toro.cde.core.CdeModel;
import io.toro.cde.core.widget.Widget;
import io.toro.gloop.service.step.invoke.util.InvokeCodeUtils;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.esbpackage.model.Endpoint;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.invoker.ServiceInvoker;
import io.toro.integrate.core.service.ServiceGroup;
import io.toro.integrate.core.service.util.CompilerUtils;
import io.toro.integrate.core.service.util.ServiceUtils;
import io.toro.integrate.core.util.FilenameUtils;
import io.toro.integrate.searchengine.ide.constant.ReferenceType;
import io.toro.integrate.searchengine.utils.IndexerUtils;
import io.toro.search.core.index.exception.IndexUnitException;
import io.toro.search.core.searchengine.ide.index.unit.PathIndexUnit;
import io.toro.search.core.searchengine.ide.index.unit.SourceIndexUnit;
import io.toro.search.core.searchengine.ide.index.unit.SourceServiceSignature;
import io.toro.search.core.searchengine.ide.index.unit.SourceUsage;
import io.toro.search.core.searchengine.ide.search.unit.Range;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.codehaus.groovy.reflection.CachedMethod;
import org.codehaus.groovy.runtime.m12n.ExtensionModule;
import org.codehaus.groovy.runtime.metaclass.NewMetaMethod;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default implementation of {@link IntegrateIndexUnitFactory} for {@link SourceIndexUnit}s.
 * 
 */
public class DefaultIntegrateIndexUnitFactory implements IntegrateIndexUnitFactory<SourceIndexUnit> {

    private final static Logger logger = LoggerFactory.getLogger(DefaultIntegrateIndexUnitFactory.class);

    /**
     * The default source code extensions. {@link java.lang.String}s of all file extensions to treat as source code when indexing 
     * {@link ESBPackage}s
     */
    private final static String[] DEFAULT_SOURCE_CODE_EXTENSIONS = ServiceUtils.SERVICES_FILE_EXTENSIONS.toArray(new String[0]);

    /**
     * The default source code path index filter. See {@link Predicate}
     */
    private final static Predicate<Path> DEFAULT_SOURCE_CODE_FILTER = (location) -> {
        File f = location.toFile();
        String ext = FilenameUtils.getExtension(f.getName());
        // Hidden files are never indexed. The extension must equal one of the listed extensions
        // exactly, including case.
        if (!f.isHidden() && Arrays.stream(DEFAULT_SOURCE_CODE_EXTENSIONS)
                .anyMatch((s) -> s.equals(ext))) {
            return true;
        } else {
            return false;
        }
    };

    /**
     * The default source code file indexing function. Generates the default index id
     */
    private final static Function<Path, String> DEFAULT_SOURCE_CODE_INDEX_ID_FUNCTION = (location) -> {
        // The id is the path exactly as given, so a relative path and an absolute path to the same
        // file give different ids.
        return location.toString();
    };

    /**
     * The default endpoint index id function. Generates the default index id for an {@link Endpoint}
     */
    private final static Function<Endpoint, String> DEFAULT_ENDPOINT_INDEX_ID_FUNCTION = (e) -> String.format("endpoint_%s_%s", e.getPackageName(), e.getName());

    /**
     * The default ESB package shutdown service index function. Generates the default index id for the ESB package's group of 
     * shutdown services
     */
    private final static Function<ESBPackage, String> DEFAULT_PACKAGE_SHUTDOWN_SERVICES_INDEX_ID_FUNCTION = (c) -> String.format("shutdown_service_%s", c.getName());

    /**
     * The default ESB package startup service index function. Generates the default index id for the ESB package's group of
     * startup services
     */
    private final static Function<ESBPackage, String> DEFAULT_PACKAGE_STARTUP_SERVICES_INDEX_ID_FUNCTION = (c) -> String.format("startup_service_%s", c.getName());

    /**
     * The default function for generating extension module index ids for extensions from an {@link ESBPackage}
     */
    private static final Function<Class<?>, String> DEFAULT_PACKAGE_EXTENSION_MODULE_CLASS_INDEX_ID_FUNCTION = (clazz) -> CompilerUtils.getClassLocation(clazz).getPath();

    /**
     * The default function for generating extension module index ids for extensions from the system classpath
     */
    private static final Function<Class<?>, String> DEFAULT_SYSTEM_EXTENSION_MODULE_CLASS_INDEX_ID_FUNCTION = (clazz) -> CompilerUtils.getClassLocation(clazz).getPath() + "_gextension";

    /**
     * The default function for generating Gloop service index Ids
     */
    private static final Function<URL, String> DEFAULT_GLOOP_SERVICE_CLASS_INDEX_ID_FUNCTION = (resource) -> resource.getPath() + "_" + "gloop-service";

    /**
     * The Integrate index unit context function. Extracts the context from an {@link ESBPackage}
     */
    public static final Function<ESBPackage, String> DEFAULT_PACKAGE_INDEX_UNIT_CONTEXT_FUNCTION = (p) -> {
        // The context is the package name, used for endpoint units and for all package units.
        return p.getName();
    };

    /**
     * The Integrate service invoker. Used to look up {@link ServiceGroup}s for {@link ESBPackage} services
     */
    private final ServiceInvoker serviceInvoker;

    /**
     * Constructs a new index unit factory with the given service invoker
     * @param serviceInvoker the {@link ServiceInvoker} to use to create index units
     */
    public DefaultIntegrateIndexUnitFactory(ServiceInvoker serviceInvoker) {
        // The invoker is used only to resolve startup and shutdown service groups.
        this.serviceInvoker = serviceInvoker;
    }

    /**
     * Lists files of the given {@link Path} which pass the given filter, returned as a collection of {@link Path}s
     *
     * @param codeLocation the directory containing the source code files
     * @param filter the filter to apply to source code file paths
     * @return the gathered source code files
     */
    private static Collection<Path> listFiles(Path codeLocation, Predicate<Path> filter) throws IOException {
        // FOLLOW_LINKS also walks into symlinked directories. The result is a Set, so callers must
        // not rely on the order of the returned paths.
        return Files.walk(codeLocation, FileVisitOption.FOLLOW_LINKS)
                .sorted(Comparator.reverseOrder())
                .filter(Files::isRegularFile)
                .filter(filter)
                .collect(Collectors.toSet());
    }

    /**
     * Derives an index unit source usage for the given service group
     * @param serviceGroup the service group to build the source usage for
     * @return the resulting source usage
     */
    private static SourceUsage createSourceUsage(ServiceGroup serviceGroup) {
        ReferenceType type = ReferenceType.CODE;
        // A group is BEAN only when its type prefix equals the BEAN code; every other prefix
        // counts as CODE.
        if (serviceGroup.getType().getPrefix().equals(ReferenceType.BEAN.getCode())) {
            type = ReferenceType.BEAN;
        }
        // Usages are recorded by group name only, so there is no source position to give.
        return new SourceUsage((serviceGroup.getGroupName()), type.getCode(), ImmutableList.of(Range.NO_RANGE));
    }

    /**
     * Creates an index unit for the given {@link Endpoint}
     *
     * @param target the endpoint to create the index unit for
     * @return the created index unit
     */
    @Override
    public SourceIndexUnit[] create(Endpoint target) {
        final String id;
        final SourceIndexUnit unit;

        //If the endpoint's service string is null/empty don't attempt to index it.
        if (Strings.isNullOrEmpty(target.getService())) {
            logger.warn("Endpoint [" + target.getEndpointKey() + "] contains empty service string. Skipping index");
            return new SourceIndexUnit[0];
        }
        //Get the service group
        ServiceGroup serviceGroup = null;
        try {
            serviceGroup = target.getServiceGroup();
        } catch (ToroException e) {
            // The checked ToroException is rethrown as an unchecked IndexUnitException.
            throw new IndexUnitException("Can't create index because of inability to fetch ["
                    + target.getName() + "]'s service group", e);
        }

        // A null service group is not an error; it only yields an empty array.
        if (serviceGroup != null) {
            //Index the service
            SourceUsage sourceUsage = createSourceUsage(serviceGroup);
            // For example, package "acme" and endpoint "poll" give "endpoint_acme_poll".
            id = DEFAULT_ENDPOINT_INDEX_ID_FUNCTION.apply(target);
            unit = new SourceIndexUnit(id, null, "endpoint", null, null, Arrays.asList(sourceUsage));
            //Populate the unit with context information
            unit.setContext(DEFAULT_PACKAGE_INDEX_UNIT_CONTEXT_FUNCTION.apply(target.getPackage()));
        } else {
            unit = null;
        }

        return unit == null ? new SourceIndexUnit[0] : new SourceIndexUnit[] { unit };
    }

    /**
     * Creates index units for the given {@link ESBPackage}
     *
     * @param target the ESB package to create an index unit for
     * @return the created index unit
     */
    @Override
    public SourceIndexUnit[] create(ESBPackage target) {
        // EnumSet.allOf iterates in declaration order: SOURCE_CODE, ENDPOINTS, SERVICES, then
        // EXTENSION_MODULES.
        return create(target, EnumSet.allOf(IntegrateIndexUnitFactory.PackageComponent.class));
    }

    /** 
     * Creates index units for the given {@link ESBPackage}
     *
     * @param target the ESB package to create an index unit for
     * @param components an EnumSet specifying which index units to create
     * @return the created index unit
     */
    @Override
    public SourceIndexUnit[] create(ESBPackage target, EnumSet<PackageComponent> components) {
        // A HashSet drops units that are equal by SourceIndexUnit's equals, and the order of the
        // returned array is not defined.
        Collection<SourceIndexUnit> indexUnits = new HashSet<SourceIndexUnit>();
        for (PackageComponent pkgComp : components) {
            switch (pkgComp) {
                case ENDPOINTS:
                    for (Endpoint ep : target.getEndpoints()) {
                        try {
                            // Throwable is caught per endpoint so that one failing endpoint,
                            // including the IndexUnitException thrown by create(Endpoint), does
                            // not stop the others.
                            Collections.addAll(indexUnits, create(ep));
                        } catch (Throwable th) {
                            logger.warn("Couldn't create index unit for endpoint [" + ep.getName() + "]", th);
                        }
                    }
                    break;
                case SERVICES:
                    // Unlike endpoints, exceptions from the service and source code helpers
                    // propagate and abort the whole call.
                    indexUnits.addAll(createPackageServiceIndexUnits(target));
                    break;
                case SOURCE_CODE:
                    indexUnits.addAll(createPackageSourceCodeIndexUnits(target));
                    break;
                case EXTENSION_MODULES:
                    indexUnits.addAll(createPackageExtensionModuleClassIndexUnits(target));
                    break;
                default:
                    // This case is reached only by a PackageComponent constant that has no case
                    // above.
                    throw new UnsupportedOperationException("Couldn't create index units for [" + target.getName() + "][" + pkgComp.name() + "]"); 
            }
        }

        //Populate the index units with context info
        indexUnits
            .stream()
            .forEach((s) -> {
                // This overwrites the context of every unit, including the one create(Endpoint)
                // already set, with the same package name.
                s.setContext(DEFAULT_PACKAGE_INDEX_UNIT_CONTEXT_FUNCTION.apply(target));
        });
        return indexUnits.stream().toArray(SourceIndexUnit[]::new);
    }

    /**
     * Creates index units for the given {@link Widget}
     *
     * @param target the widget to create an index unit for
     * @return the created index unit
     */
    @Override
    public SourceIndexUnit[] create(Widget target) {
        //Index all files of widgets
        Map<String, CdeModel.File> files = target.getFiles();
        Collection<SourceIndexUnit> units = new ArrayList<SourceIndexUnit>(files.values().size());
        //Index individual files
        for (String path : files.keySet()) {
            CdeModel.File f = files.get(path);
            String content = f.getContent();

            //No content or empty string; don't index it
            if (content != null && content.trim().length() > 0) {
                // For example, widget id "w1" and path "index.html" give "w1.widget_index.html".
                SourceIndexUnit unit = new SourceIndexUnit(String.format("%s.widget_%s", target.getId(), path), null,
                        "widget", content, null, null);
                units.add(unit);
            }
        }
        return units.stream().toArray(SourceIndexUnit[]::new);
    }

    /**
     * Creates index units for the given {@link URL}, which should be a properties file containing potentially Gloop service classes
     *
     * @param resource the resource to create an index unit for
     * @return the created index unit
     */
    @Override
    public SourceIndexUnit[] create(URL resource) {
        //Create an index unit for the given properties file and extract the list of gloop service classes
        Collection<SourceIndexUnit> indexUnits = new HashSet<SourceIndexUnit>();
        //Load properties from file and extract property about services
        Properties propertyMap = new Properties();
        // The stream is closed even when load fails. Load failure returns an empty array instead
        // of throwing.
        try (InputStream resIn = resource.openStream()) {
            propertyMap.load(resIn);
        } catch (IOException e) {
            logger.warn("Unable to load [" + resource + "]", e);
            return new SourceIndexUnit[0];
        }
        //Get service class names from properties file
        final String[] serviceClassNames = propertyMap.getProperty("serviceClasses", "").split("[,; ]");
        //Load the service classes from the classpath
        Set<Class<?>> serviceClasses = new HashSet<Class<?>>();
        for (String name : serviceClassNames) {
            try {
                Class<?> clazz = InvokeCodeUtils.getClass(name);
                serviceClasses.add(clazz);
            } catch (Throwable f) {
                logger.warn("Couldn't find Gloop service class [" + name + "]", f);
            }
        }
        //For each class, create a gloop-service typed ISU
        for (Class<?> clazz : serviceClasses) {
            try {
                // The leading slash makes the lookup start from the classpath root rather than the
                // class's package, e.g. io.x.Foo becomes "/io/x/Foo.class". A class with no such
                // resource is skipped without a warning.
                URL serviceClassResource = clazz.getResource("/" + clazz.getName().replace('.', '/') + ".class");
                if (serviceClassResource != null) {
                    // The id is the class file's URL path plus "_gloop-service", e.g.
                    // "/lib/a.jar!/io/x/Foo.class_gloop-service".
                    String id = DEFAULT_GLOOP_SERVICE_CLASS_INDEX_ID_FUNCTION.apply(serviceClassResource);
                    String contentType = "gloop-service";
                    String content = null;
                    String namespace = clazz.getName();
                    // getMethods returns every public method, including inherited ones such as
                    // those of Object, so only isMethodSupported decides which become signatures.
                    Method[] declaredMethods = clazz.getMethods();
                    List<SourceServiceSignature> signatures = Arrays
                        .stream(declaredMethods)
                        .filter(InvokeCodeUtils::isMethodSupported)
                        .map(new GloopMethodToSourceSignatureTransformer())
                        .collect(Collectors.toList());

                    SourceIndexUnit indexUnit = new SourceIndexUnit(id, null, contentType, content, namespace, null, signatures);
                    indexUnits.add(indexUnit);
                }
            } catch (Throwable f) {
                logger.warn("Couldn't index Gloop service class [" + clazz.getName() + "]", f);
            }
        }

        return indexUnits.toArray(new SourceIndexUnit[0]);
    }

    /**
     * Creates index units for the given {@link ExtensionModule}
     *
     * @param target the extension module to create an index unit for
     * @return the created index unit
     */
    @Override
    public SourceIndexUnit[] create(ExtensionModule target) {
        Collection<SourceIndexUnit> indexUnits = new HashSet<SourceIndexUnit>();

        //Get all extension methods, keeping only the NewMetaMethods
        Collection<NewMetaMethod> methods = target
            .getMetaMethods()
            .stream()
            .filter(NewMetaMethod.class::isInstance)
            .map(NewMetaMethod.class::cast)
            .collect(Collectors.toList());

        //Group the methods by their declaring classes
        Map<Class<?>, Collection<CachedMethod>> declaringClasses = doExtractIndexableExtensionModules(methods);

        // An empty grouping, such as when there are no NewMetaMethods, returns an empty array.
        if (!declaringClasses.isEmpty()) {
            for (Class<?> clazz : declaringClasses.keySet()) {
                try {
                    /*
                     * ISU ID is the class LOCATION (a.k.a. the jar file
                     * location) + "_gextension"
                     */
                    String id = DEFAULT_SYSTEM_EXTENSION_MODULE_CLASS_INDEX_ID_FUNCTION.apply(clazz);
                    String contentType = "groovy-extension";
                    String content = null;
                    String namespace = clazz.getName();
                    // Only signatures that toSourceServiceSignature can produce are kept; the
                    // capacity is just an upper bound.
                    List<SourceServiceSignature> signatures = new ArrayList<SourceServiceSignature>(declaringClasses.get(clazz).size());
                    for (CachedMethod method : declaringClasses.get(clazz)) {
                        IndexerUtils.toSourceServiceSignature(clazz, method.getCachedMethod())
                            .ifPresent((sig) -> {
                                signatures.add(sig);
                            });
                    }
                    SourceIndexUnit indexUnit = new SourceIndexUnit(id, null, contentType, content, namespace, null, signatures);
                    indexUnits.add(indexUnit);
                } catch (Throwable th) {
                    // A failure on one class is logged and the remaining classes are still
                    // indexed.
                    logger.warn("Couldn't index system extension module class [" + clazz.getName() + "]", th);
                }
            }
        }
        return indexUnits.toArray(new SourceIndexUnit[0]);
    }

    /**
     * Creates index units for source code files for the given {@link ESBPackage}
     *
     * @param target the ESB package to get source code files for
     * @return the list of index units for each source code file of the ESB package
     */
    protected Collection<SourceIndexUnit> createPackageSourceCodeIndexUnits(ESBPackage target) {
        Collection<SourceIndexUnit> indexUnits = new ArrayList<SourceIndexUnit>();
        Collection<Path> sourceCodeIndexUnits = new ArrayList<Path>();
        try {
            // Failure to list the code home aborts source code indexing for the whole package.
            sourceCodeIndexUnits = listFiles(target.getCodeHome(), DEFAULT_SOURCE_CODE_FILTER);
        } catch (IOException e) {
            throw new IndexUnitException("Couldn't create index units for [" //
                + target.getName() + "]'s source code " //
                + "files because of inability to list directory contents of " //
                + "[" //
                + target.getName() //
                + "]", e);
        }
        sourceCodeIndexUnits.stream().forEach((file) -> {
            // One PathIndexUnit is created per matching regular file.
            indexUnits.add(new PathIndexUnit(file));
        });

        return indexUnits;
    }

    /**
     * Creates index units for services for the given {@link ESBPackage}
     * @param target the Integrate package to index services declared in
     * @return the list of index units for all index units for all services declared in the target ESB package
     */
    protected Collection<SourceIndexUnit> createPackageServiceIndexUnits(ESBPackage target) {
        //Determine what services exist in the ESBPackage
        Collection<String> startupServiceSignatures = target.getStartupServices();
        Collection<String> shutdownServiceSignatures = target.getShutdownServices();

        // No units are created only when both lists are empty. If just one is empty, both units
        // are still returned, one with no source usages.
        if (startupServiceSignatures.isEmpty() && shutdownServiceSignatures.isEmpty()) {
            logger.warn("Couldn't find any indexable services in Integrate Package [" + target.getName() + "]");
            return Collections.emptyList();
        }

        //Derived source usages for startup and shutdown services
        List<SourceUsage> startupServiceSourceUsages = new ArrayList<SourceUsage>(startupServiceSignatures.size());
        List<SourceUsage> shutdownServiceSourceUsages = new ArrayList<SourceUsage>(shutdownServiceSignatures.size());

        //Iterate over all startup services and derive their source usages
        for (String signature : startupServiceSignatures) {
            try {
                // Any failure for a single signature aborts indexing of all the package's
                // services, unlike endpoints, whose failures are only logged.
                ServiceGroup serviceGroup = serviceInvoker.getServiceGroup(target, signature);
                //Get corresponding source usage for each signature
                SourceUsage sourceUsage = createSourceUsage(serviceGroup);
                startupServiceSourceUsages.add(sourceUsage);
            } catch (Throwable th) {
                throw new IndexUnitException("Can't index startup service ["//
                        + target.getName() + "]'s [" + signature + "]", th);
            }

        }
        //Iterate over all shutdown services and derive their source usages
        for (String signature : shutdownServiceSignatures) {
            try {
                ServiceGroup serviceGroup = serviceInvoker.getServiceGroup(target, signature);
                //Get corresponding source usage for each signature
                SourceUsage sourceUsage = createSourceUsage(serviceGroup);
                shutdownServiceSourceUsages.add(sourceUsage);
            } catch (Throwable th) {
                throw new IndexUnitException("Can't index shutdown service ["//
                        + target.getName() + "]'s [" + signature + "]", th);
            }

        }

        //Create one index unit for all startup services and one for all shutdown services
        return Arrays.asList(new SourceIndexUnit[] {
            //Startup services
            new SourceIndexUnit(DEFAULT_PACKAGE_STARTUP_SERVICES_INDEX_ID_FUNCTION.apply(target),
                    null, "startup_service", null, null,
                    startupServiceSourceUsages),
            //Shutdown services
            new SourceIndexUnit(DEFAULT_PACKAGE_SHUTDOWN_SERVICES_INDEX_ID_FUNCTION.apply(target),
                    null, "shutdown_service", null, null,
                    shutdownServiceSourceUsages)
        });
    }

    /**
     * Creates index units for the extension modules of the given {@link ESBPackage}
     *
     * @param target the ESB package to get extension modules for
     * @return the list of index units for each extension module of the ESB package
     */
    protected Collection<SourceIndexUnit> createPackageExtensionModuleClassIndexUnits(ESBPackage target) {
        Collection<SourceIndexUnit> indexUnits = new ArrayList<SourceIndexUnit>();
        //Get list of extension classes applied
        boolean isClassLoaderInitialized = target
            .getInitializationStatus()
            .getComponent(io.toro.integrate.core.esbpackage.model.PackageComponent.PackageComponentType.CLASSLOADER)
            .map((c) -> c.isInitialized())
            .orElse(false);
        // Extension methods are read only once the package's CLASSLOADER component reports itself
        // initialized. A missing component counts as not initialized, and then the result is an
        // empty list.
        if (isClassLoaderInitialized) {
            target.getClassLoader();
            //Get all extension methods, keeping only the NewMetaMethods
            Collection<NewMetaMethod> methods = target.getExtensionModuleMethods()
                .values()
                .stream()
                .flatMap(Collection::stream)
                .filter(NewMetaMethod.class::isInstance)
                .map(NewMetaMethod.class::cast)
                .collect(Collectors.toList());

            //Group the methods by their declaring classes
            Map<Class<?>, Collection<CachedMethod>> declaringClasses = doExtractIndexableExtensionModules(methods);

            if (!declaringClasses.isEmpty()) {
                for (Class<?> clazz : declaringClasses.keySet()) {
                    try {
                        /*
                         * ISU ID is the class LOCATION (a.k.a. the jar file
                         * location)
                         */
                        String id = DEFAULT_PACKAGE_EXTENSION_MODULE_CLASS_INDEX_ID_FUNCTION.apply(clazz);
                        String contentType = "groovy-extension";
                        String content = null;
                        String namespace = clazz.getName();
                        // The capacity is an upper bound, because methods that
                        // toSourceServiceSignature cannot convert are left out.
                        List<SourceServiceSignature> signatures = new ArrayList<SourceServiceSignature>(declaringClasses.get(clazz).size());
                        for (CachedMethod method : declaringClasses.get(clazz)) {
                            IndexerUtils.toSourceServiceSignature(clazz, method.getCachedMethod())
                                .ifPresent((sig) -> {
                                    signatures.add(sig);
                                });
                        }
                        SourceIndexUnit indexUnit = new SourceIndexUnit(id, null, contentType, content, namespace, null, signatures);
                        indexUnits.add(indexUnit);
                    } catch (Throwable th) {
                        // A failure on one class is logged and the remaining classes are still
                        // indexed.
                        logger.warn("Couldn't index extension module class [" + clazz.getName() + "]", th);
                    }
                }
            }
        }
        return indexUnits;
    }

    private Map<Class<?>, Collection<CachedMethod>> doExtractIndexableExtensionModules(Collection<NewMetaMethod> methods) {
        Multimap<Class<?>, CachedMethod> declaringClasses = ArrayListMultimap.create();
        // An empty input yields an empty map.
        if (!methods.isEmpty()) {
            methods
                .stream()
                .filter((method) -> method.getCachedMethod() instanceof CachedMethod)
                .forEach((method) -> {
                    // Methods are grouped under the class that declares them. ArrayListMultimap
                    // keeps duplicates and insertion order per class, and asMap returns a view of
                    // that multimap.
                    declaringClasses.put(method.getCachedMethod().getDeclaringClass().getTheClass(), CachedMethod.class.cast(method.getCachedMethod()));
                });
        }
        return declaringClasses.asMap();
    }
}
