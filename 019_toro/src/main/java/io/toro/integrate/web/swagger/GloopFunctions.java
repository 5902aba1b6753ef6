/*
 * Converts Swagger 2 property definitions into gloop objects. PropertyToGloopObject picks a gloop
 * type from the property's class and recurses into array items and object members. It then copies
 * the shared attributes (name, required, null allowed, description, XML namespace) onto whatever
 * it built. The Swagger document is only used to check that a $ref target exists, and the
 * namespace prefixer turns that target's sanitised name into the model reference.
 */
package io.toro.integrate.web.swagger;

import com.google.common.base.Preconditions;

import io.swagger.models.Model;
import io.swagger.models.Swagger;
import io.swagger.models.properties.ArrayProperty;
import io.swagger.models.properties.BaseIntegerProperty;
import io.swagger.models.properties.BinaryProperty;
import io.swagger.models.properties.BooleanProperty;
import io.swagger.models.properties.ByteArrayProperty;
import io.swagger.models.properties.DateProperty;
import io.swagger.models.properties.DateTimeProperty;
import io.swagger.models.properties.DecimalProperty;
import io.swagger.models.properties.DoubleProperty;
import io.swagger.models.properties.FileProperty;
import io.swagger.models.properties.FloatProperty;
import io.swagger.models.properties.IntegerProperty;
import io.swagger.models.properties.LongProperty;
import io.swagger.models.properties.MapProperty;
import io.swagger.models.properties.ObjectProperty;
import io.swagger.models.properties.Property;
import io.swagger.models.properties.RefProperty;
import io.swagger.models.properties.StringProperty;
import io.toro.gloop.object.GloopObjectUtils;
import io.toro.gloop.object.property.GloopBoolean;
import io.toro.gloop.object.property.GloopByteArray;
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

import java.util.Map;
import java.util.function.Function;

/**
 * Conversions from Swagger 2 definitions to gloop objects.
 */
public final class GloopFunctions {

    private static final ESBLogger logger = new ESBLogger(GloopFunctions.class);

    private GloopFunctions() {
    }

    /**
     * A Swagger property as a gloop object of the same name: strings, numbers, booleans, dates and
     * bytes as the gloop type of that kind (with their limits), arrays as array objects, objects
     * and maps as models, and references as models referring to the prefixed definition.
     */
    public static final class PropertyToGloopObject implements Function<Property, GloopObject> {

        private final Swagger swagger;
        private final Prefixer<String> namespace;

        /**
         * swagger may be null, in which case every reference is treated as not found; namespace
         * must not be null.
         */
        public PropertyToGloopObject(final Swagger swagger, final Prefixer<String> namespace) {
            this.swagger = swagger;
            this.namespace = Preconditions.checkNotNull(namespace, "null namespace");
        }

        @Override
        public GloopObject apply(final Property property) {
            Preconditions.checkArgument(property != null, "property can't be null");
            final GloopObject result;
            // Order matters: LongProperty and IntegerProperty both extend BaseIntegerProperty, and
            // FloatProperty and DoubleProperty both extend DecimalProperty, so each subclass is
            // tested before its base class.
            if (property instanceof ArrayProperty) {
                final Property items = ((ArrayProperty) property).getItems();
                // The element type becomes the result itself with the array flag set, e.g. an
                // array of strings gives a GloopString marked as an array; an array without items
                // gives an array of generic objects.
                result = items == null ? new GloopObjectObject() : apply(items);
                result.setArray(true);
            } else if (property instanceof RefProperty) {
                // Whitespace is stripped, e.g. "Pet Owner" becomes "PetOwner"; that stripped name
                // is both the model's name and the key looked up in the definitions.
                final String ref = ((RefProperty) property).getSimpleRef().replaceAll("\\s", "");
                final GloopModel model = new GloopModel(ref);
                final Map<String, Model> definitions = swagger == null ? null : swagger.getDefinitions();
                // An unknown reference yields an open model and a warning instead of failing the
                // whole conversion.
                if (definitions == null || !definitions.containsKey(ref)) {
                    logger.warn("A property references " + ref + ", but it is not found, an empty model with "
                            + "allowExtraProperties = true will be used instead");
                    model.setAllowExtraProperties(true);
                } else {
                    model.setReference(namespace.apply(GloopObjectUtils.sanitiseObjectName(ref)));
                }
                result = model;
            } else if (property instanceof ObjectProperty) {
                final GloopModel model = new GloopModel();
                final Map<String, Property> properties = ((ObjectProperty) property).getProperties();
                // An object with no declared members is left open to any properties.
                if (properties == null || properties.isEmpty()) {
                    model.setAllowExtraProperties(true);
                } else {
                    for (final Map.Entry<String, Property> entry : properties.entrySet()) {
                        // Each member receives its map key as its name, which changes the Swagger
                        // property itself, so the recursive call names the gloop child after that
                        // key.
                        entry.getValue().setName(entry.getKey());
                        model.addChild(apply(entry.getValue()));
                    }
                }
                result = model;
            } else if (property instanceof MapProperty) {
                // The map's value type is dropped: every map becomes an open model.
                final GloopModel model = new GloopModel();
                model.setAllowExtraProperties(true);
                result = model;
            } else if (property instanceof LongProperty) {
                final GloopLong gloopLong = new GloopLong();
                final BaseIntegerProperty p = (BaseIntegerProperty) property;
                if (p.getMinimum() != null) {
                    // longValue truncates a fractional bound, e.g. a minimum of 1.9 gives 1.
                    gloopLong.setMin(p.getMinimum().longValue());
                }
                if (p.getMaximum() != null) {
                    gloopLong.setMax(p.getMaximum().longValue());
                }
                result = gloopLong;
            } else if (property instanceof IntegerProperty || property instanceof BaseIntegerProperty) {
                final GloopInteger gloopInteger = new GloopInteger();
                final BaseIntegerProperty p = (BaseIntegerProperty) property;
                if (p.getMinimum() != null) {
                    gloopInteger.setMin(p.getMinimum().intValue());
                }
                if (p.getMaximum() != null) {
                    gloopInteger.setMax(p.getMaximum().intValue());
                }
                result = gloopInteger;
            } else if (property instanceof FloatProperty) {
                final GloopFloat gloopFloat = new GloopFloat();
                final DecimalProperty p = (DecimalProperty) property;
                if (p.getMinimum() != null) {
                    gloopFloat.setMin(p.getMinimum().floatValue());
                }
                if (p.getMaximum() != null) {
                    gloopFloat.setMax(p.getMaximum().floatValue());
                }
                result = gloopFloat;
            } else if (property instanceof DoubleProperty || property instanceof DecimalProperty) {
                final GloopDouble gloopDouble = new GloopDouble();
                final DecimalProperty p = (DecimalProperty) property;
                if (p.getMinimum() != null) {
                    gloopDouble.setMin(p.getMinimum().doubleValue());
                }
                if (p.getMaximum() != null) {
                    gloopDouble.setMax(p.getMaximum().doubleValue());
                }
                result = gloopDouble;
            } else if (property instanceof BooleanProperty) {
                result = new GloopBoolean();
            } else if (property instanceof DateProperty || property instanceof DateTimeProperty) {
                result = new GloopDate();
            } else if (property instanceof ByteArrayProperty || property instanceof BinaryProperty
                    || property instanceof FileProperty) {
                // The name is passed to the constructor here and is set again below when present.
                result = new GloopByteArray(property.getName());
            } else if (property instanceof StringProperty) {
                final GloopString gloopString = new GloopString();
                final StringProperty p = (StringProperty) property;
                if (p.getMinLength() != null) {
                    gloopString.setMinLength(p.getMinLength());
                }
                if (p.getMaxLength() != null) {
                    gloopString.setMaxLength(p.getMaxLength());
                }
                if (p.getEnum() != null) {
                    // Each enum value becomes a choice, in listed order.
                    p.getEnum().forEach(gloopString::addChoice);
                }
                result = gloopString;
            } else {
                // Unknown kinds become a generic object with a warning rather than an exception.
                logger.warn("Don't know how to convert swagger property of type {}. Will use a gloop object instead",
                        property.getType());
                result = new GloopObjectObject();
            }
            // Set only when present, so an unnamed property keeps whatever name its constructor
            // gave it.
            if (property.getName() != null) {
                result.setName(property.getName());
            }
            result.setRequired(property.getRequired());
            // allowEmptyValue wins when set; otherwise null is allowed exactly when the property
            // is not required, e.g. an optional field accepts null and a required one does not.
            result.setAllowNull(property.getAllowEmptyValue() != null ? property.getAllowEmptyValue() : !property.getRequired());
            if (property.getDescription() != null) {
                result.setComments(property.getDescription());
            }
            if (property.getXml() != null && property.getXml().getNamespace() != null) {
                result.setNamespaceUri(property.getXml().getNamespace());
            }
            return result;
        }
    }
}
