/*
 * Base command that fetches an OpenAPI document from a URI and converts its component schemas to
 * gloop models. getSpecificationFrom loads and parses the document, giving empty on a read or
 * parse failure. getModelFunction returns the conversion that runs on the parsed document.
 * getZipEntryNames lists the file names the document may have inside a zip.
 */
package io.toro.integrate.coder.development.impl.gloop.command.openapi;

import io.swagger.v3.core.util.Json;
import io.swagger.v3.core.util.Yaml;
import io.swagger.v3.oas.models.OpenAPI;
import io.swagger.v3.oas.models.media.Schema;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;
import io.toro.integrate.coder.development.impl.gloop.command.BaseApiSpecToGloopCommand;
import io.toro.integrate.common.Prefixer;
import io.toro.integrate.web.openapi.SchemaToGloopObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads an OpenAPI 3 document (JSON or YAML) and makes a gloop model of each of its component
 * schemas; subclasses say which services it becomes.
 */
public abstract class OpenApiToGloopServiceCommand extends BaseApiSpecToGloopCommand<OpenAPI> {

    private static final Logger LOG = LoggerFactory.getLogger(OpenApiToGloopServiceCommand.class);

    protected OpenApiToGloopServiceCommand(final String commandName) {
        super(commandName);
    }

    @Override
    protected Optional<OpenAPI> getSpecificationFrom(final URI uri) {
        // The whole stream is read as UTF-8 and trimmed, so leading whitespace doesn't hide an
        // opening brace.
        try (InputStream in = uri.toURL().openStream()) {
            final String text = IOUtils.toString(in, StandardCharsets.UTF_8).trim();
            // Text beginning with "{" goes to the JSON mapper; anything else goes to the YAML
            // mapper.
            final OpenAPI openAPI = text.startsWith("{")
                    ? Json.mapper().readValue(text, OpenAPI.class)
                    : Yaml.mapper().readValue(text, OpenAPI.class);
            return Optional.ofNullable(openAPI);
        } catch (final IOException e) {
            LOG.warn("Unable to read an OpenAPI document from {}", uri, e);
            return Optional.empty();
        }
    }

    @Override
    protected Function<OpenAPI, List<GloopObject>> getModelFunction(final HttpServletRequest request,
                                                                    final Prefixer<String> namespace) {
        return openAPI -> {
            final List<GloopObject> models = new ArrayList<>();
            // Without components or without schemas, the result is an empty, modifiable list.
            if (openAPI.getComponents() == null || openAPI.getComponents().getSchemas() == null) {
                return models;
            }
            // One converter per document, given the whole OpenAPI object and the namespace
            // prefixer.
            final SchemaToGloopObject schemaToGloopObject = new SchemaToGloopObject(openAPI, namespace);
            for (final Map.Entry<String, Schema> schema : openAPI.getComponents().getSchemas().entrySet()) {
                final GloopObject object = schemaToGloopObject.apply(schema.getValue());
                // Whitespace is removed from the component key, so "Order Item" becomes
                // "OrderItem". A top-level component is a single object, so its array flag is
                // cleared.
                object.setName(schema.getKey().replaceAll("\\s", ""));
                object.setArray(false);
                // Components that convert to anything other than a GloopModel are dropped.
                if (object instanceof GloopModel) {
                    models.add(object);
                }
            }
            return models;
        };
    }

    @Override
    protected List<String> getZipEntryNames() {
        return Arrays.asList("openapi.json", "openapi.yaml", "openapi.yml");
    }
}
