/*
 * Builds one Swagger document for the current request from every gloop REST API that the request's
 * authenticated user may reach. Host and scheme come from the request. Each API is converted on
 * its own by GloopRestApiToSwagger, and its paths are copied into the combined document under that
 * API's own base path. An API that fails at any step is logged and left out, and the remaining
 * APIs are still described.
 */
package io.toro.integrate.web.swagger;

import com.google.common.collect.ImmutableList;

import io.swagger.models.Info;
import io.swagger.models.Path;
import io.swagger.models.Scheme;
import io.swagger.models.Swagger;
import io.swagger.models.auth.SecuritySchemeDefinition;
import io.toro.gloop.api.rest.RestApi;
import io.toro.integrate.core.config.ApiPrefixSupplier;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.core.web.spring.mvc.ESBServiceHandlerMapping;
import io.toro.integrate.gloop.util.GloopHttpUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * One Swagger 2 document of every gloop REST API the caller may use, their paths under the API
 * prefix and each API's base path.
 */
public class SwaggerFactory {

    private static final ESBLogger logger = new ESBLogger(SwaggerFactory.class);
    private final SwaggerSecurityDefinitionsProvider securityDefinitionsProvider;

    public SwaggerFactory(final SwaggerSecurityDefinitionsProvider securityDefinitionsProvider) {
        this.securityDefinitionsProvider = securityDefinitionsProvider;
    }

    public Swagger get(final HttpServletRequest request) {
        // The port is appended only when it differs from the scheme's default: a secure request on
        // 8443 gives "name:8443", while a plain request on 80 gives just "name".
        String host = request.getServerName();
        if (request.getServerPort() != (request.isSecure() ? 443 : 80)) {
            host = host + ":" + request.getServerPort();
        }
        // This one-entry list is shared by the combined document and by every per-API conversion.
        final List<Scheme> schemes = ImmutableList.of(request.isSecure() ? Scheme.HTTPS : Scheme.HTTP);
        // The combined base path is the API prefix alone; each API's own base path is folded into
        // its path keys instead.
        final Swagger all = new Swagger().info(new Info().title("TORO Integrate APIs").version("1.0")).host(host)
                .basePath(GloopRestApiToSwagger.join(ApiPrefixSupplier.API_PREFIX, ""));
        all.setSchemes(schemes);
        // The authentication is read from the current thread's security context.
        final Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        final List<String> namespaces = ESBServiceHandlerMapping.getAvailableGloopApis(authentication).stream()
                .map(api -> api.getNamespace()).collect(Collectors.toList());
        for (final String namespace : namespaces) {
            try {
                final RestApi api = GloopHttpUtils.getRestApi(namespace);
                final Map<String, SecuritySchemeDefinition> definitions = securityDefinitionsProvider.get(request, api);
                final Swagger swagger = new GloopRestApiToSwagger(host, schemes, "", definitions).apply(api);
                // Each API's definitions replace the document's whole map, so after the loop it
                // holds those of the last API that got this far; with no APIs it holds none.
                all.setSecurityDefinitions(new LinkedHashMap<>(definitions));
                if (swagger.getPaths() != null) {
                    for (final Map.Entry<String, Path> path : swagger.getPaths().entrySet()) {
                        // Keys are the API's base path joined with the relative path, so the same
                        // relative path in two APIs lands under different keys when their base
                        // paths differ.
                        all.path(GloopRestApiToSwagger.join(swagger.getBasePath(), path.getKey()), path.getValue());
                    }
                }
            } catch (final Exception e) {
                // Only the message is logged, not the stack trace.
                logger.warn("Unable to describe API {}: {}", namespace, e.getMessage());
            }
        }
        return all;
    }
}
