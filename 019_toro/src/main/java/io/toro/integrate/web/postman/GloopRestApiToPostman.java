/*
 * Turns a gloop REST API into a Postman collection. apply picks one Auth from the security
 * definitions given at construction and hands it, with the host, to a PathToPostmanItems
 * converter. It gathers that converter's items for each path in order and puts the same Auth on
 * the collection itself. An OAuth2 definition with a token URL wins over a basic one, and with
 * neither the collection's auth is null.
 */
package io.toro.integrate.web.postman;

import io.swagger.models.auth.BasicAuthDefinition;
import io.swagger.models.auth.OAuth2Definition;
import io.swagger.models.auth.SecuritySchemeDefinition;
import io.toro.gloop.api.rest.Path;
import io.toro.gloop.api.rest.RestApi;
import io.toro.integrate.core.postman.Auth;
import io.toro.integrate.core.postman.Item;
import io.toro.integrate.core.postman.PostmanCollection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * A gloop REST API as a Postman collection: an item per mapped operation of each path, all
 * authenticated the way the API's security definitions say (OAuth2 password flow first, else
 * basic).
 */
public final class GloopRestApiToPostman implements Function<RestApi, PostmanCollection> {

    private final String host;
    private final Map<String, SecuritySchemeDefinition> securityDefinitions;

    public GloopRestApiToPostman(final String host, final Map<String, SecuritySchemeDefinition> securityDefinitions) {
        this.host = host;
        // A null map becomes an empty one, so auth() can iterate without a check; a non-null map
        // is kept as given.
        this.securityDefinitions = securityDefinitions == null ? Collections.emptyMap() : securityDefinitions;
    }

    @Override
    public PostmanCollection apply(final RestApi api) {
        // Computed once per call and shared by every item and by the collection, so all of them
        // describe the same scheme.
        final Auth auth = auth();
        final PostmanFunctions.PathToPostmanItems toItems = new PostmanFunctions.PathToPostmanItems(api, host, auth);
        final List<Item> items = new ArrayList<>();
        for (final Path path : api.getPaths()) {
            items.addAll(toItems.apply(path));
        }
        return PostmanCollection.builder().name(api.getName()).item(items).auth(auth).build();
    }

    /**
     * Two passes rather than one, so an OAuth2 definition anywhere in the map outranks a basic one
     * that comes earlier in iteration order; within a pass, the map's iteration order decides
     * which definition is used.
     */
    private Auth auth() {
        for (final SecuritySchemeDefinition definition : securityDefinitions.values()) {
            // An OAuth2 definition whose token URL is null is skipped here and can only fall
            // through to basic or to null.
            if (definition instanceof OAuth2Definition && ((OAuth2Definition) definition).getTokenUrl() != null) {
                return Auth.builder().type("oauth2")
                        .setting("accessTokenUrl", ((OAuth2Definition) definition).getTokenUrl())
                        .setting("grant_type", "password_credentials")
                        .setting("clientId", "esb")
                        .setting("addTokenTo", "header")
                        .build();
            }
        }
        for (final SecuritySchemeDefinition definition : securityDefinitions.values()) {
            if (definition instanceof BasicAuthDefinition) {
                return Auth.builder().type("basic").build();
            }
        }
        // Null when nothing qualifies, e.g. for an empty map or one holding neither OAuth2 nor
        // basic definitions.
        return null;
    }
}
