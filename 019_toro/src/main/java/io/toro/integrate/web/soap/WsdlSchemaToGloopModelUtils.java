/*
 * Collects gloop models for a WSDL's local schemas into one SchemaToGloopModels built with the
 * given namespace prefixer. Each local schema's imports are walked depth-first, so an imported
 * schema is parsed before the schema that imports it.
 */
package io.toro.integrate.web.soap;

import com.predic8.schema.Schema;
import com.predic8.wsdl.Definitions;

import io.toro.integrate.common.Prefixer;
import io.toro.integrate.web.xsd.SchemaToGloopModels;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The gloop models of the XML schemas in a WSDL's types (and the schemas they import).
 */
public final class WsdlSchemaToGloopModelUtils {

    private WsdlSchemaToGloopModelUtils() {
    }

    public static SchemaToGloopModels getSchemaModels(final Definitions definitions, final Prefixer<String> namespace) {
        final SchemaToGloopModels models = new SchemaToGloopModels(namespace);
        for (final Schema schema : definitions.getLocalSchemas()) {
            importSchemas(schema, models);
        }
        return models;
    }

    private static void importSchemas(final Schema schema, final SchemaToGloopModels models) {
        importSchemas(schema, models, new HashSet<Schema>());
    }

    private static void importSchemas(final Schema schema, final SchemaToGloopModels models, final Set<Schema> visited) {
        // add returns false for a schema already seen on this walk, which stops an import cycle
        // such as A importing B importing A from recursing forever.
        if (!visited.add(schema)) {
            return;
        }
        for (final Schema imported : schema.getImportedSchemas()) {
            importSchemas(imported, models, visited);
        }
        // Runs only after the recursion over the imports returns, so imported schemas go into the
        // models first.
        models.parseSchema(Collections.singletonList(schema));
    }
}
