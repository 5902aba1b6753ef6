// Stand-in for io.toro.gloop.object.GloopObjectUtils of the maker's gloop library (not served):
// turns gloop properties into plain data and JSON/XML/YAML text and back, writes a property's
// definition (the saved .model form), and makes names safe for gloop.
package io.toro.gloop.object;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLMapper;

import io.toro.gloop.object.property.GloopBoolean;
import io.toro.gloop.object.property.GloopDate;
import io.toro.gloop.object.property.GloopDouble;
import io.toro.gloop.object.property.GloopLong;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopNumber;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.object.property.GloopObjectObject;
import io.toro.gloop.object.property.GloopString;

import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class GloopObjectUtils {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final XmlMapper XML = new XmlMapper();
    private static final YAMLMapper YAML = new YAMLMapper();

    private GloopObjectUtils() {
    }

    /** A deep copy of the property. */
    public static GloopObject copyOf(GloopObject object) {
        try {
            return (GloopObject) object.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A name usable as a gloop property or model name: letters, digits and '_' (not starting with a digit). */
    public static String sanitiseObjectName(String name) {
        if (name == null || name.isEmpty()) {
            return "_";
        }
        StringBuilder safe = new StringBuilder();
        for (char c : name.toCharArray()) {
            safe.append(Character.isLetterOrDigit(c) || c == '_' ? c : '_');
        }
        if (Character.isDigit(safe.charAt(0))) {
            safe.insert(0, '_');
        }
        return safe.toString();
    }

    /** The property's value as plain data (maps by alias, lists, strings, numbers…). */
    public static Object toPlain(GloopObject object) {
        Object value = object.getValue();
        if (object instanceof GloopModel && !object.isArray()) {
            return modelToMap((GloopModel) object);
        }
        if (value instanceof List) {
            List<Object> plain = new ArrayList<>();
            for (Object item : (List<?>) value) {
                plain.add(item instanceof GloopModel ? modelToMap((GloopModel) item) : item);
            }
            return plain;
        }
        return value;
    }

    private static Map<String, Object> modelToMap(GloopModel model) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (GloopObject property : model.getGloopProperties()) {
            Object plain = toPlain(property);
            if (plain != null) {
                map.put(property.getAlias(), plain);
            }
        }
        return map;
    }

    public static String writeJson(GloopObject object, boolean pretty, boolean root) {
        Object plain = toPlain(object);
        if (root && !(object instanceof GloopModel && !object.isArray())) {
            Map<String, Object> wrapped = new LinkedHashMap<>();
            wrapped.put(object.getAlias(), plain);
            plain = wrapped;
        }
        try {
            return (pretty ? JSON.writerWithDefaultPrettyPrinter() : JSON.writer()).writeValueAsString(plain);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String writeXml(GloopObject object, boolean pretty) {
        try {
            return (pretty ? XML.writerWithDefaultPrettyPrinter() : XML.writer())
                    .withRootName(object.getAlias() == null ? "root" : object.getAlias()).writeValueAsString(toPlain(object));
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String writeYaml(GloopObject object) {
        try {
            return YAML.writeValueAsString(toPlain(object));
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The definition of a property (type, name, flags, children) as JSON: the saved form of a model. */
    public static String writeDefinition(GloopObject object) {
        try {
            return JSON.writer().with(SerializationFeature.INDENT_OUTPUT).writeValueAsString(definition(object));
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Map<String, Object> definition(GloopObject object) {
        Map<String, Object> definition = new LinkedHashMap<>();
        definition.put("type", object.getClass().getSimpleName());
        definition.put("name", object.getName());
        if (object.isArray()) {
            definition.put("array", true);
        }
        if (object.getComments() != null) {
            definition.put("comments", object.getComments());
        }
        if (object.getDefaultValue() != null) {
            definition.put("defaultValue", object.getDefaultValue());
        }
        if (object instanceof GloopString && !((GloopString) object).getChoices().isEmpty()) {
            definition.put("choices", ((GloopString) object).getChoices());
        }
        if (object instanceof GloopModel) {
            GloopModel model = (GloopModel) object;
            if (model.getReference() != null) {
                definition.put("reference", model.getReference());
            }
            if (model.getAllowExtraProperties()) {
                definition.put("allowExtraProperties", true);
            }
            List<Object> children = new ArrayList<>();
            for (GloopObject child : model.getGloopProperties()) {
                children.add(definition(child));
            }
            definition.put("properties", children);
        }
        return definition;
    }

    /** A model read from its saved definition (see writeDefinition). */
    public static GloopObject from(String definitionText) {
        try {
            return fromDefinition(JSON.readValue(definitionText, Map.class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static GloopObject fromDefinition(Map<String, Object> definition) {
        String type = String.valueOf(definition.get("type"));
        GloopObject object;
        try {
            object = (GloopObject) Class.forName(GloopModel.class.getPackage().getName() + "." + type).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Unknown gloop type '" + type + "'", e);
        }
        object.setName((String) definition.get("name"));
        object.setArray(Boolean.TRUE.equals(definition.get("array")));
        object.setComments((String) definition.get("comments"));
        if (definition.get("defaultValue") != null) {
            object.setDefaultValue(definition.get("defaultValue"));
        }
        if (object instanceof GloopString && definition.get("choices") instanceof List) {
            ((GloopString) object).setChoices((List<String>) definition.get("choices"));
        }
        if (object instanceof GloopModel) {
            GloopModel model = (GloopModel) object;
            model.setReference((String) definition.get("reference"));
            model.setAllowExtraProperties(Boolean.TRUE.equals(definition.get("allowExtraProperties")));
            Object children = definition.get("properties");
            if (children instanceof List) {
                for (Object child : (List<?>) children) {
                    model.addChild(fromDefinition((Map<String, Object>) child));
                }
            }
        }
        return object;
    }

    /** A model (allowing extra properties) holding the values of a JSON object. */
    public static GloopObject buildGloopObjectFromJson(String json) {
        try {
            return fromPlain("root", JSON.readValue(json, Object.class));
        } catch (IOException e) {
            throw new IllegalArgumentException("Not valid JSON: " + e.getMessage(), e);
        }
    }

    /** A model (allowing extra properties) named after the root element, holding the document's values. */
    public static GloopObject buildGloopObjectFromXml(String xml) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
            return fromPlain(root.getTagName(), xmlValue(root));
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new IllegalArgumentException("Not valid XML: " + e.getMessage(), e);
        }
    }

    /** An element with child elements as a map (repeated names as lists), else its text. */
    private static Object xmlValue(Element element) {
        Map<String, Object> children = new LinkedHashMap<>();
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element) {
                Element child = (Element) nodes.item(i);
                Object value = xmlValue(child);
                Object existing = children.get(child.getTagName());
                if (existing == null) {
                    children.put(child.getTagName(), value);
                } else {
                    List<Object> list = existing instanceof ListOfElements ? (ListOfElements) existing : new ListOfElements(existing);
                    list.add(value);
                    children.put(child.getTagName(), list);
                }
            }
        }
        return children.isEmpty() ? element.getTextContent() : children;
    }

    /** Values of repeated elements. */
    private static final class ListOfElements extends ArrayList<Object> {
        ListOfElements(Object first) {
            add(first);
        }
    }

    /** A property of the kind that fits the value, holding it. */
    public static GloopObject propertyFor(String name, Object value) {
        return fromPlain(name, value instanceof GloopObject ? ((GloopObject) value).getValue() : value);
    }

    private static GloopObject fromPlain(String name, Object value) {
        if (value instanceof Map) {
            GloopModel model = new GloopModel(name, true);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                model.addChild(fromPlain(String.valueOf(entry.getKey()), entry.getValue()));
            }
            return model;
        }
        if (value instanceof Collection) {
            GloopObjectObject list = new GloopObjectObject(name);
            list.setArray(true);
            List<Object> items = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                items.add(item instanceof Map ? fromPlain(name, item) : item);
            }
            list.setValue(items);
            return list;
        }
        GloopObject property;
        if (value instanceof String) {
            property = new GloopString(name);
        } else if (value instanceof Boolean) {
            property = new GloopBoolean(name);
        } else if (value instanceof Integer || value instanceof Long) {
            property = new GloopLong(name);
        } else if (value instanceof Double || value instanceof Float) {
            property = new GloopDouble(name);
        } else if (value instanceof BigDecimal || value instanceof BigInteger) {
            property = new GloopNumber(name);
        } else if (value instanceof Date) {
            property = new GloopDate(name);
        } else {
            property = new GloopObjectObject(name);
        }
        property.setValue(value);
        return property;
    }
}
