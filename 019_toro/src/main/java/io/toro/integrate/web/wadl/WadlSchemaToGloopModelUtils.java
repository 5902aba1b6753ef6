/*
 * Collects gloop models from the XML schemas in a WADL application's grammars. It walks each
 * schema's imports depth first and hands every schema to one SchemaToGloopModels, which keeps the
 * first object registered under each name. Imported schemas are parsed before the schema that
 * imports them, so their types claim those names first. An application with no grammars or schemas
 * yields empty models.
 */
package io.toro.integrate.web.wadl;

import com.predic8.schema.Schema;
import com.predic8.wadl.Application;

import io.toro.integrate.common.Prefixer;
import io.toro.integrate.web.xsd.SchemaToGloopModels;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * The gloop models of the XML schemas a WADL application's grammars include.
 */
public final class WadlSchemaToGloopModelUtils {

    private WadlSchemaToGloopModelUtils() {
    }

    public static SchemaToGloopModels getSchemaToModels(final Application application, final Prefixer<String> namespace) {
        final SchemaToGloopModels models = new SchemaToGloopModels(namespace);
        if (application.getGrammars() != null && application.getGrammars().getSchemas() != null) {
            for (final Schema schema : application.getGrammars().getSchemas()) {
                importSchemas(schema, models);
            }
        }
        return models;
    }

    private static void importSchemas(final Schema schema, final SchemaToGloopModels models) {
        // The visited set compares by identity and is new for each top-level schema, so a schema
        // shared by two top-level schemas is parsed again for each.
        importSchemas(schema, models, Collections.newSetFromMap(new IdentityHashMap<Schema, Boolean>()));
    }

    private static void importSchemas(final Schema schema, final SchemaToGloopModels models, final Set<Schema> visited) {
        // This stops import cycles. With A importing B and B importing A, A and B are marked, the
        // second visit to A returns at once, and then B is parsed, followed by A.
        if (!visited.add(schema)) {
            return;
        }
        for (final Schema imported : schema.getImportedSchemas()) {
            importSchemas(imported, models, visited);
        }
        models.parseSchema(Collections.singletonList(schema));
    }
}
