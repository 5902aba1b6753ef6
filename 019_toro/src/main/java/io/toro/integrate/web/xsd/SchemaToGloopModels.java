/*
 * Builds gloop objects from XML schemas and accumulates them by sanitised name across parseSchema
 * calls, until getGloopObjects takes a snapshot. Each schema contributes its named simple types,
 * then its complex types, then its top-level elements, and the first object under a name is kept.
 * Types in the XML Schema namespace map to built-in gloop types through builtIn. Any other type
 * becomes a reference model whose target is its local name passed through the namespace prefixer.
 */
package io.toro.integrate.web.xsd;

import com.predic8.schema.ComplexType;
import com.predic8.schema.Element;
import com.predic8.schema.ModelGroup;
import com.predic8.schema.Schema;
import com.predic8.schema.SchemaComponent;
import com.predic8.schema.SimpleType;
import com.predic8.schema.restriction.BaseRestriction;
import com.predic8.schema.restriction.facet.EnumerationFacet;

import groovy.xml.QName;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns XML schemas into gloop models: a model per named complex type (its elements, nested
 * groups and attributes as properties), a restricted string per named simple type (its
 * enumeration as choices), and a model per top-level element. A property of a named type refers
 * to the prefixed model of that type; built-in XML types become the gloop type of that kind.
 */
public final class SchemaToGloopModels {

    private static final String XSD = "http://www.w3.org/2001/XMLSchema";
    private final Prefixer<String> namespace;
    /**
     * Insertion-ordered, so getGloopObjects lists objects in the order they were parsed.
     */
    private final Map<String, GloopObject> objects = new LinkedHashMap<>();

    public SchemaToGloopModels(final Prefixer<String> namespace) {
        this.namespace = namespace;
    }

    public void parseSchema(final List<Schema> schemas) {
        for (final Schema schema : schemas) {
            for (final SimpleType simpleType : schema.getSimpleTypes()) {
                final GloopObject object = parseSimpleType(simpleType);
                object.setName(GloopObjectUtils.sanitiseObjectName(simpleType.getName()));
                object.setNamespaceUri(schema.getTargetNamespace());
                // putIfAbsent means a name already seen, in an earlier schema or in an imported
                // one parsed first, keeps its first object.
                objects.putIfAbsent(object.getName(), object);
            }
            for (final ComplexType complexType : schema.getComplexTypes()) {
                final GloopModel model = parseComplexType(complexType);
                model.setName(GloopObjectUtils.sanitiseObjectName(complexType.getName()));
                model.setNamespaceUri(schema.getTargetNamespace());
                objects.putIfAbsent(model.getName(), model);
            }
            for (final Element element : schema.getElements()) {
                final String name = GloopObjectUtils.sanitiseObjectName(element.getName());
                // An element named like a type already registered, such as element order next to
                // complexType order, leaves the type in place.
                if (objects.containsKey(name)) {
                    continue;
                }
                final GloopObject object = parseElement(element, null);
                // A top-level element is never an array, whatever maxOccurs parseElement saw.
                object.setArray(false);
                objects.put(name, object);
            }
        }
    }

    /**
     * The gloop object of an element: named by it, an array when it may occur more than once,
     * allowing null when it may be absent.
     *
     * @param parent the model the element belongs to, if any (its namespace is inherited)
     */
    public GloopObject parseElement(final Element element, final GloopModel parent) {
        GloopObject object;
        // Precedence is ref, then type, then an inline complex or simple type; an element with
        // none of these becomes an untyped object.
        if (element.getRef() != null) {
            // A ref takes both its property name and its reference target from the referenced
            // element's local name.
            object = createReferenceModel(element.getRef().getLocalPart(), element.getRef(), false);
        } else if (element.getType() != null) {
            object = ofType(element.getType());
        } else if (element.getEmbeddedType() instanceof ComplexType) {
            object = parseComplexType((ComplexType) element.getEmbeddedType());
        } else if (element.getEmbeddedType() instanceof SimpleType) {
            object = parseSimpleType((SimpleType) element.getEmbeddedType());
        } else {
            object = new GloopObjectObject();
        }
        if (element.getName() != null) {
            object.setName(GloopObjectUtils.sanitiseObjectName(element.getName()));
        }
        final String maxOccurs = element.getMaxOccurs();
        // "unbounded" or an integer above 1 makes an array: "3" gives true, while "1", a missing
        // value or non-numeric text gives false.
        object.setArray("unbounded".equals(maxOccurs) || isMoreThanOne(maxOccurs));
        // Null is allowed only when minOccurs is the literal "0"; a missing minOccurs, which XML
        // Schema defaults to 1, keeps the element required.
        object.setAllowNull("0".equals(element.getMinOccurs()));
        if (element.getNamespaceUri() != null) {
            object.setNamespaceUri(element.getNamespaceUri());
        }
        return object;
    }

    /**
     * A model referring to the prefixed model of the given type or element name.
     */
    public GloopModel createReferenceModel(final String name, final QName qname, final boolean array) {
        final GloopModel model = new GloopModel(GloopObjectUtils.sanitiseObjectName(name));
        // The property is named by name but points at qname's local part, so element customer of
        // type tns:Person becomes property customer referring to the prefixed Person.
        model.setReference(namespace.apply(GloopObjectUtils.sanitiseObjectName(qname.getLocalPart())));
        model.setArray(array);
        if (qname.getNamespaceURI() != null && !qname.getNamespaceURI().isEmpty()) {
            model.setNamespaceUri(qname.getNamespaceURI());
        }
        return model;
    }

    public List<GloopObject> getGloopObjects() {
        // This is a copy, so objects parsed later do not show up in a list already returned.
        return Collections.unmodifiableList(new ArrayList<>(objects.values()));
    }

    private GloopObject ofType(final QName type) {
        if (XSD.equals(type.getNamespaceURI())) {
            return builtIn(type.getLocalPart());
        }
        return createReferenceModel(type.getLocalPart(), type, false);
    }

    /**
     * Matches on local name only; XML types not listed here, such as string, token, anyURI or
     * duration, fall through to GloopString.
     */
    private static GloopObject builtIn(final String type) {
        switch (type) {
            case "int":
            case "integer":
            case "short":
            case "byte":
            case "unsignedShort":
            case "unsignedByte":
            case "positiveInteger":
            case "negativeInteger":
            case "nonNegativeInteger":
            case "nonPositiveInteger":
                return new GloopInteger();
            case "long":
            // unsignedInt maps to long because its maximum, 4294967295, does not fit in a Java
            // int.
            case "unsignedInt":
            case "unsignedLong":
                return new GloopLong();
            case "float":
                return new GloopFloat();
            case "double":
            case "decimal":
                return new GloopDouble();
            case "boolean":
                return new GloopBoolean();
            case "date":
            case "dateTime":
            case "time":
                return new GloopDate();
            case "base64Binary":
            case "hexBinary":
                return new GloopByteArray(type);
            case "anyType":
                return new GloopObjectObject();
            default:
                return new GloopString();
        }
    }

    private GloopModel parseComplexType(final ComplexType complexType) {
        final GloopModel model = new GloopModel();
        // Element particles become children before any attribute, so attributes follow elements in
        // the model.
        addParticles(model, complexType.getModel());
        if (complexType.getAttributes() != null) {
            for (final com.predic8.schema.Attribute attribute : complexType.getAttributes()) {
                final GloopObject property = attribute.getType() != null ? ofType(attribute.getType()) : new GloopString();
                // The @ prefix keeps an attribute apart from a child element of the same name.
                property.setName("@" + GloopObjectUtils.sanitiseObjectName(attribute.getName()));
                // Only use="required" makes an attribute mandatory; a missing use leaves it
                // nullable, which matches XML Schema's optional default.
                property.setAllowNull(!"required".equals(attribute.getUse()));
                model.addChild(property);
            }
        }
        return model;
    }

    private void addParticles(final GloopModel model, final SchemaComponent group) {
        // A null model, or one that is not a group (such as simple or complex content), adds no
        // children.
        if (!(group instanceof ModelGroup)) {
            return;
        }
        for (final SchemaComponent particle : ((ModelGroup) group).getParticles()) {
            if (particle instanceof Element) {
                model.addChild(parseElement((Element) particle, model));
            } else {
                // Nested groups, for example a choice inside a sequence, are flattened into the
                // same model; other particles fail the ModelGroup check on recursion and add
                // nothing.
                addParticles(model, particle);
            }
        }
    }

    private GloopObject parseSimpleType(final SimpleType simpleType) {
        final BaseRestriction restriction = simpleType.getRestriction();
        // A simple type without a restriction, such as a list or a union, becomes a plain string.
        if (restriction == null) {
            return new GloopString();
        }
        // The base is matched by local name alone, so a base that is another user-defined simple
        // type normally resolves to GloopString.
        final GloopObject object = restriction.getBase() == null ? new GloopString() : builtIn(restriction.getBase().getLocalPart());
        // Enumerations become choices only on strings; a restriction of xs:int keeps its
        // GloopInteger and drops the values.
        if (object instanceof GloopString && restriction.getEnumerationFacets() != null) {
            for (final EnumerationFacet facet : restriction.getEnumerationFacets()) {
                ((GloopString) object).addChoice(facet.getValue());
            }
        }
        return object;
    }

    private static boolean isMoreThanOne(final String maxOccurs) {
        if (maxOccurs == null) {
            return false;
        }
        try {
            // Whitespace is trimmed, so " 5 " counts. A value beyond int range throws
            // NumberFormatException and is treated as not more than one.
            return Integer.parseInt(maxOccurs.trim()) > 1;
        } catch (final NumberFormatException e) {
            return false;
        }
    }
}
