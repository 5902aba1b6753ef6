/*
 * Converts an OpenAPI 3 schema into a gloop object, recursing through references, array items,
 * allOf parts and object properties. Component references are resolved against the document given
 * at construction. Non-scalar components become models that point at the namespaced model of that
 * name instead of being expanded. After the kind-specific branch, the schema's own name,
 * description, nullable flag and XML namespace are applied to whatever was built.
 */
package io.toro.integrate.web.openapi;

import io.swagger.v3.core.util.RefUtils;
import io.swagger.v3.oas.models.OpenAPI;
import io.swagger.v3.oas.models.media.ArraySchema;
import io.swagger.v3.oas.models.media.ComposedSchema;
import io.swagger.v3.oas.models.media.Schema;
import io.toro.gloop.object.GloopObjectUtils;
import io.toro.gloop.object.property.GloopBoolean;
import io.toro.gloop.object.property.GloopDate;
import io.toro.gloop.object.property.GloopDouble;
import io.toro.gloop.object.property.GloopFloat;
import io.toro.gloop.object.property.GloopInteger;
import io.toro.gloop.object.property.GloopLong;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.object.property.GloopObjectObject;
import io.toro.gloop.object.property.GloopString;
import io.toro.integrate.common.Prefixer;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.gloop.http.MultipartFile;

import java.util.Map;
import java.util.function.Function;

/**
 * An OpenAPI 3 schema as a gloop object: references as models referring to the prefixed model of
 * that component, objects and maps as models, arrays as array objects of their items, binary
 * strings as file models, and the other scalar types as the gloop type of that kind.
 */
public final class SchemaToGloopObject implements Function<Schema, GloopObject> {

    private static final ESBLogger logger = new ESBLogger(SchemaToGloopObject.class);
    private final OpenAPI openAPI;
    /**
     * Turns a sanitised component name into the reference stored on referring models.
     */
    private final Prefixer<String> namespace;

    public SchemaToGloopObject(final OpenAPI openAPI, final Prefixer<String> namespace) {
        this.openAPI = openAPI;
        this.namespace = namespace;
    }

    @Override
    @SuppressWarnings("unchecked")
    public GloopObject apply(final Schema schema) {
        // A missing schema, such as absent array items or a body with no schema, becomes a model
        // that accepts any properties.
        if (schema == null) {
            final GloopModel model = new GloopModel();
            model.setAllowExtraProperties(true);
            return model;
        }
        final GloopObject result;
        if (schema.get$ref() != null) {
            // Whitespace is stripped from the simple name before the lookup, so a reference to Pet
            // Owner looks up PetOwner.
            final String ref = ((String) RefUtils.extractSimpleName(schema.get$ref()).getLeft()).replaceAll("\\s", "");
            final Map<String, Schema> schemas = openAPI.getComponents() == null ? null : openAPI.getComponents().getSchemas();
            final Schema target = schemas == null ? null : schemas.get(ref);
            // An unresolved reference doesn't fail the conversion. It logs a warning and yields an
            // open model built from the reference name.
            if (target == null) {
                logger.warn("A schema references {}, but it is not found, an empty model with allowExtraProperties"
                        + " = true will be used instead", ref);
                final GloopModel model = new GloopModel(ref);
                model.setAllowExtraProperties(true);
                result = model;
            } else if (isScalar(target)) {
                // A scalar component, e.g. a string enum, is converted inline and renamed after
                // the component instead of being referenced.
                result = apply(target);
                result.setName(ref);
            } else {
                // Other components are referenced by their namespaced, sanitised name instead of
                // being expanded, so a recursive schema doesn't recurse here. An array component
                // sets the array flag on the referring model.
                final GloopModel model = new GloopModel(ref);
                model.setReference(namespace.apply(GloopObjectUtils.sanitiseObjectName(ref)));
                model.setArray(target instanceof ArraySchema);
                result = model;
            }
        } else if (schema instanceof ArraySchema) {
            // The items' conversion is reused with its array flag set, so an array of integers
            // becomes an integer object marked as an array.
            result = apply(((ArraySchema) schema).getItems());
            result.setArray(true);
        } else if (schema instanceof ComposedSchema) {
            final GloopModel model = new GloopModel();
            final ComposedSchema composed = (ComposedSchema) schema;
            if (composed.getAllOf() != null) {
                // allOf parts are merged into one model through addAll, in their listed order.
                for (final Schema part : composed.getAllOf()) {
                    addAll(model, apply(part));
                }
            }
            // oneOf and anyOf alternatives aren't converted, and the model just accepts extra
            // properties.
            if (composed.getOneOf() != null || composed.getAnyOf() != null) {
                model.setAllowExtraProperties(true);
            }
            result = model;
        } else if ("object".equals(schema.getType()) || schema.getProperties() != null || schema.getType() == null) {
            final GloopModel model = new GloopModel();
            final Map<String, Schema> properties = schema.getProperties();
            // This branch also takes untyped schemas and schemas that have properties under
            // another type. The model accepts extra properties when it declares no properties or
            // sets additionalProperties at all.
            if (properties == null || properties.isEmpty() || schema.getAdditionalProperties() != null) {
                model.setAllowExtraProperties(true);
            }
            if (properties != null) {
                for (final Map.Entry<String, Schema> property : properties.entrySet()) {
                    final GloopObject child = apply(property.getValue());
                    // The property key replaces any name the child set during its own conversion,
                    // and required comes from the parent's required list.
                    child.setName(property.getKey());
                    child.setRequired(schema.getRequired() != null && schema.getRequired().contains(property.getKey()));
                    model.addChild(child);
                }
            }
            result = model;
        } else if ("integer".equals(schema.getType())) {
            // Only int64 gives a long, while int32 or no format gives an integer.
            if ("int64".equals(schema.getFormat())) {
                final GloopLong gloopLong = new GloopLong();
                if (schema.getMinimum() != null) {
                    // Bounds are BigDecimal values narrowed with longValue or intValue, which drop
                    // any fraction, e.g. a minimum of 1.5 becomes 1.
                    gloopLong.setMin(schema.getMinimum().longValue());
                }
                if (schema.getMaximum() != null) {
                    gloopLong.setMax(schema.getMaximum().longValue());
                }
                result = gloopLong;
            } else {
                final GloopInteger gloopInteger = new GloopInteger();
                if (schema.getMinimum() != null) {
                    gloopInteger.setMin(schema.getMinimum().intValue());
                }
                if (schema.getMaximum() != null) {
                    gloopInteger.setMax(schema.getMaximum().intValue());
                }
                result = gloopInteger;
            }
        } else if ("number".equals(schema.getType())) {
            // Only float gives a float, while double or no format gives a double.
            if ("float".equals(schema.getFormat())) {
                final GloopFloat gloopFloat = new GloopFloat();
                if (schema.getMinimum() != null) {
                    gloopFloat.setMin(schema.getMinimum().floatValue());
                }
                if (schema.getMaximum() != null) {
                    gloopFloat.setMax(schema.getMaximum().floatValue());
                }
                result = gloopFloat;
            } else {
                final GloopDouble gloopDouble = new GloopDouble();
                if (schema.getMinimum() != null) {
                    gloopDouble.setMin(schema.getMinimum().doubleValue());
                }
                if (schema.getMaximum() != null) {
                    gloopDouble.setMax(schema.getMaximum().doubleValue());
                }
                result = gloopDouble;
            }
        } else if ("boolean".equals(schema.getType())) {
            result = new GloopBoolean();
        } else if ("string".equals(schema.getType())) {
            // date and date-time both become a gloop date, and binary becomes a MultipartFile
            // model.
            if ("date".equals(schema.getFormat()) || "date-time".equals(schema.getFormat())) {
                result = new GloopDate();
            } else if ("binary".equals(schema.getFormat())) {
                result = MultipartFile.createModel();
            } else {
                final GloopString gloopString = new GloopString();
                if (schema.getMinLength() != null) {
                    gloopString.setMinLength(schema.getMinLength());
                }
                if (schema.getMaxLength() != null) {
                    gloopString.setMaxLength(schema.getMaxLength());
                }
                if (schema.getEnum() != null) {
                    for (final Object choice : schema.getEnum()) {
                        // Enum values are stored as text through String.valueOf, so an entry 3
                        // becomes the choice "3".
                        gloopString.addChoice(String.valueOf(choice));
                    }
                }
                result = gloopString;
            }
        } else {
            // Unknown types are logged and fall back to a generic gloop object instead of failing.
            logger.warn("Don't know how to convert a schema of type {}. Will use a gloop object instead", schema.getType());
            result = new GloopObjectObject();
        }
        // These steps run after every branch, so a referencing schema's own name or description
        // overrides what the reference branch set.
        if (schema.getName() != null) {
            result.setName(schema.getName());
        }
        if (schema.getDescription() != null) {
            result.setComments(schema.getDescription());
        }
        // Nullable is copied only when the schema states it, and otherwise the gloop default
        // stays.
        if (schema.getNullable() != null) {
            result.setAllowNull(schema.getNullable());
        }
        if (schema.getXml() != null && schema.getXml().getNamespace() != null) {
            result.setNamespaceUri(schema.getXml().getNamespace());
        }
        return result;
    }

    private static boolean isScalar(final Schema<?> schema) {
        // A schema counts as scalar when it has a type other than object and is not a reference,
        // an array, a composition or a holder of properties.
        return schema.get$ref() == null && !(schema instanceof ArraySchema) && !(schema instanceof ComposedSchema)
                && schema.getType() != null && !"object".equals(schema.getType()) && schema.getProperties() == null;
    }

    private static void addAll(final GloopModel model, final GloopObject part) {
        // A part model with no reference contributes its children directly.
        if (part instanceof GloopModel && ((GloopModel) part).getReference() == null) {
            model.addChildren(((GloopModel) part).getGloopProperties());
        } else if (part instanceof GloopModel && model.getReference() == null && model.getGloopProperties().isEmpty()) {
            // A referencing part becomes the merged model's own reference only while that model is
            // still empty and unreferenced. So allOf of Pet then an inline object gives a model
            // referring to Pet plus the inline properties, while the reverse order adds Pet as a
            // child.
            model.setReference(((GloopModel) part).getReference());
        } else {
            // Scalars and any other parts are added as single children under the name their
            // conversion gave them.
            model.addChild(part);
        }
    }
}
