/*
 * Drives the life cycle of integration packages held by a PackageFileSystemManager: creating,
 * importing, configuring, enabling, disabling, starting, stopping and deleting them, with pre and
 * post events published around most operations. Starting runs checks and registrations (JMS
 * destinations, parent packages, class loader and Spring context through component handlers, Solr
 * cores, the web app) and records undo steps in a RollBackHandler, so a failure before the STARTED
 * status unwinds what was registered; endpoints and start-up services run afterwards and can only
 * downgrade the status. Stopping stops dependent packages first and then releases the package's
 * resources. Most state-changing public methods synchronize on the ESBPackage instance, and most
 * of them look the package up again inside the lock. afterPropertiesSet must run before any
 * component is initialized, because it builds the handler map.
 */
package io.toro.integrate.core.esbpackage.manager.impl;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import io.toro.integrate.GroovyMethods;
import io.toro.integrate.aspect.annotation.ToroInterceptor;
import io.toro.integrate.aspect.interceptor.license.impl.LicenseESBPackageInterceptor;
import io.toro.integrate.coder.development.exception.FileCreationNamespaceConflicts;
import io.toro.integrate.context.BeanSupplier;
import io.toro.integrate.context.WebApplicationContextHolder;
import io.toro.integrate.core.api.APILogMessage;
import io.toro.integrate.core.broker.Destination;
import io.toro.integrate.core.endpoint.manager.ESBEndpointManager;
import io.toro.integrate.core.esbpackage.event.PackageEventPublisher;
import io.toro.integrate.core.esbpackage.manager.PackageFileSystemManager;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.esbpackage.model.ESBPackageErrors;
import io.toro.integrate.core.esbpackage.model.Endpoint;
import io.toro.integrate.core.esbpackage.model.InitializationStatus;
import io.toro.integrate.core.esbpackage.model.JMSDestination;
import io.toro.integrate.core.esbpackage.model.PackageComponent;
import io.toro.integrate.core.esbpackage.model.PackageComponent.PackageComponentType;
import io.toro.integrate.core.esbpackage.model.SolrCore;
import io.toro.integrate.core.esbpackage.predicate.ESBPackagePredicates;
import io.toro.integrate.core.esbpackage.utils.ESBPackageUtils;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.exception.esbpackage.ContextPathConflictException;
import io.toro.integrate.core.exception.esbpackage.CyclicDependencyException;
import io.toro.integrate.core.exception.esbpackage.IntegratePackageException;
import io.toro.integrate.core.exception.esbpackage.IntegratePackageStartUpException;
import io.toro.integrate.core.exception.esbpackage.PackageImportException;
import io.toro.integrate.core.exception.esbpackage.PackageInitializationException;
import io.toro.integrate.core.exception.esbpackage.PackageInvalidStateException;
import io.toro.integrate.core.exception.esbpackage.PackageNotFoundException;
import io.toro.integrate.core.exception.esbpackage.UnmodifiableSystemPackageException;
import io.toro.integrate.core.invoker.ServiceInvoker;
import io.toro.integrate.core.ipackage.Package;
import io.toro.integrate.core.ipackage.Package.Event;
import io.toro.integrate.core.ipackage.Package.Status;
import io.toro.integrate.core.rest.action.mapping.MappingService;
import io.toro.integrate.core.service.InvokeableService;
import io.toro.integrate.core.service.impl.groovy.compiler.ESBGroovyCompiler;
import io.toro.integrate.core.service.util.ServiceUtils;
import io.toro.integrate.core.solr.service.SolrService;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.core.util.ESBUtils;
import io.toro.integrate.core.util.FilenameUtils;
import io.toro.integrate.core.util.MapUtils;
import io.toro.integrate.core.util.SpringMessage;
import io.toro.integrate.core.util.ZipUtils;
import io.toro.integrate.core.web.service.WebManager;
import io.toro.integrate.jms.JmsComponentManager;
import io.toro.search.core.searchengine.ide.IDESearchEngine;
import io.toro.search.core.searchengine.ide.search.unit.Namespace;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.IOUtils;
import org.codehaus.groovy.control.CompilationFailedException;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.support.AbstractApplicationContext;
import org.springframework.util.Assert;

public class PackageManagerImpl implements PackageManager, ApplicationContextAware, InitializingBean {
    private static final String[] DEFAULT_CLASS_LOADER_DIR = {"conf", "classes", "web/WEB-INF", "META-INF", "lib", "web/WEB-INF/lib", "web/WEB-INF/classes", "jars"};

    protected final ESBLogger logger = new ESBLogger(this.getClass());

    private PackageEventPublisher eventPublisher;

    private ESBEndpointManager endpointManager;

    private JmsComponentManager jmsComponentManager;

    private WebManager webManager;

    private SolrService solrService;

    /**
     * Not taken by the constructor; it is injected through setServiceInvoker, and
     * afterPropertiesSet fails if it is still null. Used to look up the start-up and shutdown
     * services that are invoked on start and stop.
     */
    private ServiceInvoker serviceInvoker;

    /**
     * Root application context, set through the ApplicationContextAware callback. It is handed to
     * the Spring-context handler built in afterPropertiesSet.
     */
    private ApplicationContext applicationContext;

    private PackageFileSystemManager fileSystemManager;

    /**
     * Null until afterPropertiesSet runs; it then holds exactly two handlers, for CLASSLOADER and
     * SPRING_CONTEXT. Any other type makes getComponentHandler throw.
     */
    private Map<PackageComponentType, AbstractComponentHandler> componentHandler;

    /**
     * Resolved through BeanSupplier.memoized from the web application context. Callers check that
     * get() is non-null before asking it whether a package name's mappings are valid, which
     * happens in addPackage, startPackage and importIndividualPackage.
     */
    private Supplier<MappingService> mappingServiceBean;

    private IDESearchEngine searchEngine;

    /**
     * Only the collaborators that exist at construction time are taken here; the service invoker
     * and application context arrive later through setters, and the handler map is built in
     * afterPropertiesSet.
     */
    public PackageManagerImpl(PackageFileSystemManager fileSystemManager, PackageEventPublisher eventPublisher, ESBEndpointManager endpointManager, JmsComponentManager jmsComponentManager, WebManager webManager, SolrService solrService, IDESearchEngine searchEngine) {
        this.eventPublisher = eventPublisher;
        this.fileSystemManager = fileSystemManager;
        this.endpointManager = endpointManager;
        this.jmsComponentManager = jmsComponentManager;
        this.webManager = webManager;
        this.solrService = solrService;
        this.mappingServiceBean = BeanSupplier.memoized(MappingService.class, WebApplicationContextHolder.supplier());
        this.searchEngine = searchEngine;
    }

    private void setPackageComponentStatus(ESBPackage esbPackage, PackageComponent component) {
        InitializationStatus existingStatus = esbPackage.getInitializationStatus();

        Set<PackageComponent> existingComponents = existingStatus.getComponents();

        existingComponents.remove(component);
        existingComponents.add(component);

        esbPackage.setInitializationStatus(new InitializationStatus(existingComponents.toArray(new PackageComponent[]{})));
    }

    /**
     * Unchecked lookup of the handler for a component type. An unregistered type fails with
     * IllegalStateException; if called before afterPropertiesSet, the null map makes the get call
     * throw NullPointerException instead.
     */
    private AbstractComponentHandler getComponentHandler(PackageComponentType type) throws IllegalStateException {
        AbstractComponentHandler com = componentHandler.get(type);

        if (com == null) {
            throw new IllegalStateException("No handler found for " + type.toString() + " component");
        }

        return com;
    }

    /**
     * Runs the handlers for the given types in array order while holding the package's monitor.
     * Java monitors are reentrant, so callers that already hold it (startPackage, enablePackage)
     * do not block themselves. A failing handler does not stop the later ones; its component is
     * looked up in the package's initialization status and collected. Only a type that has a
     * status entry is reported. Example: for {CLASSLOADER, SPRING_CONTEXT} with only the Spring
     * handler failing, the class loader stays initialized and the exception carries one component.
     */
    private void initializeESBPackageComponents(ESBPackage esbPackage, PackageComponentType[] types) throws IntegratePackageException {
        synchronized (esbPackage) {
            //initialization only works for non-disabled packages
            if (!esbPackage.isEnabled()) {
                logger.warn("Integrate Package [{}] did not initialize. Package is disabled.", esbPackage.getName());

                throw new PackageInvalidStateException(
                        SpringMessage.of("package.exception.invalid.package.state.disabled.message", esbPackage.getName())
                                .orElse(String.format("Unable to continue. Integrate Package [%s] is disabled.", esbPackage.getName())));
            }

            List<PackageComponent> errorComponent = new ArrayList<>();

            for (PackageComponentType type : types) {
                // getComponentHandler is called outside the try, so a missing handler escapes as
                // IllegalStateException rather than being counted as a failed component.
                AbstractComponentHandler com = getComponentHandler(type);

                try {
                    com.initialize(esbPackage, this.eventPublisher);
                } catch (Exception e) {
                    esbPackage.getInitializationStatus().getComponent(type).ifPresent(component -> errorComponent.add(component));
                }
            }

            // Failures are raised together only after every type has been attempted.
            if (CollectionUtils.isNotEmpty(errorComponent)) {
                throw new PackageInitializationException(errorComponent.toArray(new PackageComponent[]{}));
            }
        }
    }

    /**
     * Starts only the enabled Solr cores and remembers each one that started. If a start throws a
     * RuntimeException, the cores already started in this call are stopped before the exception is
     * rethrown, so a partial start leaves none of this call's cores running. Example: enabled
     * cores A, B, C with C failing stops A and B, then rethrows.
     */
    private void startSolrCore(ESBPackage esbPackage) {
        if (CollectionUtils.isNotEmpty(esbPackage.getSolrCores())) {
            logger.infoIfEnabled(String.format("Initializing Integrate Package [%s] solr cores", esbPackage.getName()));

            List<SolrCore> startedCores = new ArrayList<>();

            try {
                for (SolrCore solrCore : esbPackage.getSolrCores()) {
                    if (solrCore.isEnabled()) {
                        solrService.start(esbPackage, solrCore.getName());
                        startedCores.add(solrCore);
                    }
                }
            } catch (RuntimeException e) {
                for (SolrCore startedCore : startedCores) {
                    solrService.stop(esbPackage, startedCore.getName());
                }
                throw e;
            }

            logger.infoIfEnabled(String.format("Integrate Package [%s] solr cores initialized", esbPackage.getName()));
        }
    }

    /**
     * Stops every listed core, enabled or not, while startSolrCore starts only the enabled ones.
     * Called on stop and as a start-up rollback action.
     */
    private void stopSolrCore(ESBPackage esbPackage) {
        if (CollectionUtils.isNotEmpty(esbPackage.getSolrCores())) {
            logger.infoIfEnabled(String.format("Terminating Integrate Package [%s] solr cores", esbPackage.getName()));

            //stop all solr core
            for (SolrCore solrCore : esbPackage.getSolrCores()) {
                solrService.stop(esbPackage, solrCore.getName());
            }

            logger.infoIfEnabled(String.format("Integrate Package [%s] solr cores terminated", esbPackage.getName()));
        }
    }

    @Override
    public ESBPackage addPackage(String packageName, String id, String version) throws IntegratePackageException {
        // The package named core, compared ignoring case, skips mapping validation; every other
        // name must pass MappingService.valid or the add is refused before anything is written.
        if (!"core".equalsIgnoreCase(packageName)) {
            Preconditions.checkState(mappingServiceBean.get() != null, "Expecting a bean of type '%s' in context but got none", MappingService.class);

            if (!mappingServiceBean.get().valid(packageName)) {
                throw new IntegratePackageException(SpringMessage.of("package.exception.mapping.conflicts", packageName)
                        .orElse("Unable to create [" + packageName + "] ambiguous mappings detected"));
            }
        }

        // The packages home directory is created on demand before the save, since the file-system
        // manager writes beneath it.
        if (!ESBUtils.getPackagesHomeFile().exists()) {
            ESBUtils.getPackagesHomeFile().mkdirs();
        }

        ESBPackage esbPackage = fileSystemManager.savePackage(packageName, id, version);

        try {
            initializeESBPackageComponents(esbPackage, new PackageComponentType[]{PackageComponentType.CLASSLOADER});
        } catch (PackageInitializationException e) {
            logger.warn(String.format("Integrate Package [%s] added successfully but unable to initialize components due to an exception", esbPackage.getName()), e);
        }

        return esbPackage;
    }

    /**
     * Setter injection for the service invoker; it must be called before afterPropertiesSet, which
     * asserts it is set.
     */
    public void setServiceInvoker(ServiceInvoker serviceInvoker) {
        this.serviceInvoker = serviceInvoker;
    }

    /**
     * InitializingBean callback. Spring calls setApplicationContext before this method, so
     * applicationContext is available when the Spring-context handler is built. Each asserted
     * collaborator must be non-null or bean creation fails with IllegalArgumentException.
     */
    public void afterPropertiesSet() throws Exception {
        Assert.notNull(eventPublisher, "Integrate Package Event publisher must not be null");
        Assert.notNull(endpointManager, "Endpoint Manager must not be null");
        Assert.notNull(jmsComponentManager, "JMS Component Manager must not be null");
        Assert.notNull(webManager, "Web Manager must not be null");
        Assert.notNull(solrService, "Solr Service must not be null");
        Assert.notNull(serviceInvoker, "Service Invoker must not be null");
        Assert.notNull(fileSystemManager, "Package File System Manager must not be null");

        // ImmutableMap makes the handler set fixed after start-up; only these two component types
        // can be initialized or terminated.
        componentHandler = ImmutableMap.of(PackageComponentType.CLASSLOADER, new ClassloaderComponentHandler(), PackageComponentType.SPRING_CONTEXT, new SpringContextComponentHandler(applicationContext));
    }

    private void cleanUpPackageClassloader(ESBPackage esbPackage) {
        try {
            //clean up extension modules if any
            esbPackage.removeExtensionModules();
        } catch (ToroException e) {
            logger.error(String.format("Integrate Package [%s] classloader clean up encountered an error. Extension module may not be clean up properly", esbPackage.getName()), e);
        }

        esbPackage.reloadClassLoader();
        esbPackage.setPackageClassLoader(null);
    }

    private void cleanUpPackageSpringContext(ESBPackage esbPackage) {
        //close immediately if and only if package context is not the same as root application context
        if (esbPackage.getSpringContext() != null && !applicationContext.equals(esbPackage.getSpringContext())) {
            ((AbstractApplicationContext) esbPackage.getSpringContext()).close();
        }

        esbPackage.setSpringContext(null);
    }

    @Override
    public void compilePackage(String packageName) throws IntegratePackageException {
        // An unknown name fails with PackageNotFoundException.
        ESBPackage esbPackage = fileSystemManager.getPackage(packageName).orElseThrow(PackageNotFoundException::new);

        // Reloads the class loader without taking the package lock, then publishes the COMPILED
        // pre and post events back to back with nothing between them.
        esbPackage.reloadClassLoader();

        eventPublisher.preHandle(esbPackage, Package.Event.COMPILED);
        eventPublisher.postHandle(esbPackage, Package.Event.COMPILED);
    }

    @Override
    public void configurePackage(String packageName, Package.Configuration config) throws IntegratePackageException {
        ESBPackage esbPackage = fileSystemManager.getPackage(packageName)
                .orElseThrow(PackageNotFoundException::new);

        synchronized (esbPackage) {
            //check for package existence again
            fileSystemManager.getPackage(packageName)
                    .orElseThrow(PackageNotFoundException::new);

            // A running package cannot be reconfigured; it has to be stopped first.
            if (ESBPackagePredicates.isRunning().test(esbPackage)) {
                throw new PackageInvalidStateException("Unable to configure Integrate Package. Stop Integrate Package before configuring");
            }

            eventPublisher.preHandle(esbPackage, Package.Event.CONFIGURED);

            // Each old value is captured before its setter runs so the catch block below can
            // restore it.
            String oldVersion = esbPackage.getVersion();
            esbPackage.setVersion(config.version());

            URI oldCredentialsPage = esbPackage.getCredentialsPage();
            esbPackage.setCredentialsPage(config.credentialsPage());

            URI oldDocPage = esbPackage.getDocPage();
            esbPackage.setDocPage(config.documentationPage());

            // The old lists are copied into new LinkedLists, so the saved values do not change if
            // the package's own lists are modified later.
            LinkedList<String> oldStartUpServices = new LinkedList<>(esbPackage.getStartupServices());
            esbPackage.setStartupServices(new LinkedList<>(config.startupServices()));

            LinkedList<String> oldShutDownServices = new LinkedList<>(esbPackage.getShutdownServices());
            esbPackage.setShutdownServices(new LinkedList<>(config.shutdownServices()));

            LinkedList<String> oldParentPackage = new LinkedList<>(esbPackage.getDependsOnPackages());
            esbPackage.setDependsOnPackages(new LinkedList<>(config.dependencies()));

            LinkedList<JMSDestination> oldJmsDestination = new LinkedList<>(esbPackage.getJmsDestinations());

            LinkedList<JMSDestination> newDestinations = new LinkedList<>();

            // Destinations are rebuilt from the config as JMSDestination objects using the
            // destination type's value and name; the third argument is passed as null.
            for (Destination destination : config.jmsDestinations()) {
                newDestinations.add(new JMSDestination(destination.type().value(), destination.name(), null));
            }

            esbPackage.setJmsDestinations(newDestinations);

            final boolean oldEnabled = esbPackage.isEnabled();
            final boolean oldAutoStart = esbPackage.isAutoStart();

            /**
             * Enable and AutoStart flags are the last update of configurePackage method.
             */
            esbPackage.setEnabled(config.enabled());
            esbPackage.setAutoStart(config.autoStart());

            // A failed save is logged and rethrown to the caller. The in-memory package is rolled
            // back first, and a second save of the old values is attempted.
            try {
                fileSystemManager.savePackage(esbPackage);
            } catch (Exception e1) {
                logger.error(String.format("Integrate Package [%s] configuration failed to persist. Rolling back to old configuration", packageName), e1);

                // The old version is put back only when the requested version is non-empty; with a
                // null or empty request, the value set from config.version() stays.
                if (!Strings.isNullOrEmpty(config.version())) {
                    esbPackage.setVersion(oldVersion);
                }

                esbPackage.setCredentialsPage(oldCredentialsPage);
                esbPackage.setDocPage(oldDocPage);

                esbPackage.setStartupServices(oldStartUpServices);
                esbPackage.setShutdownServices(oldShutDownServices);

                esbPackage.setDependsOnPackages(oldParentPackage);
                esbPackage.setJmsDestinations(oldJmsDestination);

                esbPackage.setEnabled(oldEnabled);
                esbPackage.setAutoStart(oldAutoStart);

                // If restoring also fails, disk and memory may disagree. That failure is logged,
                // and the CONFIGURED post-handle still runs.
                try {
                    fileSystemManager.savePackage(esbPackage);
                } catch (Exception e2) {
                    logger.error(String.format("Integrate Package [%s] old configuration failed to persist", packageName), e2);
                }

                // An IntegratePackageException from the save is rethrown unchanged; anything else
                // is wrapped with the package name.
                throw e1 instanceof IntegratePackageException
                        ? (IntegratePackageException) e1
                        : new IntegratePackageException(String.format("Integrate Package [%s] configuration failed to persist", packageName), e1);
            } finally {
                eventPublisher.postHandle(esbPackage, Package.Event.CONFIGURED);
            }
        }
    }

    @Override
    public void deletePackage(String packageName) throws IntegratePackageException {
        ESBPackage esbPackage = fileSystemManager.getPackage(packageName)
                .orElseThrow(() -> new PackageNotFoundException(SpringMessage.of("package.exception.package.not.found.message", packageName)
                        .orElse(String.format("[%s] Integrate Package not found", packageName))));

        if (ESBPackage.isSystemPackage(packageName)) {
            throw new UnmodifiableSystemPackageException();
        }

        synchronized (esbPackage) {
            // A running package is never deleted here; the caller must stop it first or receive
            // PackageInvalidStateException.
            if (!ESBPackagePredicates.isRunning().test(esbPackage)) {
                fileSystemManager.deletePackage(packageName);
            } else {
                throw new PackageInvalidStateException(
                        SpringMessage.of("package.exception.invalid.package.state.delete.message", packageName)
                                .orElse(String.format("Unable to delete Integrate Package. Integrate Package [%s] is not stopped", packageName)));
            }
        }
    }

    @Override
    public void destroy() {
        Collection<ESBPackage> esbPackages = fileSystemManager.getPackages(ESBPackagePredicates.isSystemPackage().negate().and(ESBPackagePredicates.isRunning()));

        for (ESBPackage esbPackage : esbPackages) {
            try {
                stopPackage(esbPackage.getName());
            } catch (Exception e) {
                logger.warn(String.format("Integrate Package [%s] failed to stop during Package Manager clean up", esbPackage.getName()), e);
            }
        }

        esbPackages = fileSystemManager.getPackages(ESBPackagePredicates.isSystemPackage().and(ESBPackagePredicates.isRunning()));

        for (ESBPackage esbPackage : esbPackages) {
            try {
                doStopPackage(esbPackage.getName());
            } catch (Exception e) {
                logger.warn(String.format("Integrate Package [%s] failed to stop during Package Manager clean up", esbPackage.getName()), e);
            }
        }

        fileSystemManager.destroy();
    }

    /**
     * Returns every package that depends on the named one, directly or transitively, in discovery
     * order. Example: if B depends on A and C depends on B, the children of A are [B, C]. An
     * unknown name throws PackageNotFoundException.
     */
    public Collection<ESBPackage> getChildPackages(String packageName) throws IntegratePackageException {
        ESBPackage esbPackage = fileSystemManager.getPackage(packageName).orElseThrow(PackageNotFoundException::new);
        List<ESBPackage> children = new LinkedList<>();
        traverseChildTree(esbPackage, getPackages(), children);
        return children;
    }

    @Override
    public ESBPackage getPackage(String packageName) {
        return this.fileSystemManager.getPackage(packageName).orElse(null);
    }

    @Override
    public Collection<ESBPackage> getPackages(Predicate<ESBPackage> filter) {
        return fileSystemManager.getPackages(filter);
    }

    public String getPackageXml(String packageName) {
        return this.fileSystemManager.readPackageXML(packageName);
    }

    /**
     * Returns every package the named one depends on, directly or transitively. The package itself
     * is removed at the end because a dependency cycle can lead back to it. Example: if A depends
     * on B and B depends on A, the traversal collects [B, A], and the result is [B].
     */
    public Collection<ESBPackage> getParentPackages(String packageName) throws IntegratePackageException {
        ESBPackage esbPackage = fileSystemManager.getPackage(packageName).orElseThrow(PackageNotFoundException::new);
        List<ESBPackage> parents = new LinkedList<>();
        traverseParentTree(esbPackage, parents);
        parents.remove(esbPackage);
        return parents;
    }

    /**
     * Checks whether any service script in the package's code home already exists as a namespace
     * in the IDE search index. A package without a code home directory passes. Hidden files and
     * files without a service extension are ignored, and paths that extractScriptRelativePath
     * cannot resolve are dropped.
     */
    private void checkCodeNamespaceConflicts(ESBPackage esbPackage) throws IOException, IntegratePackageException {
        if (Files.exists(esbPackage.getCodeHome())) {
            Collection<Namespace> namespaces =
                    Files
                            .walk(esbPackage.getCodeHome())
                            .filter(path -> FilenameUtils.isExtension(path.toString(), ServiceUtils.SERVICES_FILE_EXTENSIONS) && !path.toFile().isHidden())
                            .map(ESBUtils::extractScriptRelativePath)
                            .filter(Optional::isPresent)
                            .map(Optional::get)
                            .map(Namespace::new)
                            .collect(Collectors.toList());

            // The collection is replaced by what findNamespaces returns; any non-empty result is
            // treated as a conflict, and the conflicting namespaces are carried in the exception.
            namespaces = this.searchEngine.findNamespaces(namespaces);

            if (!namespaces.isEmpty()) {
                throw new FileCreationNamespaceConflicts(namespaces);
            }
        }
    }

    /**
     * Imports one package archive. The name comes from the zip itself, and unlike addPackage there
     * is no exemption for core. The package is saved first and then checked for namespace
     * conflicts, so each failure path has to deal with files already on disk. Start-up or
     * initialization problems after a clean check are logged, and the imported package is still
     * returned.
     */
    private ESBPackage importIndividualPackage(File file, boolean start) throws IntegratePackageException {
        Preconditions.checkState(mappingServiceBean.get() != null, "Expecting a bean of type [%s] in context but got none", MappingService.class);

        String packageName = ZipUtils.extractPackageName(file);

        if (!mappingServiceBean.get().valid(packageName)) {
            throw new IntegratePackageException(SpringMessage.of("package.exception.mapping.conflicts", packageName)
                    .orElse("Unable to import [" + packageName + "]; ambiguous mappings detected"));
        }

        ESBPackage esbPackage = fileSystemManager.savePackage(file.toPath());

        try {
            checkCodeNamespaceConflicts(esbPackage);
        } catch (IOException e) {
            // If the namespace walk itself fails, the just-saved package is deleted so no
            // half-checked import remains.
            fileSystemManager.deletePackage(esbPackage.getName());

            throw new PackageImportException("Unable to check [" + esbPackage.getName() + "] for namespace conflicts", e);
        } catch (FileCreationNamespaceConflicts e) {
            // On conflicts the package is kept on disk but disabled, the conflicts are logged one
            // by one, and the exception reaches the caller.
            disablePackage(esbPackage.getName());

            for (APILogMessage log : e.getLogMessage()) {
                logger.warn("Warning! Importing package {} encountered an error. Error: " + log.getMessage(), esbPackage.getName());
            }

            throw e;
        }

        // Without a start request only the class loader is initialized; with one, the full start
        // runs and any failure is only logged.
        if (!start) {
            try {
                initializeESBPackageComponents(esbPackage, new PackageComponentType[]{PackageComponentType.CLASSLOADER});
            } catch (PackageInitializationException e) {
                logger.warn(String.format("Package [%s] imported successfully but can't initialize components due to an error", esbPackage.getName()), e);
            }
        } else {
            try {
                startPackage(esbPackage.getName());
            } catch (Exception e) {
                //won't fail package import operation if user requests for start up after
                logger.warn(String.format("Integrate Package [%s] imported successfully but unable start due to an exception", esbPackage.getName()), e);
            }
        }

        return esbPackage;
    }

    @Override
    public Collection<ESBPackage> importPackage(File f, boolean startOnCreate) throws IntegratePackageException {
        Collection<ESBPackage> packages = new HashSet<>();

        if (!ESBUtils.getPackagesHomeFile().exists()) {
            ESBUtils.getPackagesHomeFile().mkdirs();
        }

        boolean isIndividualPackage = true;

        ZipFile zip = null;

        try {
            zip = new ZipFile(f);
            Enumeration<? extends ZipEntry> entries = zip.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.getName().endsWith(".zip")) {
                    isIndividualPackage = false;
                    try {
                        InputStream is = zip.getInputStream(entry);
                        // Nested archives go through the InputStream overload, which spools them
                        // to a temp file and re-enters this method, so a bundle inside a bundle is
                        // also expanded.
                        packages.addAll(importPackage(is, startOnCreate));
                    } catch (Exception e) {
                        // A failing nested package is logged and skipped, so the bundle import
                        // returns only the packages that succeeded.
                        logger.error("Failed to import package from [" + entry.getName() + "]", e);
                    }
                } else {
                    break;// if entry is not zip, then no other entry maybe a zip therefore, bailout
                }
            }

            if (isIndividualPackage) {
                packages = Collections.singleton(importIndividualPackage(f, startOnCreate));
            }

            return packages;
        } catch (IOException e) {
            throw new PackageImportException("Can't import package from file [" + f + "]", e);
        } finally {
            // closeQuietly accepts null, which covers the case where opening the ZipFile threw.
            IOUtils.closeQuietly(zip);
        }
    }

    /**
     * Spools the stream to a uniquely named temporary .zip and imports that file. The finally
     * block closes the input and deletes the temp file whether the import succeeded or failed, so
     * the file-based import must finish with the file before returning.
     */
    public Collection<ESBPackage> importPackage(InputStream in, boolean startOnCreate) throws IntegratePackageException {
        java.nio.file.Path temporaryFile = null;
        try {
            temporaryFile = Files.createTempFile("package-to-import-" + UUID.randomUUID().toString(), ".zip");
            java.nio.file.Files.copy(in, temporaryFile, StandardCopyOption.REPLACE_EXISTING);
            return importPackage(temporaryFile.toFile(), startOnCreate);
        } catch (IOException e) {
            throw new PackageImportException("Failed to convert stream to file", e);
        } finally {
            IOUtils.closeQuietly(in);
            if (temporaryFile != null) {
                temporaryFile.toFile().delete();
            }
        }
    }

    @Override
    public void init() throws IntegratePackageException {
        //check for core groovy lib
        try {
            Class.forName("groovy.lang.GroovySystem");
        } catch (Exception e) {
            throw new IntegratePackageException("Package Manager failed to initialize. groovy.lang.GroovySystem class is not loaded properly");
        }

        logger.info("Initializing Integrate Packages.");

        fileSystemManager.init();
        initializePackages();
        logger.info("Integrate Packages initialization completed.");
    }

    /**
     * Starts the package named core through startPackage, which skips mapping validation for that
     * name. A failure here propagates out of init, unlike the per-package failures in
     * initializePackages.
     */
    private final void initializeCorePackage() throws IntegratePackageException {
        startPackage("core");
    }

    /**
     * Starts each parent of the package and registers a rollback that stops only the parents this
     * call actually started, so parents that were already running stay up. Every parent is
     * attempted even after one fails. Example: parents [X running, Y stopped, Z failing] gives
     * started [Y] and failed [Z]; the rollback is registered for Y, the method throws naming Z,
     * and the caller's rollback stops Y.
     */
    private void initializePackageDependencies(ESBPackage esbPackage, RollBackHandler rollbackHandler) throws IntegratePackageException {
        List<String> parentPackageNames = esbPackage.getDependsOnPackages();
        List<String> failedPackageStartup = new LinkedList<>();
        List<String> startedParentPackageNames = new LinkedList<>();

        for (String parentPackageName : parentPackageNames) {
            try {
                ESBPackage parentPackage = getPackage(parentPackageName);
                // The running state is read before startPackage, which returns early for a package
                // that is already running; a missing parent counts as not running and then fails
                // in startPackage.
                boolean parentWasRunning = parentPackage != null && ESBPackagePredicates.isRunning().test(parentPackage);
                startPackage(parentPackageName);
                if (!parentWasRunning) {
                    startedParentPackageNames.add(parentPackageName);
                }
            } catch (Exception e) {
                logger.error("Integrate package \"{}\" dependency start up failure. Cause: {}", esbPackage.getName(), e.getMessage());
                failedPackageStartup.add(parentPackageName);
            }
        }

        //don't bother rolling back failed package for start up above
        parentPackageNames.removeAll(failedPackageStartup);

        // This rollback action is registered even when every parent started, so the parents
        // started here are stopped again only if a later start-up step of this package fails. It
        // is registered before the throw below, so parents that did start are rolled back when
        // another parent failed.
        rollbackHandler.addRollBackAction(esb -> {
            for (String parentPackageName : startedParentPackageNames) {
                try {
                    stopPackage(parentPackageName);
                } catch (Exception e) {
                    logger.warn(String.format("Exception caught during rollback of Parent Integrate Package [%s] of Package [%s]", parentPackageName, esb), e);
                }
            }
        });

        //fail this package initialization since there is at least one parent package start up failed
        if (!failedPackageStartup.isEmpty()) {
            throw new IntegratePackageException("Cannot start Integrate Package [%s] because its following dependencies failed to start: %s. Check Integrate Package stacktrace for more information.",
                    esbPackage.getName(), failedPackageStartup.toString());
        }
    }

    /**
     * Starts core first, then every non-system package that is both auto-start and enabled. Each
     * start failure, even an Error, is swallowed so the remaining packages still start. Parents
     * are also started through dependency handling, so a later loop entry may already be running
     * and return early.
     */
    private final void initializePackages() throws IntegratePackageException {
        initializeCorePackage();

        logger.info("Starting Integrate Packages");

        Collection<ESBPackage> esbPackages = fileSystemManager.getPackages(ESBPackagePredicates.isSystemPackage().negate()
                .and(pkg -> pkg.isAutoStart())
                .and(pkg -> pkg.isEnabled()));

        for (ESBPackage esbPackage : esbPackages) {
            try {
                startPackage(esbPackage.getName());
            } catch (Throwable e) {
                //we won't stop to trigger the whole start up
            }
        }

        logger.info("Starting Integrate Packages completed");
    }

    /**
     * Delegates to the file-system manager, which copies the endpoint between the two packages.
     */
    public Endpoint installEndpoint(String sourcePackage, String destinationPackage, String endpointName) throws IntegratePackageException {
        return fileSystemManager.installEndpoint(sourcePackage, destinationPackage, endpointName);
    }

    /**
     * Installs the jar through the file-system manager and logs the path it returns.
     */
    public void installJar(String packageName, java.nio.file.Path jarFile, String jarName) throws IntegratePackageException {
        java.nio.file.Path path = fileSystemManager.installJar(packageName, jarFile, jarName);
        logger.info(String.format("Jar was installed in [%s] of Integrate Package [%s]", path.toString(), packageName));
    }

    /**
     * Copies a service between packages, then compiles it to surface errors. Compile errors,
     * unexpected errors and a failed package recompile are all logged, so once the copy succeeds
     * this method returns normally. A missing destination makes Optional.get throw
     * NoSuchElementException, which the Throwable catch logs.
     */
    public void installService(String sourcePackage, String destinationPackage, String serviceType, String serviceName) throws IntegratePackageException {
        java.nio.file.Path outputFile = fileSystemManager.installService(sourcePackage, destinationPackage, serviceType, serviceName);

        //compile service to catch issues with compilation
        try {
            ESBGroovyCompiler.compile(fileSystemManager.getPackage(destinationPackage).get(), outputFile.toFile());
        } catch (CompilationFailedException e) {
            logger.error(String.format("Successfully installed service [%s] to Destination Package [%s] but encountered an compilation error", serviceName, destinationPackage), e);
        } catch (Throwable e) {
            logger.error(String.format("Successfully installed service [%s] to Destination Package [%s] but encountered an unexpected error", serviceName, destinationPackage), e);
        }
        try {
            // compilePackage reloads the destination's class loader and publishes COMPILED, so the
            // installed service is picked up.
            compilePackage(destinationPackage);
        } catch (Exception e) {
            logger.error(String.format("Successfully installed service [%s] to Destination Package [%s] but unable to compile integrate package", serviceName, destinationPackage), e);
        }
    }

    @Override
    public ESBPackage savePackage(ESBPackage esbPackage) throws IntegratePackageException {
        return fileSystemManager.savePackage(esbPackage);
    }

    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    /**
     * Starts one package's resources; startPackage calls it with the lock held and status checks
     * done. Everything up to the web app runs inside a try that, on any exception, sets ERROR,
     * stores the cause, runs the registered rollback actions in registration order and rethrows.
     * After that block the package is STARTED; endpoint and start-up service failures are
     * collected and only change the status to STARTED_WITH_ERROR, without rolling anything back.
     */
    @ToroInterceptor(interceptor = LicenseESBPackageInterceptor.ESBPackageStartLicenseInterceptor.class)
    private final void startESBPackage(ESBPackage esbPackage) throws IntegratePackageException {
        RollBackHandler rollbackHandler = new RollBackHandler(esbPackage);

        // PENDING_START is set before any check, so a package that fails the checks ends in ERROR
        // rather than in its previous status.
        esbPackage.setStatus(Status.PENDING_START);

        try {
            if (esbPackage.isEnabled()) {
                //if package is a web application and is the same with the current running integrate package then prevent starting up the integrate package
                if (esbPackage.isWebApplication()) {
                    // The package itself is excluded by name, compared ignoring case.
                    Collection<ESBPackage> runningESBPackages = fileSystemManager.getPackages(ESBPackagePredicates.isRunning().and(pkg -> !pkg.getName().equalsIgnoreCase(esbPackage.getName())));

                    // A conflict needs another running web app with a servlet context and the same
                    // context path ignoring case; for example /shop and /SHOP collide.
                    Optional<ESBPackage> conflictPackage = runningESBPackages.stream()
                            .filter(pkg -> pkg.isWebApplication()
                                    && pkg.getServletContext() != null
                                    && pkg.getContextPath().equalsIgnoreCase(esbPackage.getContextPath()))
                            .findFirst();

                    if (conflictPackage.isPresent()) {
                        throw new ContextPathConflictException(
                                SpringMessage.of("package.exception.context.path.conflict.message", esbPackage.getContextPath(), conflictPackage.get().getName())
                                        .orElse(String.format("Unable to start Integrate Package. [%s] context Path is already in use by Integrate Package [%s]. Consider modifying the context path.", esbPackage.getContextPath(), conflictPackage.get().getName())));
                    }
                }

                // Here the package is excluded by reference, not by name.
                Collection<ESBPackage> activeESBPackages = fileSystemManager.getPackages(ESBPackagePredicates.isRunning().and(pkg -> pkg != esbPackage))
                        .stream().collect(Collectors.toList());

                // Each destination is checked against the other running packages, added, and given
                // its own rollback action at once. If the third destination is already active
                // elsewhere, only the first two are removed on rollback.
                for (JMSDestination destination : esbPackage.getJmsDestinations()) {
                    Optional<ESBPackage> activeESBPackage = ESBPackageUtils.isJmsDestinationExist(destination.getDestinationName(), activeESBPackages);

                    if (activeESBPackage.isPresent()) {
                        String errorMsg = String.format("Cannot start Integrate Package [%s]. JMS destination [%s] is currently active in Integrate Package [%s]", esbPackage.getName(), destination.getDestinationName(), activeESBPackage.get().getName());
                        logger.error(errorMsg);
                        throw new IntegratePackageException(errorMsg);
                    }

                    this.jmsComponentManager.addDestination(destination.toDestination());
                    rollbackHandler.addRollBackAction(esb -> this.jmsComponentManager.removeDestination(destination.toDestination()));
                }

                if ((esbPackage.getDependsOnPackages() != null) && !esbPackage.getDependsOnPackages().isEmpty()) {
                    logger.infoIfEnabled(String.format("Starting Integrate Package [%s] package dependencies", esbPackage.getName()));

                    // The cycle check only runs when dependencies are declared; it is done before
                    // any parent is started, so a cycle starts nothing.
                    if (ESBPackageUtils.hasCyclicDependencies(esbPackage, fileSystemManager.getPackages())) {
                        String errorMsg = String.format("Cannot start package %s Cyclic Dependency Detected", esbPackage.getName());
                        logger.error(errorMsg);
                        throw new CyclicDependencyException();
                    }

                    initializePackageDependencies(esbPackage, rollbackHandler);
                    logger.infoIfEnabled(String.format("Integrate Package [%s] package dependencies started", esbPackage.getName()));
                }

                // The class loader is initialized before the Spring context, following the array
                // order.
                initializeESBPackageComponents(esbPackage, new PackageComponentType[]{PackageComponentType.CLASSLOADER, PackageComponentType.SPRING_CONTEXT});

                startSolrCore(esbPackage);
                // The Solr rollback is registered only after startSolrCore succeeds; a partial
                // Solr start is undone inside startSolrCore.
                rollbackHandler.addRollBackAction(esb -> stopSolrCore(esb));

                if (this.webManager != null) {
                    logger.infoIfEnabled(String.format("Adding Integrate Package [%s] Web App to Tomcat Manager", esbPackage.getName()));

                    try {
                        this.webManager.addWebapp(esbPackage);

                        // The web app removal is registered only after addWebapp returns, so a
                        // failed add is not removed again.
                        rollbackHandler.addRollBackAction(esb -> {
                            try {
                                this.webManager.removeWebapp(esb);
                            } catch (ToroException e) {
                                logger.error(String.format("Integrate Package [%s] web app clean up encountered an error", esbPackage.getName()), e);
                            }
                        });

                        logger.infoIfEnabled(String.format("Integrate Package [%s] Web App added to Tomcat Manager", esbPackage.getName()));
                    } catch (Exception e) {
                        logger.error(String.format("Adding Integrate Package [%s] Web app encountered an error. Terminating start up operation", esbPackage.getName()), e);
                        // For a ToroException, its cause is wrapped; any other exception is
                        // wrapped directly.
                        throw new IntegratePackageException(e instanceof ToroException ? e.getCause() : e);
                    }
                }

            } else {
                // A disabled package goes through the same catch as other failures, so it ends in
                // ERROR with the rollback run (which has nothing registered yet).
                logger.warn("Integrate Package [{}] did not start. Package is disabled.", esbPackage.getName());
                throw new PackageInvalidStateException(
                        SpringMessage.of("package.exception.invalid.package.state.disabled.message", esbPackage.getName())
                                .orElse(String.format("Unable to continue. Integrate Package [%s] is disabled.", esbPackage.getName())));
            }
        } catch (Exception e) {
            esbPackage.setStatus(Status.ERROR);
            esbPackage.setStartupError(e);

            logger.error(String.format("Integrate Package [%s] start up has failed. Rolling back.", esbPackage.getName()));

            rollbackHandler.rollBack();

            // IntegratePackageException subtypes are rethrown unchanged so callers can match them;
            // anything else is wrapped with the package name.
            throw e instanceof IntegratePackageException
                    ? (IntegratePackageException) e
                    : new IntegratePackageException(String.format("Integrate Package [%s] failed to start due to unexpected error", esbPackage.getName()), e);
        }

        // From here on failures are recorded, not thrown, so the package stays started.
        ESBPackageErrors error = new ESBPackageErrors();

        esbPackage.setStartupError(null);
        esbPackage.setStatus(Status.STARTED);

        // Read-only packages skip endpoints and start-up services. Only endpoints that are enabled
        // and not yet started are started, and one failing endpoint does not stop the rest.
        if (!esbPackage.isReadOnly() && CollectionUtils.isNotEmpty(esbPackage.getEndpoints())) {
            logger.infoIfEnabled(String.format("Starting Integrate Package [%s] endpoints", esbPackage.getName()));

            List<Endpoint> startedEndpoint = new ArrayList<>();

            try {
                //set the package for this endpoint start up
                GroovyMethods.setPackage(esbPackage);

                for (Endpoint endpoint : esbPackage.getEndpoints()) {
                    try {
                        if (endpoint.isEnabled() && !endpoint.isStarted()) {
                            this.endpointManager.startEndpoint(esbPackage, endpoint);
                            startedEndpoint.add(endpoint);
                        }
                    } catch (Throwable e) {
                        logger.error("Integrate Package endpoint " + endpoint.getName() + " start up failed", e);
                        error.addError("Package Endpoints", new IntegratePackageException(String.format("Integrate Package endpoint [%s] start up failed", endpoint.getName()), e));
                    }
                }
            } finally {
                GroovyMethods.removePackage();
            }

            logger.infoIfEnabled(String.format("Integrate Package [%s] endpoints started", esbPackage.getName()));
        }

        //run services
        if (!esbPackage.isReadOnly() && CollectionUtils.isNotEmpty(esbPackage.getStartupServices())) {
            logger.infoIfEnabled(String.format("Invoking Integrate Package [%s] start up services", esbPackage.getName()));

            try {
                //set the package for this service start up
                GroovyMethods.setPackage(esbPackage);

                for (String startupService : esbPackage.getStartupServices()) {
                    // Try-with-resources closes each service after its call. The service receives
                    // the package and the STARTED event; a failure, including a failed cast, is
                    // recorded and the next service still runs.
                    try (InvokeableService service = (InvokeableService) this.serviceInvoker.getService(esbPackage, startupService)) {
                        service.invoke(MapUtils.mapWithKeysAndValue("esbPackage", esbPackage, "event", Event.STARTED));
                    } catch (Throwable ex) {
                        logger.error("Integrate Package Start Up Service " + startupService + " failed", ex);
                        error.addError("Package Start Up Service", new IntegratePackageException(String.format("Failed to invoke Integrate Package start up service [%s]", startupService), ex));
                    }
                }
            } finally {
                GroovyMethods.removePackage();
            }

            logger.infoIfEnabled(String.format("Integrate Package [%s] start up services invocation complete", esbPackage.getName()));
        }

        //set all errors if there is one
        if (error.hasError()) {
            esbPackage.setStartupError(new IntegratePackageStartUpException(error));
            esbPackage.setStatus(Status.STARTED_WITH_ERROR);
        }
    }

    @Override
    public final void startPackage(String packageName) throws IntegratePackageException {
        if (!"core".equalsIgnoreCase(packageName)) {
            Preconditions.checkState(mappingServiceBean.get() != null, "Expecting a bean of type '%s' in context but got none", MappingService.class);

            if (!mappingServiceBean.get().valid(packageName)) {
                throw new IntegratePackageException(SpringMessage.of("package.exception.mapping.conflicts", packageName)
                        .orElse("Unable to start [" + packageName + "] ambiguous mappings detected"));
            }
        }

        ESBPackage esbPackage = fileSystemManager.getPackage(packageName)
                .orElseThrow(() -> new PackageNotFoundException(SpringMessage.of("package.exception.package.not.found.message", packageName)
                        .orElse(String.format("[%s] Integrate Package not found", packageName))));

        synchronized (esbPackage) {
            //check for package existence again
            fileSystemManager.getPackage(packageName)
                    .orElseThrow(() -> new PackageNotFoundException(SpringMessage.of("package.exception.package.not.found.message", packageName)
                            .orElse(String.format("[%s] Integrate Package not found", packageName))));

            if (ESBPackagePredicates.isRunning().test(esbPackage)) {
                logger.infoIfEnabled(String.format("Package %s already started", packageName));
                return;
            }

            try {
                logger.infoIfEnabled(String.format("Starting Integrate Package [%s]", esbPackage.getName()));

                eventPublisher.preHandle(esbPackage, Package.Event.STARTED);

                //start this package and its resources
                startESBPackage(esbPackage);

                eventPublisher.postHandle(esbPackage, Package.Event.STARTED);

            } catch (IntegratePackageException e) {
                throw e;
            }

            // The final status decides the log line: STARTED_WITH_ERROR, STARTED, or any other
            // status logged as a warning.
            if (esbPackage.isStartedWithError()) {
                logger.infoIfEnabled(String.format("Starting Integrate Package [%s] completed with error", esbPackage.getName()));
            } else if (esbPackage.isStarted()) {
                logger.infoIfEnabled(String.format("Starting Integrate Package [%s] completed", esbPackage.getName()));
            } else {
                logger.warn(String.format("Starting Integrate Package [%s] has resulted to status [%s]", esbPackage.getName(), esbPackage.getStatus().toString()));
            }
        }
    }

    @ToroInterceptor(interceptor = LicenseESBPackageInterceptor.ESBPackageStopLicenseInterceptor.class)
    private final void stopESBPackage(ESBPackage esbPackage) throws IntegratePackageException {
        // All transitive dependents are stopped; each stopPackage call also stops that child's own
        // children, and a child already stopped is just marked STOPPED.
        Collection<ESBPackage> childPackages = getChildPackages(esbPackage.getName());

        if (CollectionUtils.isNotEmpty(childPackages)) {
            logger.infoIfEnabled(String.format("Stopping Integrate Package [%s] child dependencies", esbPackage.getName()));

            for (ESBPackage childPackage : childPackages) {
                stopPackage(childPackage.getName());
            }

            logger.infoIfEnabled(String.format("Integrate Package [%s] child dependencies stopped", esbPackage.getName()));
        }

        if (!esbPackage.isReadOnly() && CollectionUtils.isNotEmpty(esbPackage.getEndpoints())) {
            logger.infoIfEnabled(String.format("Stopping Integrate Package [%s] endpoints", esbPackage.getName()));
            stopPackageEndpoints(esbPackage, esbPackage.getEndpoints());
            logger.infoIfEnabled(String.format("Integrate Package [%s] endpoints stopped", esbPackage.getName()));
        }

        //run services
        if (!esbPackage.isReadOnly() && CollectionUtils.isNotEmpty(esbPackage.getShutdownServices())) {
            logger.infoIfEnabled(String.format("Invoking Integrate Package [%s] shutdown services", esbPackage.getName()));

            for (String shutdownService : esbPackage.getShutdownServices()) {
                // Each shutdown service receives the package and the STOPPED event, and is closed
                // after its call; failures are logged and the next service still runs.
                try (InvokeableService service = (InvokeableService) this.serviceInvoker.getService(esbPackage, shutdownService)) {
                    service.invoke(MapUtils.mapWithKeysAndValue("esbPackage", esbPackage, "event", Event.STOPPED));
                } catch (Throwable ex) {
                    logger.error(String.format("Error executing shutdown service %s in package %s", shutdownService, esbPackage.getName()), ex);
                }
            }

            logger.infoIfEnabled(String.format("Integrate Package [%s] shutdown services invocation complete", esbPackage.getName()));
        }

        if (!esbPackage.isReadOnly() && CollectionUtils.isNotEmpty(esbPackage.getJmsDestinations())) {
            //check if there are registered jms destinations
            logger.infoIfEnabled(String.format("Removing Integrate Package [%s] jms destination from jms manager", esbPackage.getName()));

            //remove destination first
            for (JMSDestination destination : esbPackage.getJmsDestinations()) {
                this.jmsComponentManager.removeDestination(destination.toDestination());
            }

            logger.infoIfEnabled(String.format("Integrate Package [%s] jms destination removed", esbPackage.getName()));
        }

        // Only the Spring context is released; disablePackage terminates the class loader.
        terminateESBPackageComponents(esbPackage, new PackageComponentType[]{PackageComponentType.SPRING_CONTEXT});

        //stop all solr core
        stopSolrCore(esbPackage);

        //remove web app from tomcat manager
        if (this.webManager != null) {
            try {
                this.webManager.removeWebapp(esbPackage);
            } catch (ToroException e) {
                logger.error(String.format("Failed to remove and terminate Integrate Package [%s] web app", esbPackage.getName()), e);
            }
        }

        esbPackage.setStatus(Status.STOPPED);

        logger.infoIfEnabled("Stopping package " + esbPackage.getName() + " completed");
    }

    /**
     * Terminates the given component types under the package lock. A failing terminate is ignored,
     * and only the types that terminated successfully are removed from the initialization status,
     * which is then replaced with a new status object. Example: if terminating CLASSLOADER fails,
     * its entry stays in the status.
     */
    private void terminateESBPackageComponents(ESBPackage esbPackage, PackageComponentType[] types) {
        Set<PackageComponentType> components = new HashSet<>();

        synchronized (esbPackage) {
            for (PackageComponentType type : types) {
                AbstractComponentHandler component = getComponentHandler(type);

                try {
                    component.terminate(esbPackage);
                    components.add(type);
                } catch (Exception e) {
                    //exception is not thrown for termination
                }
            }

            InitializationStatus status = esbPackage.getInitializationStatus();
            Set<PackageComponent> remaining = status.getComponents();

            for (PackageComponentType type : components) {
                // Each entry is looked up on the status taken before the removals, and ifPresent
                // skips types the status does not track.
                status.getComponent(type).ifPresent(remaining::remove);
            }

            esbPackage.setInitializationStatus(new InitializationStatus(remaining.toArray(new PackageComponent[]{})));
        }
    }

    @Override
    public final void stopPackage(String packageName) throws IntegratePackageException {
        if (ESBPackage.isSystemPackage(packageName)) {
            throw new UnmodifiableSystemPackageException("System Packages are not allowed to be stopped!");
        }

        doStopPackage(packageName);
    }

    /**
     * Looks the package up, locks it and looks it up again. A package that is not running is
     * marked STOPPED and returned without events, which also clears a state such as ERROR.
     * postHandle(STOPPED) runs only when the stop succeeds; any failure, including an Error, is
     * logged and rethrown as IntegratePackageException.
     */
    private void doStopPackage(String packageName) throws IntegratePackageException {
        ESBPackage esbPackage = fileSystemManager.getPackage(packageName)
                .orElseThrow(() -> new PackageNotFoundException(SpringMessage.of("package.exception.package.not.found.message", packageName)
                        .orElse(String.format("[%s] Integrate Package not found", packageName))));

        synchronized (esbPackage) {
            //check for package existence again
            fileSystemManager.getPackage(packageName)
                    .orElseThrow(() -> new PackageNotFoundException(SpringMessage.of("package.exception.package.not.found.message", packageName)
                            .orElse(String.format("[%s] Integrate Package not found", packageName))));

            if (ESBPackagePredicates.isRunning().negate().test(esbPackage)) {
                logger.infoIfEnabled(String.format("Integrate Package [%s] not running", packageName));
                esbPackage.setStatus(Status.STOPPED);
                return;
            }

            try {
                logger.infoIfEnabled(String.format("Stopping Integrate Package [%s]", esbPackage.getName()));

                eventPublisher.preHandle(esbPackage, Event.STOPPED);
                stopESBPackage(esbPackage);
                eventPublisher.postHandle(esbPackage, Event.STOPPED);
            } catch (Throwable e) {
                logger.error(String.format("Integrate Package [%s] encountered an error during termination", esbPackage.getName()), e);

                throw e instanceof IntegratePackageException
                        ? (IntegratePackageException) e
                        : new IntegratePackageException(String.format("Integrate Package [%s] failed to stop due to unexpected error", esbPackage.getName()), e);
            }

            logger.infoIfEnabled(String.format("Stopping Integrate Package [%s] completed", esbPackage.getName()));
        }
    }

    /**
     * Tries every endpoint even if some fail; failures are logged as warnings without the
     * exception.
     */
    private void stopPackageEndpoints(ESBPackage esbPackage, Collection<Endpoint> endpoints) {
        for (Endpoint endpoint : endpoints) {
            try {
                this.endpointManager.stopEndpoint(esbPackage, endpoint);
            } catch (Throwable e) {
                logger.warn(String.format("Endpoint [%s] in Integrate Package [%s] could not be stopped", endpoint.getName(), esbPackage.getName()));
            }
        }
    }

    /**
     * Depth-first search for the packages that depend on basePackage. The children list also
     * serves as the visited set, so dependency cycles end instead of recursing forever. Example:
     * with B depending on A and C depending on B, A yields B, then recursion from B yields C.
     */
    private void traverseChildTree(
            ESBPackage basePackage,
            Collection<ESBPackage> esbPackages,
            List<ESBPackage> children) {
        for (ESBPackage esb : esbPackages) {
            if (!esb.equals(basePackage)
                    && esb.getDependsOnPackages().contains(basePackage.getName())
                    && !children.contains(esb)) {
                children.add(esb);
                traverseChildTree(esb, esbPackages, children);
            }
        }
    }

    /**
     * Depth-first search up the dependency names. Names that resolve to no package are skipped,
     * and already collected packages are not visited again, so cycles end.
     */
    private void traverseParentTree(
            ESBPackage basePackage,
            List<ESBPackage> esbPackageParents) {
        List<String> parents = basePackage.getDependsOnPackages();

        for (String parent : parents) {
            ESBPackage parentPackage = fileSystemManager.getPackage(parent).orElse(null);
            if (parentPackage != null && !esbPackageParents.contains(parentPackage)) {
                esbPackageParents.add(parentPackage);
                traverseParentTree(parentPackage, esbPackageParents);
            }
        }
    }

    /**
     * Delegates to the file-system manager, which stores the stream as the package logo and
     * returns the written path.
     */
    public Path updateLogo(String packageName, InputStream inputStream) throws PackageNotFoundException, IntegratePackageException {
        return fileSystemManager.installLogo(packageName, inputStream);
    }

    /**
     * Enables a disabled package; an already enabled package returns without events. The flag is
     * set before any start because startESBPackage rejects disabled packages. Endpoint enable
     * failures and a failed save are logged, and the package stays enabled in memory. If the
     * requested start fails, the exception is rethrown and postHandle(ENABLED) is not published,
     * though the package remains enabled.
     */
    public void enablePackage(String packageName, boolean startOnEnabled) throws IntegratePackageException {
        ESBPackage esbPackage = fileSystemManager.getPackage(packageName).orElseThrow(PackageNotFoundException::new);

        synchronized (esbPackage) {
            //check for package existence again
            fileSystemManager.getPackage(packageName)
                    .orElseThrow(PackageNotFoundException::new);

            if (esbPackage.isEnabled()) {
                return;
            }

            //execute pre handler on 'enable' not on 'start' method of the package
            eventPublisher.preHandle(esbPackage, Package.Event.ENABLED);

            esbPackage.setEnabled(true);

            // Each endpoint is enabled separately, so one failure does not stop the rest.
            esbPackage.getEndpoints().forEach(endpoint -> {
                try {
                    this.endpointManager.enableEndpoint(esbPackage, endpoint);
                } catch (ToroException e) {
                    logger.warn(String.format("Unable to enable Endpoint [%s] on Integrate Package [%s]", endpoint.getName(), esbPackage.getName()), e);
                }
            });

            try {
                savePackage(esbPackage);
            } catch (Exception e) {
                logger.error(String.format("Integrate Package [%s] is enabled but unable to persist to file system", packageName), e);
            }

            if (startOnEnabled) {
                try {
                    startPackage(packageName);
                } catch (IntegratePackageException e) {
                    logger.error(String.format("Integrate Package [%s] is enabled but unable to start", packageName), e);
                    throw e;
                }
            } else {
                //we wont initialize package components if start on enabled is set
                initializeESBPackageComponents(esbPackage, new PackageComponentType[]{PackageComponentType.CLASSLOADER});
            }

            //execute post handler on 'enable' not on 'start' method of the package
            eventPublisher.postHandle(esbPackage, Package.Event.ENABLED);
        }
    }

    /**
     * Disables an enabled package; an already disabled package returns without events. The package
     * is stopped before preHandle(DISABLED), and a failed stop aborts with nothing changed.
     * Because stopPackage refuses system package names, this throws for an enabled system package.
     */
    public void disablePackage(String packageName) throws IntegratePackageException {
        ESBPackage esbPackage = fileSystemManager.getPackage(packageName).orElseThrow(PackageNotFoundException::new);

        if (esbPackage == null) {
            throw new PackageNotFoundException();
        }

        synchronized (esbPackage) {
            //check for package existence again
            fileSystemManager.getPackage(packageName)
                    .orElseThrow(PackageNotFoundException::new);

            if (!esbPackage.isEnabled()) {
                return;
            }

            try {
                stopPackage(packageName);
            } catch (IntegratePackageException e) {
                logger.error(String.format("Integrate Package [%s] unable to stop", packageName), e);
                throw e;
            }

            eventPublisher.preHandle(esbPackage, Package.Event.DISABLED);

            // Endpoint disable failures and a failed save are only logged, so the package is
            // disabled in memory even if the disk copy still says enabled.
            esbPackage.setEnabled(false);

            esbPackage.getEndpoints().forEach(endpoint -> {
                try {
                    this.endpointManager.disableEndpoint(esbPackage, endpoint);
                } catch (ToroException e) {
                    logger.warn(String.format("Unable to disable Endpoint [%s] on Integrate Package [%s]", endpoint.getName(), esbPackage.getName()), e);
                }
            });

            try {
                savePackage(esbPackage);
            } catch (Exception e) {
                logger.error(String.format("Integrate Package [%s] is disabled but unable to persist to file system", packageName), e);
            }

            //we need to free class loading resources back for GC
            //so we terminate this package class loader
            terminateESBPackageComponents(esbPackage, new PackageComponentType[]{PackageComponentType.CLASSLOADER});

            eventPublisher.postHandle(esbPackage, Package.Event.DISABLED);
        }
    }

    /**
     * Public wrapper that initializes both the class loader and the Spring context under the
     * package lock, after looking the package up again; a disabled package fails with
     * PackageInvalidStateException.
     */
    public void initializePackageComponents(String packageName) throws IntegratePackageException {
        ESBPackage esbPackage = fileSystemManager.getPackage(packageName).orElseThrow(PackageNotFoundException::new);

        synchronized (esbPackage) {
            //check for package existence again
            fileSystemManager.getPackage(packageName)
                    .orElseThrow(PackageNotFoundException::new);

            initializeESBPackageComponents(esbPackage, new PackageComponentType[]{PackageComponentType.CLASSLOADER, PackageComponentType.SPRING_CONTEXT});
        }
    }

    /**
     * Single undo step run against the package being started; written as a lambda where it is
     * registered.
     */
    private interface RollBackAction {
        public void rollBack(ESBPackage esbPackage) throws IntegratePackageException;
    }

    /**
     * Collects undo steps during one start attempt. rollBack runs them in the order they were
     * added, not in reverse, and a failing step is logged while the rest still run. The list is
     * not cleared after rollBack. It is an inner class so the steps can use the outer logger.
     */
    private class RollBackHandler {
        private final List<RollBackAction> actions = new LinkedList<>();

        private final ESBPackage esbPackage;

        private RollBackHandler(ESBPackage esbPackage) {
            this.esbPackage = esbPackage;
        }

        /**
         * Returns the handler itself so registrations can be chained.
         */
        public RollBackHandler addRollBackAction(RollBackAction cleanUp) {
            actions.add(cleanUp);
            return this;
        }

        public void rollBack() {
            for (RollBackAction action : actions) {
                try {
                    action.rollBack(esbPackage);
                } catch (Exception e) {
                    //skip failed rollback and continue
                    logger.warn("Rollback action failed. Continuing remaining action", e);
                }
            }
        }
    }
}
