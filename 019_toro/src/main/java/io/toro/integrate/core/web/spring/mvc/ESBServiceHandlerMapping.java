package io.toro.integrate.core.web.spring.mvc;

import io.toro.gloop.Gloop;
import io.toro.gloop.api.rest.Operation;
import io.toro.gloop.api.rest.RestApi;
import io.toro.gloop.service.AbstractGloopService;
import io.toro.integrate.core.config.ApiPrefixSupplier;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.invocation.ServiceGroup.Type;
import io.toro.integrate.core.service.ServiceGroupMeta;
import io.toro.integrate.core.service.impl.gloop.GloopApiHttpProxy;
import io.toro.integrate.core.service.impl.gloop.GloopServiceHttpProxy;
import io.toro.integrate.gloop.util.GloopHttpUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FilenameUtils;
import org.springframework.security.core.Authentication;
import org.springframework.util.AntPathMatcher;
import org.springframework.web.accept.ContentNegotiationManager;
import org.springframework.web.servlet.HandlerMapping;
import org.springframework.web.servlet.handler.AbstractHandlerMapping;

/**
 * Serves the gloop services of the started packages over HTTP: the operations of the gloop REST
 * APIs ({@code *.api} files) at {@code /api/<base path>/<operation path>}, and every gloop service
 * at {@code /invoke/<namespace as a path>} (e.g. {@code /invoke/a/b/Orders} runs {@code a.b.Orders}).
 * The handler is the service's HTTP proxy, its {@code run(Map, ModelAndViewContainer)} method
 * wrapped in an {@link ESBHandlerMethod}.
 */
public class ESBServiceHandlerMapping extends AbstractHandlerMapping {

    private static final String API_PATH = "/" + ApiPrefixSupplier.API_PREFIX + "/";
    private static final String INVOKE_PATH = "/invoke/";

    private static volatile ESBServiceHandlerMapping instance;

    private final PackageManager packageManager;
    private final ContentNegotiationManager contentNegotiationManager = new ContentNegotiationManager();
    private final AntPathMatcher pathMatcher = new AntPathMatcher();

    public ESBServiceHandlerMapping(final PackageManager packageManager) {
        this.packageManager = packageManager;
        instance = this;
    }

    /**
     * The gloop REST APIs of the started packages; none while no mapping is up. Who may call them
     * is decided by the security rules of the {@code /api/**} URLs, so all are listed.
     */
    public static Collection<GloopApi> getAvailableGloopApis(final Authentication authentication) {
        final ESBServiceHandlerMapping mapping = instance;
        return mapping == null ? Collections.<GloopApi>emptyList() : mapping.findApis();
    }

    @Override
    protected Object getHandlerInternal(final HttpServletRequest request) throws Exception {
        final String path = getUrlPathHelper().getLookupPathForRequest(request);
        if (path.startsWith(API_PATH)) {
            return getApiHandler(request, path.substring(API_PATH.length() - 1));
        }
        if (path.startsWith(INVOKE_PATH)) {
            return getServiceHandler(path.substring(INVOKE_PATH.length()).replace('/', '.'));
        }
        return null;
    }

    private Object getApiHandler(final HttpServletRequest request, final String path) {
        for (final GloopApi api : findApis()) {
            final RestApi restApi = GloopHttpUtils.getRestApi(api.getNamespace());
            for (final io.toro.gloop.api.rest.Path apiPath : restApi.getPaths()) {
                final String pattern = join(restApi.getBasePath(), apiPath.getPath());
                final Operation operation = operationOf(apiPath, request.getMethod());
                if (operation == null || !pathMatcher.match(pattern, path)) {
                    continue;
                }
                request.setAttribute(HandlerMapping.URI_TEMPLATE_VARIABLES_ATTRIBUTE,
                        pathMatcher.extractUriTemplateVariables(pattern, path));
                final AbstractGloopService service = Gloop.resolveService(operation.getOperationLocation());
                final GloopApiHttpProxy proxy = new GloopApiHttpProxy(contentNegotiationManager, contentNegotiationManager,
                        restApi, operation, service, api.file, api.esbPackage);
                return new ESBHandlerMethod.Builder(api.esbPackage, new ServiceGroupMeta(Type.GLOOP, api.esbPackage.getName(),
                        api.getNamespace()), proxy, proxy.getRunMethod(), ESBHandlerMethod.RequestType.REST_ALIAS)
                        .serviceName(operation.getOperationLocation()).build();
            }
        }
        return null;
    }

    private Object getServiceHandler(final String namespace) {
        final String file = namespace.replace('.', File.separatorChar) + ".gloop";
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

    private List<GloopApi> findApis() {
        final List<GloopApi> apis = new ArrayList<>();
        for (final ESBPackage esbPackage : packageManager.getPackages(ESBPackage::isStarted)) {
            final Path codeHome = esbPackage.getCodeHome();
            if (!Files.isDirectory(codeHome)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(codeHome)) {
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
        final String joined = "/" + (basePath == null ? "" : basePath) + "/" + (path == null ? "" : path);
        return joined.replaceAll("/+", "/");
    }

    /** A gloop REST API file of a package. */
    public static final class GloopApi {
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
