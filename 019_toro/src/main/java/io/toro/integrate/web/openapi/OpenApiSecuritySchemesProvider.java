/*
 * Builds the OpenAPI security schemes for an API document. The returned map's keys become
 * requirement names when it is passed to GloopRestApiToOpenApi. oauth2 is always present, while
 * basic is added only after setBasicAuthEnabled(true), since the flag starts false.
 */
package io.toro.integrate.web.openapi;

import io.swagger.v3.oas.models.security.OAuthFlow;
import io.swagger.v3.oas.models.security.OAuthFlows;
import io.swagger.v3.oas.models.security.Scopes;
import io.swagger.v3.oas.models.security.SecurityScheme;
import io.toro.gloop.api.rest.RestApi;
import io.toro.integrate.UrlMethods;
import io.toro.integrate.core.permissions.service.PermissionManager;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * The OpenAPI 3 security schemes of the server's APIs: OAuth2 with the password flow at this
 * server's {@code /oauth/token}, and HTTP basic when it is enabled.
 */
public class OpenApiSecuritySchemesProvider {

    private final PermissionManager permissionManager;
    private boolean basicAuthEnabled;

    public OpenApiSecuritySchemesProvider(final PermissionManager permissionManager) {
        this.permissionManager = permissionManager;
    }

    public void setBasicAuthEnabled(final boolean basicAuthEnabled) {
        this.basicAuthEnabled = basicAuthEnabled;
    }

    public Map<String, SecurityScheme> get(final HttpServletRequest request, final RestApi api) {
        // Insertion order keeps oauth2 ahead of basic in the result.
        final Map<String, SecurityScheme> schemes = new LinkedHashMap<>();
        // The token URL is the URL UrlMethods derives from the current request followed by
        // /oauth/token, and read is the only scope offered.
        schemes.put("oauth2", new SecurityScheme().type(SecurityScheme.Type.OAUTH2).flows(new OAuthFlows()
                .password(new OAuthFlow().tokenUrl(UrlMethods.constructUrl(request) + "/oauth/token")
                        .scopes(new Scopes().addString("read", "Use the APIs of this server")))));
        if (basicAuthEnabled) {
            schemes.put("basic", new SecurityScheme().type(SecurityScheme.Type.HTTP).scheme("basic"));
        }
        return schemes;
    }
}
