/*
 * Handles the "genModelsFromXmlSchema" command by parsing an XML schema from a URI and converting
 * it, with every schema it imports, into Gloop models. All models go through one
 * SchemaToGloopModels instance built with the request's namespace prefixer. No services are
 * produced, and schema.xsd and schema.xml are the entry names this command offers the base class.
 */
package io.toro.integrate.coder.development.impl.gloop.command.xml;

import com.predic8.schema.Schema;
import com.predic8.schema.SchemaParser;

import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.service.GloopService;
import io.toro.integrate.coder.development.impl.gloop.command.BaseApiSpecToGloopCommand;
import io.toro.integrate.common.Prefixer;
import io.toro.integrate.gloop.http.Trackable;
import io.toro.integrate.web.xsd.SchemaToGloopModels;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;

@Component
public class XSDToGloopModelsCommand extends BaseApiSpecToGloopCommand<Schema> {

    public XSDToGloopModelsCommand() {
        super("genModelsFromXmlSchema");
    }

    @Override
    protected Optional<Schema> getSpecificationFrom(URI uri) {
        Schema schema = new SchemaParser().parse(uri.toString());
        return Optional.of(schema);
    }

    @Override
    protected Function<Schema, List<GloopObject>> getModelFunction(HttpServletRequest request, Prefixer<String> namespace) {
        return schema -> getSchemaToModels(schema, namespace).getGloopObjects();
    }

    @Override
    protected Function<Schema, List<GloopService>> getServiceFunction(HttpServletRequest request, Prefixer<String> namespace, Trackable trackable) {
        // Only models come from a schema, so the service function yields an empty list for any
        // input.
        return schema -> Collections.emptyList();
    }

    private SchemaToGloopModels getSchemaToModels(Schema schema, Prefixer<String> namespace) {
        // One converter accumulates models from the root schema and all of its imports, so
        // getGloopObjects returns them together.
        SchemaToGloopModels schemaToGloopModels = new SchemaToGloopModels(namespace);
        importFromSchemas(schema, schemaToGloopModels);
        return schemaToGloopModels;
    }

    /**
     * Walks imports depth first and parses each schema after its own imports; if A imports B and B
     * imports C, the parse order is C, B, then A.
     */
    private void importFromSchemas(Schema schema, SchemaToGloopModels schemaToGloopModels) {
        List<Schema> importedSchemas = schema.getImportedSchemas();
        for (Schema schemaToImport : importedSchemas) {
            importFromSchemas(schemaToImport, schemaToGloopModels);
        }
        schemaToGloopModels.parseSchema(Collections.singletonList(schema));
    }

    @Override
    protected List<String> getZipEntryNames() {
        // Both names are returned, in this order.
        return Arrays.asList("schema.xsd", "schema.xml");
    }
}
