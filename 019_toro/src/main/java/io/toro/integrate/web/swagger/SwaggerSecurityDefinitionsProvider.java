/*
 * Builds, per request, the security scheme map that SwaggerFactory puts into its document. It
 * always holds an OAuth2 password-flow entry under "oauth2", whose token URL is derived from the
 * request. An HTTP basic entry under "basic" is added only while basic auth is switched on.
 * Insertion order is kept, so oauth2 comes first.
 */
package io.toro.integrate.web.swagger;

import io.swagger.models.auth.BasicAuthDefinition;
import io.swagger.models.auth.OAuth2Definition;
import io.swagger.models.auth.SecuritySchemeDefinition;
import io.toro.gloop.api.rest.RestApi;
import io.toro.integrate.UrlMethods;
import io.toro.integrate.core.permissions.service.PermissionManager;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * The Swagger 2 security definitions of the server's APIs: OAuth2 with the password flow at this
 * server's {@code /oauth/token}, and HTTP basic when it is enabled.
 */
public class SwaggerSecurityDefinitionsProvider {

    private final PermissionManager permissionManager;
    /**
     * False until setBasicAuthEnabled is called; it is read on every get, so a change applies to
     * the next document built.
     */
    private boolean basicAuthEnabled;

    public SwaggerSecurityDefinitionsProvider(final PermissionManager permissionManager) {
        this.permissionManager = permissionManager;
    }

    public void setBasicAuthEnabled(final boolean basicAuthEnabled) {
        this.basicAuthEnabled = basicAuthEnabled;
    }

    public Map<String, SecuritySchemeDefinition> get(final HttpServletRequest request, final RestApi api) {
        // A new map on each call, so a caller changing it does not affect later calls.
        final Map<String, SecuritySchemeDefinition> definitions = new LinkedHashMap<>();
        final OAuth2Definition oauth2 = new OAuth2Definition().password(UrlMethods.constructUrl(request) + "/oauth/token");
        oauth2.addScope("read", "Use the APIs of this server");
        definitions.put("oauth2", oauth2);
        if (basicAuthEnabled) {
            definitions.put("basic", new BasicAuthDefinition());
        }
        return definitions;
    }
}
