/*
 * Converts a gloop model to a Solr IndexSchema by writing schema.xml text and, when needed,
 * enumsConfig.xml, then parsing both through RawSchemaToIndexSchema. apply walks the top-level
 * properties. addField recurses into nested models and appends field and enum XML to two shared
 * builders. enumNames reads the enum names back from that XML, so one enum field type is declared
 * per enum.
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
import io.toro.integrate.core.solr.util.RawSchema;
import io.toro.integrate.core.solr.util.RawSchemaToIndexSchema;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.apache.solr.schema.IndexSchema;
import org.springframework.web.util.HtmlUtils;

/**
 * A gloop model as a Solr index schema ({@code schema.xml}): a stored, indexed field per property
 * (nested model properties as {@code parent.child}), multi-valued for arrays, typed by the gloop
 * type; strings with choices become enum fields, whose values go to
 * {@value #ENUM_CONFIG_FILE_NAME}. Both files can be read back from the schema's resource loader.
 */
public final class GloopModelToIndexSchema implements Function<GloopModel, IndexSchema> {

    /**
     * Used both as the resources key and as the enumsConfig attribute of each enum fieldType, so
     * the two must match.
     */
    public static final String ENUM_CONFIG_FILE_NAME = "enumsConfig.xml";
    /**
     * Resource key of the schema text and the name RawSchema is given, so the parser finds the
     * schema among the resources.
     */
    static final String SCHEMA_FILE_NAME = "schema.xml";

    @Override
    public IndexSchema apply(final GloopModel model) {
        final StringBuilder fields = new StringBuilder();
        final StringBuilder enums = new StringBuilder();
        boolean hasId = false;
        for (final GloopObject property : model.getGloopProperties()) {
            // A uniqueKey is declared only for a top-level, single-valued, non-model property
            // named "id"; a nested "address.id" or an array id doesn't count.
            hasId |= "id".equals(property.getName()) && !property.isArray() && !(property instanceof GloopModel);
            addField(fields, enums, "", property);
        }
        // A model without a name gives the schema name "schema"; the name is escaped for the XML
        // attribute.
        final String name = model.getName() == null ? "schema" : model.getName();
        // _version_ is always declared first, the fields follow, and the fixed field types come
        // after; addField may refer to any of these types.
        final StringBuilder schema = new StringBuilder()
                .append("<schema name=\"").append(HtmlUtils.htmlEscape(name, StandardCharsets.UTF_8.name())).append("\" version=\"1.6\">\n")
                .append("  <field name=\"_version_\" type=\"long\" indexed=\"true\" stored=\"true\"/>\n")
                .append(fields)
                .append(hasId ? "  <uniqueKey>id</uniqueKey>\n" : "")
                .append("  <fieldType name=\"string\" class=\"solr.StrField\" sortMissingLast=\"true\"/>\n")
                .append("  <fieldType name=\"boolean\" class=\"solr.BoolField\"/>\n")
                .append("  <fieldType name=\"int\" class=\"solr.TrieIntField\" precisionStep=\"0\"/>\n")
                .append("  <fieldType name=\"long\" class=\"solr.TrieLongField\" precisionStep=\"0\"/>\n")
                .append("  <fieldType name=\"float\" class=\"solr.TrieFloatField\" precisionStep=\"0\"/>\n")
                .append("  <fieldType name=\"double\" class=\"solr.TrieDoubleField\" precisionStep=\"0\"/>\n")
                .append("  <fieldType name=\"date\" class=\"solr.TrieDateField\" precisionStep=\"0\"/>\n")
                .append("  <fieldType name=\"binary\" class=\"solr.BinaryField\"/>\n");
        final Map<String, byte[]> resources = new HashMap<>();
        // The enum config and the enum field types are written only when at least one string
        // property has choices; otherwise the resources hold schema.xml alone.
        if (enums.length() > 0) {
            resources.put(ENUM_CONFIG_FILE_NAME, ("<?xml version=\"1.0\" ?>\n<enumsConfig>\n" + enums + "</enumsConfig>\n")
                    .getBytes(StandardCharsets.UTF_8));
            // One fieldType per enum, named "enum_" plus the enum name, matching the type addField
            // gave the field.
            for (final String enumName : enumNames(enums)) {
                schema.append("  <fieldType name=\"enum_").append(enumName).append("\" class=\"solr.EnumField\" enumsConfig=\"")
                        .append(ENUM_CONFIG_FILE_NAME).append("\" enumName=\"").append(enumName).append("\"/>\n");
            }
        }
        schema.append("</schema>\n");
        resources.put(SCHEMA_FILE_NAME, schema.toString().getBytes(StandardCharsets.UTF_8));
        return new RawSchemaToIndexSchema().apply(new RawSchema(SCHEMA_FILE_NAME, resources));
    }

    private static void addField(final StringBuilder fields, final StringBuilder enums, final String prefix,
                                 final GloopObject property) {
        // fieldName carries the dotted path: model "address" with property "city" gives
        // "address.city", and deeper nesting gives "a.b.c".
        final String fieldName = prefix + property.getName();
        // A model becomes no field itself, only its leaf properties. The model's own array flag
        // isn't applied, so its children are multiValued only when they are arrays themselves.
        if (property instanceof GloopModel) {
            for (final GloopObject child : ((GloopModel) property).getGloopProperties()) {
                addField(fields, enums, fieldName + ".", child);
            }
            return;
        }
        // Any type not matched below, and strings without choices, stay "string".
        String type = "string";
        if (property instanceof GloopInteger) {
            type = "int";
        } else if (property instanceof GloopLong) {
            type = "long";
        } else if (property instanceof GloopFloat) {
            type = "float";
        } else if (property instanceof GloopDouble) {
            type = "double";
        } else if (property instanceof GloopBoolean) {
            type = "boolean";
        } else if (property instanceof GloopDate) {
            type = "date";
        } else if (property instanceof GloopByteArray) {
            type = "binary";
        } else if (property instanceof GloopString) {
            final List<String> choices = ((GloopString) property).getChoices();
            if (choices != null && !choices.isEmpty()) {
                // Characters outside A-Z, a-z, 0-9 and _ become underscores: "address.state" gives
                // "address_state" and the type "enum_address_state". The enum name therefore needs
                // no escaping in attributes.
                final String enumName = fieldName.replaceAll("[^A-Za-z0-9_]", "_");
                enums.append("  <enum name=\"").append(enumName).append("\">\n");
                for (final String choice : choices) {
                    // Choices are escaped and written in list order.
                    enums.append("    <value>").append(HtmlUtils.htmlEscape(choice, StandardCharsets.UTF_8.name())).append("</value>\n");
                }
                enums.append("  </enum>\n");
                type = "enum_" + enumName;
            }
        }
        fields.append("  <field name=\"").append(HtmlUtils.htmlEscape(fieldName, StandardCharsets.UTF_8.name())).append("\" type=\"").append(type)
                .append("\" indexed=\"").append(!"binary".equals(type)).append("\" stored=\"true\"")
                .append(property.isArray() ? " multiValued=\"true\"" : "").append("/>\n");
    }

    /**
     * Recovers the enum names from the opening tags addField wrote, in the order written. The
     * pattern always matches them, because the names hold only letters, digits and underscores.
     */
    private static List<String> enumNames(final StringBuilder enums) {
        final List<String> names = new java.util.ArrayList<>();
        final java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("<enum name=\"([^\"]+)\">").matcher(enums);
        while (matcher.find()) {
            names.add(matcher.group(1));
        }
        return names;
    }
}
