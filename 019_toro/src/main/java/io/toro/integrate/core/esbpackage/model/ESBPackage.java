/*
 * Models one integrate package in two parts: descriptor fields that XStream fills, and transient
 * run-time state that other code sets while the package runs. Every on-disk location derives from
 * getHome, and the class-loader, code-listing and web-app checks build on it. The class loader is
 * made lazily, and the Groovy extension-method cache is tied to it, so the two are always reset
 * together. Collection getters replace a null list with an empty one, because a descriptor read by
 * XStream can leave them null. Equality and hashing use only the name.
 */
package io.toro.integrate.core.esbpackage.model;

import groovy.lang.MetaMethod;

import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.ipackage.Package;
import io.toro.integrate.core.util.ESBUtils;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.servlet.ServletContext;

import org.codehaus.groovy.runtime.m12n.ExtensionModuleScanner;
import org.springframework.context.ApplicationContext;

/**
 * An integrate package: its descriptor ({@code conf/esb-package.xml}, written with XStream from the
 * non-transient fields) and its run-time state (status, class loader, Spring context, web app).
 * A package lives in {@code <packages home>/<name>}; the "core" package is the server home.
 */
public class ESBPackage {

    public static final String CORE_PACKAGE = "core";

    /**
     * Matched trimmed and case-insensitively by the static isSystemPackage.
     */
    private static final String[] SYSTEM_PACKAGES = {CORE_PACKAGE};

    /**
     * These become class-path roots in this order, each only if it exists under the package home.
     * The order decides which copy wins when a class or resource is in several of them.
     */
    private static final String[] CLASS_LOADER_DIRECTORIES = {"code", "classes", "conf", "web/WEB-INF/classes"};

    /**
     * Every .jar file directly inside these directories (not in their subdirectories) is added
     * after all of the directories above.
     */
    private static final String[] CLASS_LOADER_JAR_DIRECTORIES = {"jars", "lib", "web/WEB-INF/lib"};

    private String name;
    private String id;
    private String version;
    // Boolean, so that a descriptor without the element reads as the default (XStream sets no
    // defaults of its own).
    private Boolean enabled = Boolean.TRUE;
    private Boolean autoStart = Boolean.TRUE;
    private boolean readOnly;
    private String contextPath;
    private URI docPage;
    private URI credentialsPage;
    private List<String> startupServices = new LinkedList<>();
    private List<String> shutdownServices = new LinkedList<>();
    private List<String> dependsOnPackages = new LinkedList<>();
    private List<String> springContextFiles = new LinkedList<>();
    private List<JMSDestination> jmsDestinations = new LinkedList<>();
    private List<SolrCore> solrCores = new LinkedList<>();
    private List<Endpoint> endpoints = new LinkedList<>();

    /**
     * Transient fields are left out of the descriptor. Volatile makes a value set by one thread,
     * such as the status while a package starts, visible to the others.
     */
    private transient volatile Package.Status status;
    private transient volatile Throwable startupError;
    private transient volatile ClassLoader classLoader;
    private transient volatile ApplicationContext springContext;
    private transient volatile ServletContext servletContext;
    private transient volatile InitializationStatus initializationStatus;
    private transient volatile Map<String, Collection<MetaMethod>> extensionModuleMethods;

    public ESBPackage() {
    }

    /** A copy of the descriptor values of another package, without its run-time state. */
    public ESBPackage(ESBPackage other) {
        this.name = other.name;
        this.id = other.id;
        this.version = other.version;
        // The getters are used here rather than the fields, so a null read from a descriptor
        // becomes TRUE in the copy.
        this.enabled = other.isEnabled();
        this.autoStart = other.isAutoStart();
        this.readOnly = other.readOnly;
        this.contextPath = other.contextPath;
        this.docPage = other.docPage;
        this.credentialsPage = other.credentialsPage;
        // New lists keep edits to the copy away from the source. The elements themselves (service
        // names, destinations, cores) are shared.
        this.startupServices = new LinkedList<>(other.getStartupServices());
        this.shutdownServices = new LinkedList<>(other.getShutdownServices());
        this.dependsOnPackages = new LinkedList<>(other.getDependsOnPackages());
        this.springContextFiles = new LinkedList<>(other.getSpringContextFiles());
        this.jmsDestinations = new LinkedList<>(other.getJmsDestinations());
        this.solrCores = new LinkedList<>(other.getSolrCores());
        this.endpoints = new LinkedList<>();
        // Endpoints are copied one by one and added through addEndpoint. This points each copy at
        // this package rather than the source package, and keeps only the last endpoint of any
        // repeated name.
        for (Endpoint endpoint : other.getEndpoints()) {
            addEndpoint(new Endpoint(endpoint));
        }
    }

    public static boolean isSystemPackage(String packageName) {
        // A null name is never a system package.
        if (packageName == null) {
            return false;
        }
        for (String systemPackage : SYSTEM_PACKAGES) {
            // For example, " Core " matches "core".
            if (systemPackage.equalsIgnoreCase(packageName.trim())) {
                return true;
            }
        }
        return false;
    }

    public boolean isSystemPackage() {
        return isSystemPackage(name);
    }

    public boolean isCorePackage() {
        // This is case-insensitive but not trimmed, unlike the static check.
        return CORE_PACKAGE.equalsIgnoreCase(name);
    }

    /** The package directory, ending with a separator (callers append to it). */
    public String getHome() {
        // The core package lives at the server home; package "orders" gives <packages home>/orders
        // plus a separator.
        if (isCorePackage()) {
            return ESBUtils.getHomePath().toString() + File.separator;
        }
        return Paths.get(ESBUtils.getPackagesHome(), name).toString() + File.separator;
    }

    public Path getCodeHome() {
        return Paths.get(getHome(), "code");
    }

    public String getJarHome() {
        return Paths.get(getHome(), "jars").toString();
    }

    /**
     * The source file of a service: {@code code/<group as path>.<type>}, e.g. type "groovy" and
     * name "acme.Orders" give {@code code/acme/Orders.groovy}.
     */
    public File getServiceFile(String serviceType, String serviceName) {
        // Null arguments give null, not an exception.
        if (serviceType == null || serviceName == null) {
            return null;
        }
        String relative = serviceName.replace('.', File.separatorChar) + "." + serviceType;
        return getCodeHome().resolve(relative).toFile();
    }

    // ---- services found in the code directory, as dotted names without extension

    public Collection<String> getGroovyScripts() {
        return listCode("groovy");
    }

    public Collection<String> getJavaSources() {
        return listCode("java");
    }

    public Collection<String> getJavaScripts() {
        return listCode("js");
    }

    public Collection<String> getGloopServices() {
        return listCode("gloop");
    }

    public Collection<String> getFluxServices() {
        return listCode("flux");
    }

    /** Compiled classes of the code directory that have no source there. */
    public Collection<String> getClassFiles() {
        // For example, code/acme/Orders.class is dropped when code/acme/Orders.groovy or
        // Orders.java exists, and any name with "$", such as acme.Orders$1, is always dropped.
        Collection<String> sources = new ArrayList<>(getGroovyScripts());
        sources.addAll(getJavaSources());
        return listCode("class").stream()
                .filter(name -> !name.contains("$") && !sources.contains(name))
                .collect(Collectors.toList());
    }

    /** Names of the beans of the package's own Spring context. */
    public Collection<String> getSpringBeans() {
        // The volatile field is read once, so the null check and the bean listing below use the
        // same context.
        ApplicationContext context = springContext;
        if (context == null) {
            return Collections.emptyList();
        }
        List<String> beans = new ArrayList<>();
        for (String bean : context.getBeanDefinitionNames()) {
            // A bean is kept unless the parent context also answers to its name. When the context
            // has no parent, every name is kept.
            if (context.getParent() == null || !context.getParent().containsBean(bean)) {
                beans.add(bean);
            }
        }
        return beans;
    }

    private Collection<String> listCode(String extension) {
        Path codeHome = getCodeHome();
        // A missing code directory gives an empty list, and so does an IOException while walking
        // it.
        if (!Files.isDirectory(codeHome)) {
            return Collections.emptyList();
        }
        String suffix = "." + extension;
        // The walk covers all subdirectories. Try-with-resources closes the stream and the
        // directory handles it holds.
        try (Stream<Path> files = Files.walk(codeHome)) {
            return files.filter(Files::isRegularFile)
                    .filter(path -> path.getFileName().toString().endsWith(suffix))
                    .map(path -> {
                        // Trace: code/acme/Orders.groovy becomes "acme/Orders.groovy", then
                        // "acme/Orders", then "acme.Orders". The results are then sorted
                        // alphabetically.
                        String relative = codeHome.relativize(path).toString();
                        relative = relative.substring(0, relative.length() - suffix.length());
                        return relative.replace(File.separatorChar, '.');
                    })
                    .sorted()
                    .collect(Collectors.toList());
        } catch (IOException e) {
            return Collections.emptyList();
        }
    }

    // ---- class loader

    /** The package class loader, made on first use. */
    public ClassLoader getClassLoader() {
        // This is double-checked locking. The volatile field is read once without the lock, and
        // only a null result takes the lock and checks again, so concurrent first callers share
        // one loader.
        ClassLoader loader = classLoader;
        if (loader == null) {
            synchronized (this) {
                if (classLoader == null) {
                    classLoader = createClassLoader();
                }
                loader = classLoader;
            }
        }
        return loader;
    }

    public synchronized void setPackageClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
        // The cached extension methods were found through the old loader, so they are dropped and
        // rescanned through the new one.
        this.extensionModuleMethods = null;
    }

    /** Drops the current class loader (closing it) and makes a new one over the same directories. */
    public synchronized void reloadClassLoader() {
        ClassLoader old = classLoader;
        // The new loader is installed before the old one is closed, so callers never see a closed
        // loader in the field.
        classLoader = createClassLoader();
        extensionModuleMethods = null;
        // A loader that is not a URLClassLoader is left alone. So is the loader that loaded this
        // class.
        if (old instanceof URLClassLoader && old != getClass().getClassLoader()) {
            try {
                ((URLClassLoader) old).close();
            } catch (IOException e) {
                // the old loader is dropped anyway
            }
        }
    }

    private ClassLoader createClassLoader() {
        List<URL> urls = new ArrayList<>();
        try {
            for (String directory : CLASS_LOADER_DIRECTORIES) {
                Path path = Paths.get(getHome(), directory);
                if (Files.isDirectory(path)) {
                    urls.add(path.toUri().toURL());
                }
            }
            for (String directory : CLASS_LOADER_JAR_DIRECTORIES) {
                // Only names ending in ".jar" are kept. A missing directory makes listFiles return
                // null, and that directory is skipped. File.listFiles gives no order guarantee, so
                // jar order within a directory can vary.
                File[] jars = Paths.get(getHome(), directory).toFile().listFiles((dir, file) -> file.endsWith(".jar"));
                if (jars != null) {
                    for (File jar : jars) {
                        urls.add(jar.toURI().toURL());
                    }
                }
            }
        } catch (MalformedURLException e) {
            // A bad URL is rethrown unchecked as IllegalStateException.
            throw new IllegalStateException(e);
        }
        // The parent is the context loader of whichever thread first builds the loader, with this
        // class's own loader as the fallback when that is null.
        ClassLoader parent = Thread.currentThread().getContextClassLoader();
        if (parent == null) {
            parent = ESBPackage.class.getClassLoader();
        }
        return new URLClassLoader(urls.toArray(new URL[0]), parent);
    }

    /** Groovy extension-module methods found by the package class loader, by module name. */
    public Map<String, Collection<MetaMethod>> getExtensionModuleMethods() {
        // A null cache means not scanned yet. Modules that share a name are merged into one list,
        // and the map keeps discovery order.
        Map<String, Collection<MetaMethod>> methods = extensionModuleMethods;
        if (methods == null) {
            Map<String, Collection<MetaMethod>> found = new LinkedHashMap<>();
            new ExtensionModuleScanner(module -> found.computeIfAbsent(module.getName(), key -> new ArrayList<>())
                    .addAll(module.getMetaMethods()), getClassLoader()).scanClasspathModules();
            extensionModuleMethods = methods = found;
        }
        return methods;
    }

    public void removeExtensionModules() throws ToroException {
        // This only drops the cache, so the next getExtensionModuleMethods call scans again
        // through the current class loader.
        extensionModuleMethods = null;
    }

    // ---- endpoints

    public Collection<Endpoint> getEndpoints() {
        if (endpoints == null) {
            endpoints = new LinkedList<>();
        }
        return endpoints;
    }

    public synchronized Endpoint getEndpoint(String endpointName) {
        for (Endpoint endpoint : getEndpoints()) {
            // Endpoints with a null name are skipped, so a null or unknown name gives null.
            if (endpoint.getName() != null && endpoint.getName().equals(endpointName)) {
                return endpoint;
            }
        }
        return null;
    }

    /** Adds the endpoint, replacing one of the same name. */
    public synchronized void addEndpoint(Endpoint endpoint) {
        // The synchronized getEndpoint and getEndpoints calls re-enter this object's lock. The
        // back reference is set so the endpoint can build its key and reach the package's
        // services.
        Endpoint existing = getEndpoint(endpoint.getName());
        if (existing != null) {
            getEndpoints().remove(existing);
        }
        endpoint.setPackage(this);
        getEndpoints().add(endpoint);
    }

    public synchronized Endpoint deleteEndpoint(String endpointName) {
        Endpoint existing = getEndpoint(endpointName);
        if (existing != null) {
            getEndpoints().remove(existing);
        }
        // Returns the removed endpoint, or null if none had that name.
        return existing;
    }

    // ---- status

    public Package.Status getStatus() {
        // A package whose status was never set reads as STOPPED.
        return status == null ? Package.Status.STOPPED : status;
    }

    public void setStatus(Package.Status status) {
        this.status = status;
    }

    public boolean isStarted() {
        return getStatus() == Package.Status.STARTED;
    }

    public boolean isStartedWithError() {
        return getStatus() == Package.Status.STARTED_WITH_ERROR;
    }

    public boolean isStopped() {
        return getStatus() == Package.Status.STOPPED;
    }

    public boolean isError() {
        return getStatus() == Package.Status.ERROR;
    }

    public Throwable getStartupError() {
        return startupError;
    }

    public void setStartupError(Throwable startupError) {
        this.startupError = startupError;
    }

    public InitializationStatus getInitializationStatus() {
        if (initializationStatus == null) {
            // A package never initialised gets an empty status with no components.
            initializationStatus = new InitializationStatus();
        }
        return initializationStatus;
    }

    public void setInitializationStatus(InitializationStatus initializationStatus) {
        this.initializationStatus = initializationStatus;
    }

    // ---- web application

    /** A package with a {@code web} directory is served as a web application at its context path. */
    public boolean isWebApplication() {
        // This is checked on disk at each call, so adding or removing the web directory changes
        // the answer at once.
        return Files.isDirectory(Paths.get(getHome(), "web"));
    }

    public ServletContext getServletContext() {
        return servletContext;
    }

    public void setServletContext(ServletContext servletContext) {
        this.servletContext = servletContext;
    }

    public ApplicationContext getSpringContext() {
        return springContext;
    }

    public void setSpringContext(ApplicationContext springContext) {
        this.springContext = springContext;
    }

    // ---- descriptor values

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isEnabled() {
        // A null value, meaning the element was absent from the descriptor, counts as true.
        return enabled == null || enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isAutoStart() {
        return autoStart == null || autoStart;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public String getContextPath() {
        // With no value set, package "orders" is served at "/orders".
        return contextPath == null ? "/" + name : contextPath;
    }

    public void setContextPath(String contextPath) {
        this.contextPath = contextPath;
    }

    public URI getDocPage() {
        return docPage;
    }

    public void setDocPage(URI docPage) {
        this.docPage = docPage;
    }

    public URI getCredentialsPage() {
        return credentialsPage;
    }

    public void setCredentialsPage(URI credentialsPage) {
        this.credentialsPage = credentialsPage;
    }

    public List<String> getStartupServices() {
        if (startupServices == null) {
            startupServices = new LinkedList<>();
        }
        return startupServices;
    }

    public void setStartupServices(List<String> startupServices) {
        this.startupServices = startupServices;
    }

    public List<String> getShutdownServices() {
        if (shutdownServices == null) {
            shutdownServices = new LinkedList<>();
        }
        return shutdownServices;
    }

    public void setShutdownServices(List<String> shutdownServices) {
        this.shutdownServices = shutdownServices;
    }

    public List<String> getDependsOnPackages() {
        if (dependsOnPackages == null) {
            dependsOnPackages = new LinkedList<>();
        }
        return dependsOnPackages;
    }

    public void setDependsOnPackages(List<String> dependsOnPackages) {
        this.dependsOnPackages = dependsOnPackages;
    }

    public List<String> getSpringContextFiles() {
        if (springContextFiles == null) {
            springContextFiles = new LinkedList<>();
        }
        return springContextFiles;
    }

    public void setSpringContextFiles(List<String> springContextFiles) {
        this.springContextFiles = springContextFiles;
    }

    public List<JMSDestination> getJmsDestinations() {
        if (jmsDestinations == null) {
            jmsDestinations = new LinkedList<>();
        }
        return jmsDestinations;
    }

    public void setJmsDestinations(List<JMSDestination> jmsDestinations) {
        this.jmsDestinations = jmsDestinations;
    }

    public List<SolrCore> getSolrCores() {
        if (solrCores == null) {
            solrCores = new LinkedList<>();
        }
        return solrCores;
    }

    /** XStream leaves collections null when the element is absent; they are set on first use. */
    private Object readResolve() {
        // XStream calls readResolve after reading a descriptor. The transient back reference of
        // each endpoint is not stored, so it is restored here.
        for (Endpoint endpoint : getEndpoints()) {
            endpoint.setPackage(this);
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ESBPackage)) {
            return false;
        }
        // Equality is by name alone, case-sensitively, while isCorePackage ignores case.
        return Objects.equals(name, ((ESBPackage) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
