/*
 * Resolves request paths to handlers for the services of started packages, tried in a fixed order.
 * Under the API prefix, gloop REST API operations come first and Groovy methods with
 * @RequestMapping second; under /invoke/, a gloop service file comes first and a public Groovy
 * method second. Each lookup walks the started packages from the package manager on every request,
 * with no cache, and wraps the chosen target and method in an ESBHandlerMethod built with its
 * package and service group meta. Matched URI template variables are stored on the request before
 * the handler is returned. The last constructed mapping is kept in a static field for
 * getAvailableGloopApis.
 */
package io.toro.integrate.core.web.spring.mvc;

import io.toro.gloop.Gloop;
import io.toro.gloop.api.rest.Operation;
import io.toro.gloop.api.rest.RestApi;
import io.toro.gloop.service.AbstractGloopService;
import io.toro.integrate.core.config.ApiPrefixSupplier;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.invocation.ServiceGroup.Type;
import io.toro.integrate.core.invoker.ServiceInvoker;
import io.toro.integrate.core.service.InvokeableService;
import io.toro.integrate.core.service.JavaInvokeableService;
import io.toro.integrate.core.service.Service;
import io.toro.integrate.core.service.ServiceGroup;
import io.toro.integrate.core.service.ServiceGroupMeta;
import io.toro.integrate.core.service.impl.gloop.GloopApiHttpProxy;
import io.toro.integrate.core.service.impl.gloop.GloopServiceHttpProxy;
import io.toro.integrate.gloop.util.GloopHttpUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FilenameUtils;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.security.core.Authentication;
import org.springframework.util.AntPathMatcher;
import org.springframework.util.ReflectionUtils;
import org.springframework.web.accept.ContentNegotiationManager;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.HandlerMapping;
import org.springframework.web.servlet.handler.AbstractHandlerMapping;

/**
 * Serves the gloop services of the started packages over HTTP: the operations of the gloop REST
 * APIs ({@code *.api} files) at {@code /api/<base path>/<operation path>}, and every gloop service
 * at {@code /invoke/<namespace as a path>} (e.g. {@code /invoke/a/b/Orders} runs {@code a.b.Orders}).
 * The handler is the service's HTTP proxy, its {@code run(Map, ModelAndViewContainer)} method
 * wrapped in an {@link ESBHandlerMethod}.
 * <p>The Groovy classes of the started packages are served too: their {@code @RequestMapping}
 * methods at {@code /api/<class path>/<method path>}, and each public method at
 * {@code /invoke/<package>/<class as a path>/<method>}, called with the request parameters by name
 * and answering its result as the body.
 */
public class ESBServiceHandlerMapping extends AbstractHandlerMapping {

    /**
     * The API prefix between slashes; getHandlerInternal cuts all but its final slash off the
     * lookup path.
     */
    private static final String API_PATH = "/" + ApiPrefixSupplier.API_PREFIX + "/";
    private static final String INVOKE_PATH = "/invoke/";

    /**
     * Set by each constructor call, so it refers to the most recently created mapping; volatile
     * lets it be read without locking.
     */
    private static volatile ESBServiceHandlerMapping instance;

    private final PackageManager packageManager;
    private final ServiceInvoker serviceInvoker;
    /**
     * One default-constructed manager, passed as both negotiation arguments of every proxy built
     * here.
     */
    private final ContentNegotiationManager contentNegotiationManager = new ContentNegotiationManager();
    /**
     * Ant-style matching, so API paths may hold {name} variables and wildcards.
     */
    private final AntPathMatcher pathMatcher = new AntPathMatcher();

    public ESBServiceHandlerMapping(final PackageManager packageManager, final ServiceInvoker serviceInvoker) {
        this.packageManager = packageManager;
        this.serviceInvoker = serviceInvoker;
        instance = this;
    }

    /**
     * The gloop REST APIs of the started packages; none while no mapping is up. Who may call them
     * is decided by the security rules of the {@code /api/**} URLs, so all are listed.
     */
    public static Collection<GloopApi> getAvailableGloopApis(final Authentication authentication) {
        final ESBServiceHandlerMapping mapping = instance;
        // A null instance means no mapping has been constructed yet.
        return mapping == null ? Collections.<GloopApi>emptyList() : mapping.findApis();
    }

    @Override
    protected Object getHandlerInternal(final HttpServletRequest request) throws Exception {
        final String path = getUrlPathHelper().getLookupPathForRequest(request);
        if (path.startsWith(API_PATH)) {
            // Length minus one keeps the leading slash: "/<prefix>/orders/1" becomes "/orders/1",
            // the form join gives the patterns.
            return getApiHandler(request, path.substring(API_PATH.length() - 1));
        }
        if (path.startsWith(INVOKE_PATH)) {
            // "/invoke/a/b/Orders" is first looked up as gloop namespace "a.b.Orders"; only when
            // no started package has that file is the slash form "a/b/Orders" read as package,
            // class and method.
            final Object handler = getServiceHandler(path.substring(INVOKE_PATH.length()).replace('/', '.'));
            return handler != null ? handler : getGroovyServiceHandler(path.substring(INVOKE_PATH.length()));
        }
        return null;
    }

    private Object getApiHandler(final HttpServletRequest request, final String path) {
        // APIs come before Groovy mappings, and among them the first path that has an operation
        // for the HTTP method and whose pattern matches wins; later matches are never seen.
        for (final GloopApi api : findApis()) {
            final RestApi restApi = GloopHttpUtils.getRestApi(api.getNamespace());
            for (final io.toro.gloop.api.rest.Path apiPath : restApi.getPaths()) {
                final String pattern = join(restApi.getBasePath(), apiPath.getPath());
                final Operation operation = operationOf(apiPath, request.getMethod());
                if (operation == null || !pathMatcher.match(pattern, path)) {
                    continue;
                }
                // Stored before returning so Spring can bind @PathVariable values; for pattern
                // "/orders/{id}" and path "/orders/7", the map holds id=7.
                request.setAttribute(HandlerMapping.URI_TEMPLATE_VARIABLES_ATTRIBUTE,
                        pathMatcher.extractUriTemplateVariables(pattern, path));
                // The operation location names the gloop service that carries out the operation;
                // it is also used as the handler's service name.
                final AbstractGloopService service = Gloop.resolveService(operation.getOperationLocation());
                final GloopApiHttpProxy proxy = new GloopApiHttpProxy(contentNegotiationManager, contentNegotiationManager,
                        restApi, operation, service, api.file, api.esbPackage);
                return new ESBHandlerMethod.Builder(api.esbPackage, new ServiceGroupMeta(Type.GLOOP, api.esbPackage.getName(),
                        api.getNamespace()), proxy, proxy.getRunMethod(), ESBHandlerMethod.RequestType.REST_ALIAS)
                        .serviceName(operation.getOperationLocation()).build();
            }
        }
        for (final ESBPackage esbPackage : packageManager.getPackages(ESBPackage::isStarted)) {
            for (final String className : esbPackage.getGroovyScripts()) {
                for (final Service service : groovyServices(esbPackage, className)) {
                    final Method method = ((JavaInvokeableService) service).getMethod();
                    final RequestMapping methodMapping = AnnotatedElementUtils.findMergedAnnotation(method, RequestMapping.class);
                    final RequestMapping classMapping = AnnotatedElementUtils.findMergedAnnotation(method.getDeclaringClass(),
                            RequestMapping.class);
                    // Methods without @RequestMapping are skipped; an empty method list accepts
                    // every HTTP method, otherwise the request's method must be listed.
                    if (methodMapping == null || methodMapping.method().length > 0 && !Arrays.asList(methodMapping.method())
                            .contains(RequestMethod.valueOf(request.getMethod()))) {
                        continue;
                    }
                    // Only the first path of the class and method mappings is used: class "orders"
                    // and method "{id}" give "/orders/{id}"; a class without a mapping contributes
                    // nothing.
                    final String pattern = join(classMapping == null || classMapping.path().length == 0 ? ""
                            : classMapping.path()[0], methodMapping.path().length == 0 ? "" : methodMapping.path()[0]);
                    if (pathMatcher.match(pattern, path)) {
                        request.setAttribute(HandlerMapping.URI_TEMPLATE_VARIABLES_ATTRIBUTE,
                                pathMatcher.extractUriTemplateVariables(pattern, path));
                        // The handler calls the Groovy method directly on the service's target
                        // object.
                        return new ESBHandlerMethod.Builder(esbPackage, new ServiceGroupMeta(Type.GROOVY, esbPackage.getName(),
                                className), ((JavaInvokeableService) service).getTarget(), method,
                                ESBHandlerMethod.RequestType.REST_ALIAS).build();
                    }
                }
            }
        }
        return null;
    }

    /** {@code <package>/<class as a path>/<method>}: a public method of a Groovy class of a started package. */
    private Object getGroovyServiceHandler(final String path) {
        // For "pkg/a/b/Orders/list" the first slash ends the package and the last one ends the
        // class, giving package "pkg", class "a.b.Orders" and service "list".
        final int packageEnd = path.indexOf('/');
        final int classEnd = path.lastIndexOf('/');
        final ESBPackage esbPackage = packageEnd > 0 ? packageManager.getPackage(path.substring(0, packageEnd)) : null;
        // A missing or stopped package, or a path with one slash such as "pkg/list" where both
        // indexes coincide, has no class and yields null.
        if (esbPackage == null || !esbPackage.isStarted() || classEnd <= packageEnd) {
            return null;
        }
        final String className = path.substring(packageEnd + 1, classEnd).replace('/', '.');
        final String serviceName = path.substring(classEnd + 1);
        // Only classes listed among the package's Groovy scripts are looked up; any other class
        // name yields null.
        if (!esbPackage.getGroovyScripts().contains(className)) {
            return null;
        }
        for (final Service service : groovyServices(esbPackage, className)) {
            // Services are matched by name alone; when several share a name, the first in the
            // group's list is called.
            if (service.name().equals(serviceName)) {
                final ServiceCall call = new ServiceCall((InvokeableService) service);
                return new ESBHandlerMethod.Builder(esbPackage, new ServiceGroupMeta(Type.GROOVY, esbPackage.getName(),
                        className), call, ServiceCall.RUN, ESBHandlerMethod.RequestType.HTTP).serviceName(serviceName).build();
            }
        }
        return null;
    }

    /** The services of a Groovy class of the package; none while it is not compiled. */
    private List<Service> groovyServices(final ESBPackage esbPackage, final String className) {
        try {
            // Checked and runtime failures alike are logged only at debug level and read as no
            // services, so the caller's search goes on with the next class.
            final ServiceGroup group = serviceInvoker.getServiceGroup(esbPackage, Type.GROOVY, className);
            return group == null ? Collections.<Service>emptyList() : group.getServices();
        } catch (final ToroException | RuntimeException e) {
            logger.debug("No services of Groovy class " + className + " in package " + esbPackage.getName(), e);
            return Collections.emptyList();
        }
    }

    private Object getServiceHandler(final String namespace) {
        // "a.b.Orders" becomes "a/b/Orders.gloop" with the platform separator, resolved against
        // each package's code home.
        final String file = namespace.replace('.', File.separatorChar) + ".gloop";
        // The first started package holding the file serves it, in the order the package manager
        // returns them.
        for (final ESBPackage esbPackage : packageManager.getPackages(ESBPackage::isStarted)) {
            if (Files.isRegularFile(esbPackage.getCodeHome().resolve(file))) {
                final GloopServiceHttpProxy proxy = new GloopServiceHttpProxy(Gloop.resolveService(namespace), esbPackage,
                        contentNegotiationManager, contentNegotiationManager);
                return new ESBHandlerMethod.Builder(esbPackage, new ServiceGroupMeta(Type.GLOOP, esbPackage.getName(),
                        namespace), proxy, proxy.getRunMethod(), ESBHandlerMethod.RequestType.HTTP)
                        .serviceName(namespace).build();
            }
        }
        return null;
    }

    /**
     * Walks every started package's code home on each call; a package whose walk fails is logged
     * and skipped, keeping the APIs found so far.
     */
    private List<GloopApi> findApis() {
        final List<GloopApi> apis = new ArrayList<>();
        for (final ESBPackage esbPackage : packageManager.getPackages(ESBPackage::isStarted)) {
            final Path codeHome = esbPackage.getCodeHome();
            if (!Files.isDirectory(codeHome)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(codeHome)) {
                // Only regular files ending in ".api" count, so a directory with that ending is
                // ignored.
                apis.addAll(files.filter(file -> file.toString().endsWith(".api") && Files.isRegularFile(file))
                        .map(file -> new GloopApi(esbPackage, file, FilenameUtils.removeExtension(
                                codeHome.relativize(file).toString()).replace(File.separatorChar, '.')))
                        .collect(Collectors.toList()));
            } catch (final IOException e) {
                logger.warn("Unable to list the REST APIs of package " + esbPackage.getName(), e);
            }
        }
        return apis;
    }

    /**
     * Maps the HTTP method name to the path's operation; a method the path does not define, or any
     * other name such as TRACE, gives null.
     */
    private static Operation operationOf(final io.toro.gloop.api.rest.Path path, final String method) {
        switch (method) {
            case "GET":
                return path.getGet();
            case "PUT":
                return path.getPut();
            case "POST":
                return path.getPost();
            case "DELETE":
                return path.getDelete();
            case "OPTIONS":
                return path.getOptions();
            case "HEAD":
                return path.getHead();
            case "PATCH":
                return path.getPatch();
            default:
                return null;
        }
    }

    private static String join(final String basePath, final String path) {
        // Slashes are added on both sides and runs of them collapsed: base "/v1/" and path
        // "/orders" give "//v1///orders", then "/v1/orders"; null parts count as empty, so two
        // nulls give "/".
        final String joined = "/" + (basePath == null ? "" : basePath) + "/" + (path == null ? "" : path);
        return joined.replaceAll("/+", "/");
    }

    /** Calls a service with the request parameters by name; its result is the body of the answer. */
    static final class ServiceCall {
        /**
         * Looked up once; it is the handler method paired with each ServiceCall instance.
         */
        static final Method RUN = ReflectionUtils.findMethod(ServiceCall.class, "run", Map.class);

        private final InvokeableService service;

        ServiceCall(final InvokeableService service) {
            this.service = service;
        }

        @ResponseBody
        public Object run(@RequestParam final Map<String, Object> parameters) throws ToroException {
            return service.invoke(parameters);
        }
    }

    /** A gloop REST API file of a package. */
    public static final class GloopApi {
        /**
         * Package and file are read directly by getApiHandler to build the API proxy.
         */
        private final ESBPackage esbPackage;
        private final Path file;
        private final String namespace;

        private GloopApi(final ESBPackage esbPackage, final Path file, final String namespace) {
            this.esbPackage = esbPackage;
            this.file = file;
            this.namespace = namespace;
        }

        /** Its namespace, e.g. {@code a.b.Orders} for {@code code/a/b/Orders.api}. */
        public String getNamespace() {
            return namespace;
        }
    }
}
