/*
 * Serves generated descriptions of a stored REST API over HTTP GET under /rest, as Swagger 2 JSON
 * or YAML, OpenAPI 3 JSON or YAML, and a Postman collection. Each endpoint calls a private
 * builder. The builder resolves the requested API file from the request, loads its RestApi and
 * fetches security schemes for it. It then passes these, along with the request's host and the API
 * prefix, to a converter function. The endpoint writes the result straight to the response stream
 * with a pretty or compact writer, or sends 404 when the request names no API file. Both security
 * providers are configured once in the constructor and shared by every request.
 */
package io.toro.integrate.gloop.rest;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.google.common.collect.ImmutableList;

import io.swagger.models.Scheme;
import io.swagger.models.Swagger;
import io.swagger.models.auth.SecuritySchemeDefinition;
import io.swagger.v3.core.util.Json;
import io.swagger.v3.core.util.Yaml;
import io.swagger.v3.oas.models.OpenAPI;
import io.swagger.v3.oas.models.security.SecurityScheme;
import io.toro.gloop.api.rest.RestApi;
import io.toro.gloop.exception.GloopException;
import io.toro.integrate.UrlMethods;
import io.toro.integrate.core.config.ApiPrefixSupplier;
import io.toro.integrate.core.permissions.service.PermissionManager;
import io.toro.integrate.core.postman.PostmanCollection;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.core.util.PropertiesManager;
import io.toro.integrate.gloop.util.GloopHttpUtils;
import io.toro.integrate.web.openapi.GloopRestApiToOpenApi;
import io.toro.integrate.web.openapi.OpenApiSecuritySchemesProvider;
import io.toro.integrate.web.postman.GloopRestApiToPostman;
import io.toro.integrate.web.swagger.GloopRestApiToSwagger;
import io.toro.integrate.web.swagger.SwaggerSecurityDefinitionsProvider;

import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import okhttp3.HttpUrl;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/rest")
public class GloopRestController {
    private static ESBLogger logger = new ESBLogger(GloopRestController.class);
    /**
     * The Swagger 2 provider feeds both the Swagger builder and the Postman builder; the OpenAPI
     * provider serves only the OpenAPI 3 builder.
     */
    private final SwaggerSecurityDefinitionsProvider swaggerSecuritySchemesProvider;
    private final OpenApiSecuritySchemesProvider openApiSecuritySchemesProvider;

    public GloopRestController(PermissionManager permissionManager) {
        // The flag is read only once, at construction. Only a value of "true", in any case,
        // enables it, and a missing property falls back to "false". A later change to the property
        // is not seen by this instance.
        boolean basicAuthEnabled = "true".equalsIgnoreCase(PropertiesManager.getProperty("api.basic.auth", "false"));
        this.swaggerSecuritySchemesProvider = new SwaggerSecurityDefinitionsProvider(permissionManager);
        this.swaggerSecuritySchemesProvider.setBasicAuthEnabled(basicAuthEnabled);
        this.openApiSecuritySchemesProvider = new OpenApiSecuritySchemesProvider(permissionManager);
        this.openApiSecuritySchemesProvider.setBasicAuthEnabled(basicAuthEnabled);
    }

    /**
     * Returns null when the request names no API file, and each caller turns that into a 404.
     * Errors from loading the API propagate as GloopException.
     */
    private Swagger getSwaggerObject(HttpServletRequest req) throws GloopException {
        String apiNamespace = GloopHttpUtils.getRequestedRestApiFile(req);
        if (apiNamespace == null) {
            return null;
        }
        RestApi api = GloopHttpUtils.getRestApi(apiNamespace);
        Map<String, SecuritySchemeDefinition> securitySchemes = this.swaggerSecuritySchemesProvider.get(req, api);
        String host = req.getServerName();
        // The port is appended only when it is not the default for the scheme. For example, a
        // secure request on 8443 gives "name:8443", while a plain request on 80 gives just "name".
        if (req.getServerPort() != (req.isSecure() ? 443 : 80)) {
            host = host + ":" + req.getServerPort();
        }
        // Exactly one scheme is listed, matching how this request arrived, so a document fetched
        // over HTTPS advertises only HTTPS.
        List<Scheme> schemes = ImmutableList.of(req.isSecure() ? Scheme.HTTPS : Scheme.HTTP);
        GloopRestApiToSwagger function = new GloopRestApiToSwagger(host, schemes, ApiPrefixSupplier.API_PREFIX, securitySchemes);
        return function.apply(api);
    }

    /**
     * This builder mirrors the Swagger builder but describes the server as a single absolute URL
     * instead of a host plus a list of schemes.
     */
    private OpenAPI getOpenApiObject(HttpServletRequest req) throws GloopException {
        String apiNamespace = GloopHttpUtils.getRequestedRestApiFile(req);
        if (apiNamespace == null) {
            return null;
        }
        RestApi api = GloopHttpUtils.getRestApi(apiNamespace);

        String serverName = UrlMethods.constructUrl(req);
        HttpUrl serverUrl = HttpUrl.parse(serverName);
        // HttpUrl.parse signals malformed input by returning null, and that case is treated here
        // as impossible rather than reported as a 404.
        if (serverUrl == null) {
            throw new AssertionError("Didn't expect UrlMethods.constructUrl to return an invalid URL");
        }

        String apiPrefix = ApiPrefixSupplier.API_PREFIX;
        // encodedPath needs a path that starts with a slash, so a prefix such as "api" is turned
        // into "/api" first.
        if (!apiPrefix.startsWith("/")) {
            apiPrefix = "/" + apiPrefix;
        }
        // This replaces whatever path the constructed URL carried, so the advertised server URL
        // points at the API prefix root.
        serverUrl = serverUrl.newBuilder()
                .encodedPath(apiPrefix)
                .build();

        Map<String, SecurityScheme> securitySchemes = this.openApiSecuritySchemesProvider.get(req, api);
        GloopRestApiToOpenApi function = new GloopRestApiToOpenApi(serverUrl, securitySchemes);
        return function.apply(api);
    }

    @ResponseBody
    @GetMapping(value = "/**/openapi.json", produces = "application/json")
    void getOpenApiJson(HttpServletRequest req, HttpServletResponse response) throws Exception {
        // A null result means no API file was named, and nothing has been written to the stream
        // yet.
        OpenAPI swagger = getOpenApiObject(req);
        if (swagger == null) {
            response.sendError(HttpStatus.NOT_FOUND.value());
        } else if (prettyMarshalling()) {
            // Try-with-resources closes the response stream once the document is written, so
            // nothing else can be sent after it.
            try (OutputStream os = response.getOutputStream()) {
                ObjectWriter writer = Json.pretty();
                writer.writeValue(os, swagger);
            }
        } else {
            try (OutputStream os = response.getOutputStream()) {
                // The plain mapper writes compact output with no indentation.
                ObjectMapper writer = Json.mapper();
                writer.writeValue(os, swagger);
            }
        }
    }

    @ResponseBody
    @GetMapping(value = "/**/openapi.yaml", produces = "application/x-yaml")
    void getOpenApiYaml(HttpServletRequest req, HttpServletResponse response) throws Exception {
        // This follows the same flow as the JSON endpoint, but uses the YAML writers from the
        // swagger v3 core library.
        OpenAPI swagger = getOpenApiObject(req);
        if (swagger == null) {
            response.sendError(HttpStatus.NOT_FOUND.value());
        } else if (prettyMarshalling()) {
            try (OutputStream os = response.getOutputStream()) {
                ObjectWriter writer = Yaml.pretty();
                writer.writeValue(os, swagger);
            }
        } else {
            try (OutputStream os = response.getOutputStream()) {
                ObjectMapper writer = Yaml.mapper();
                writer.writeValue(os, swagger);
            }
        }
    }

    @ResponseBody
    @GetMapping(value = "/**/swagger.json", produces = "application/json")
    void getSwaggerJson(HttpServletRequest req, HttpServletResponse response) throws Exception {
        // Swagger 2 models are serialized with the io.swagger.util writers rather than the v3 Json
        // and Yaml classes used for OpenAPI.
        Swagger swagger = getSwaggerObject(req);
        if (swagger == null) {
            response.sendError(HttpStatus.NOT_FOUND.value());
        } else if (prettyMarshalling()) {
            try (OutputStream os = response.getOutputStream()) {
                ObjectWriter writer = io.swagger.util.Json.pretty();
                writer.writeValue(os, swagger);
            }
        } else {
            try (OutputStream os = response.getOutputStream()) {
                ObjectMapper writer = io.swagger.util.Json.mapper();
                writer.writeValue(os, swagger);
            }
        }
    }

    @ResponseBody
    @GetMapping(value = "/**/swagger.yaml", produces = "application/x-yaml")
    void getSwaggerYaml(HttpServletRequest req, HttpServletResponse response) throws Exception {
        Swagger swagger = getSwaggerObject(req);
        if (swagger == null) {
            response.sendError(HttpStatus.NOT_FOUND.value());
        } else if (prettyMarshalling()) {
            try (OutputStream os = response.getOutputStream()) {
                ObjectWriter writer = io.swagger.util.Yaml.pretty();
                writer.writeValue(os, swagger);
            }
        } else {
            try (OutputStream os = response.getOutputStream()) {
                ObjectMapper writer = io.swagger.util.Yaml.mapper();
                writer.writeValue(os, swagger);
            }
        }
    }

    /**
     * The Postman collection reuses the Swagger 2 security definitions. Its base URL is built by
     * plain concatenation of the constructed URL and the prefix, without the leading-slash
     * normalisation that the OpenAPI builder applies.
     */
    private PostmanCollection getPostmanCollection(HttpServletRequest req) throws GloopException {
        String apiNamespace = GloopHttpUtils.getRequestedRestApiFile(req);
        if (apiNamespace == null) {
            return null;
        }
        RestApi api = GloopHttpUtils.getRestApi(apiNamespace);
        Map<String, SecuritySchemeDefinition> securitySchemes = this.swaggerSecuritySchemesProvider.get(req, api);
        String host = UrlMethods.constructUrl(req);
        // If the prefix lacks a leading slash, it is joined directly onto the host string with no
        // separator in between.
        GloopRestApiToPostman function = new GloopRestApiToPostman(host + ApiPrefixSupplier.API_PREFIX, securitySchemes);
        return function.apply(api);
    }

    @ResponseBody
    @GetMapping(value = "/**/postman.json", produces = "application/json")
    void getPostmanJson(HttpServletRequest req, HttpServletResponse response) throws Exception {
        PostmanCollection postmanCollection = getPostmanCollection(req);
        if (postmanCollection == null) {
            response.sendError(HttpStatus.NOT_FOUND.value());
        } else if (prettyMarshalling()) {
            try (OutputStream os = response.getOutputStream()) {
                // The Postman collection is written with the Swagger 2 Json writers, so it
                // serializes through the same Jackson settings as swagger.json.
                ObjectWriter writer = io.swagger.util.Json.pretty();
                writer.writeValue(os, postmanCollection);
            }
        } else {
            try (OutputStream os = response.getOutputStream()) {
                ObjectMapper writer = io.swagger.util.Json.mapper();
                writer.writeValue(os, postmanCollection);
            }
        }
    }

    /**
     * The property is read again on every request, so a change takes effect without a restart. A
     * missing property yields false, because equalsIgnoreCase returns false when given null.
     */
    private boolean prettyMarshalling() {
        return "true".equalsIgnoreCase(PropertiesManager.getProperty("marshaller.pretty.print"));
    }
}
