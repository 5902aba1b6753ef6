/*
 * Turns a Solr index schema into a gloop model named after the schema. The model gets one child
 * property per field whose name does not start with an underscore. apply walks the schema's field
 * map and asks ofType for a property object chosen from the Java class name of the field's type.
 * It then sets the property's name and its array, required and allow-null flags from the
 * SchemaField. Properties are added in the iteration order of the map that getFields returns.
 */
package io.toro.integrate.coder.development.impl.gloop.command.solr;

import io.toro.gloop.object.property.GloopBoolean;
import io.toro.gloop.object.property.GloopByteArray;
import io.toro.gloop.object.property.GloopDate;
import io.toro.gloop.object.property.GloopDouble;
import io.toro.gloop.object.property.GloopFloat;
import io.toro.gloop.object.property.GloopInteger;
import io.toro.gloop.object.property.GloopLong;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.object.property.GloopString;

import java.util.Map;
import java.util.function.Function;

import org.apache.solr.schema.FieldType;
import org.apache.solr.schema.IndexSchema;
import org.apache.solr.schema.SchemaField;

/**
 * A Solr index schema as a gloop model: a property per field (internal fields, whose names start
 * with {@code _}, left out), typed by the field type, an array for multi-valued fields, required
 * for required fields.
 */
public final class IndexSchemaToGloopModel implements Function<IndexSchema, GloopObject> {

    @Override
    public GloopObject apply(final IndexSchema schema) {
        final GloopModel model = new GloopModel(schema.getSchemaName());
        for (final Map.Entry<String, SchemaField> entry : schema.getFields().entrySet()) {
            // A field whose name starts with an underscore is skipped, and no property is added
            // for it.
            if (entry.getKey().startsWith("_")) {
                continue;
            }
            final SchemaField field = entry.getValue();
            final GloopObject property = ofType(field.getType());
            property.setName(entry.getKey());
            property.setArray(field.multiValued());
            property.setRequired(field.isRequired());
            // Null is allowed exactly when the field is not required, so the required and
            // allow-null flags are always opposite.
            property.setAllowNull(!field.isRequired());
            model.addChild(property);
        }
        return model;
    }

    /**
     * Checks substrings of the type's simple class name in this fixed order, and the first hit
     * wins. For example, "TrieDoubleField" has no "Int", "Long" or "Float", so it becomes a
     * GloopDouble. A name matching none of the checks, such as "TextField", becomes a GloopString.
     * Because "Int" is tested first, a name containing both "Int" and "Long" gives an integer.
     */
    private static GloopObject ofType(final FieldType type) {
        final String name = type.getClass().getSimpleName();
        if (name.contains("Int")) {
            return new GloopInteger();
        }
        if (name.contains("Long")) {
            return new GloopLong();
        }
        if (name.contains("Float")) {
            return new GloopFloat();
        }
        if (name.contains("Double")) {
            return new GloopDouble();
        }
        if (name.contains("Bool")) {
            return new GloopBoolean();
        }
        if (name.contains("Date")) {
            return new GloopDate();
        }
        if (name.contains("Binary")) {
            // The byte-array property is the only one built with the type's class name as an
            // argument.
            return new GloopByteArray(name);
        }
        return new GloopString();
    }
}
