// Stand-in for io.toro.gloop.object.property.GloopModel of the maker's gloop library (not served):
// a gloop model, a named structure of child properties. A model that is not an array is its own
// value and holds its children's values; an array model's value is a list of models shaped like
// it. get(name) gives a child's value (get(name + "$Gloop") the child property itself); put sets a
// child's value, converted by the child; a model that allows extra properties keeps unknown
// entries as object properties. A model may stand for a model saved elsewhere (its reference).
package io.toro.gloop.object.property;

import io.toro.gloop.object.GloopObjectUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GloopModel extends GloopObject {
    public static final String PROPERTY_SUFFIX = "$Gloop";

    private LinkedList<GloopObject> properties = new LinkedList<>();
    private boolean allowExtraProperties;
    private String reference;
    private String description;

    public GloopModel() {
    }

    public GloopModel(String name) {
        super(name);
    }

    public GloopModel(String name, boolean allowExtraProperties) {
        super(name);
        this.allowExtraProperties = allowExtraProperties;
    }

    @Override
    public Class<?> getTypeClass() {
        return GloopModel.class;
    }

    /** A model (copied), or a map whose entries become the children's values. */
    @Override
    protected Object convert(Object value) {
        GloopModel instance = newInstance();
        if (value instanceof GloopModel) {
            GloopModel other = (GloopModel) value;
            for (GloopObject property : other.properties) {
                instance.putKnown(property.getName(), other.get(property.getName()));
            }
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                instance.putKnown(String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            throw new IllegalArgumentException("'" + getName() + "' takes a model or a map, not " + value.getClass().getName());
        }
        return instance;
    }

    /** An empty, non-array model of this model's shape. */
    public GloopModel newInstance() {
        GloopModel instance = new GloopModel(getName(), allowExtraProperties);
        instance.reference = reference;
        instance.description = description;
        for (GloopObject property : properties) {
            GloopObject copy = GloopObjectUtils.copyOf(property);
            copy.setRawValue(null);
            if (copy instanceof GloopModel && !copy.isArray()) {
                copy = ((GloopModel) property).newInstance();
            }
            instance.properties.add(copy);
        }
        return instance;
    }

    @Override
    public Object getValue() {
        return isArray() ? super.getValue() : this;
    }

    @Override
    public void setValue(Object value) {
        if (isArray()) {
            super.setValue(value);
        } else if (value != null && value != this) {
            GloopModel source = (GloopModel) convert(value);
            for (GloopObject property : source.properties) {
                putValue(property.getName(), source.get(property.getName()));
            }
        }
    }

    /** A child's value; name + "$Gloop" gives the child property. */
    public Object get(String name) {
        if (name.endsWith(PROPERTY_SUFFIX)) {
            return getProperty(name.substring(0, name.length() - PROPERTY_SUFFIX.length()));
        }
        GloopObject property = getProperty(name);
        return property == null ? null : property.getValue();
    }

    /** Sets a child's value (adding an object property when extra properties are allowed). */
    public GloopModel put(String name, Object value) {
        putValue(name, value);
        return this;
    }

    /** Sets a child's value; an unknown name is left out unless extra properties are allowed. */
    private void putKnown(String name, Object value) {
        if (allowExtraProperties || hasProperty(name)) {
            putValue(name, value);
        }
    }

    private void putValue(String name, Object value) {
        GloopObject property = getProperty(name);
        if (property == null) {
            if (!allowExtraProperties) {
                throw new IllegalArgumentException("Model '" + getName() + "' has no property '" + name + "'");
            }
            property = value instanceof GloopObject ? GloopObjectUtils.copyOf((GloopObject) value)
                    : GloopObjectUtils.propertyFor(name, value);
            properties.add(property);
            if (value instanceof GloopObject) {
                return;
            }
        }
        property.setValue(value instanceof GloopObject && !(property instanceof GloopModel) ? ((GloopObject) value).getValue() : value);
    }

    public boolean hasProperty(String name) {
        return getProperty(name) != null;
    }

    public GloopObject getProperty(String name) {
        for (GloopObject property : properties) {
            if (property.getName() != null && property.getName().equals(name)) {
                return property;
            }
        }
        return null;
    }

    public void setProperty(String name, Object value) {
        putValue(name, value);
    }

    public void addChild(GloopObject child) {
        GloopObject existing = getProperty(child.getName());
        if (existing != null) {
            properties.set(properties.indexOf(existing), child);
        } else {
            properties.add(child);
        }
    }

    public void addChildren(Collection<? extends GloopObject> children) {
        for (GloopObject child : children) {
            addChild(child);
        }
    }

    public void addChildren(GloopObject... children) {
        addChildren(java.util.Arrays.asList(children));
    }

    /** Removes the child given, or the child of the name given. */
    public boolean removeChild(Object child) {
        GloopObject property = child instanceof String ? getProperty((String) child) : (GloopObject) child;
        return property != null && properties.remove(property);
    }

    /** model << property adds the property (a property of the same name is replaced); an array model appends it to its values. */
    public GloopModel leftShift(Object child) {
        if (isArray()) {
            List<Object> values = getValue() == null ? new ArrayList<>() : new ArrayList<>((List<?>) getValue());
            values.add(child);
            setValue(values);
            return this;
        }
        if (!(child instanceof GloopObject)) {
            throw new IllegalArgumentException("Only gloop properties can be added to model '" + getName() + "'");
        }
        addChild((GloopObject) child);
        return this;
    }

    /** Adds the properties, replacing those of the same names. */
    public void setGloopProperties(GloopObject... children) {
        addChildren(children);
    }

    public LinkedList<GloopObject> getGloopProperties() {
        return properties;
    }

    /** The children; with {@code withValuesOnly}, those that hold a value. */
    public List<GloopObject> getGloopProperties(boolean withValuesOnly) {
        if (!withValuesOnly) {
            return properties;
        }
        List<GloopObject> withValues = new ArrayList<>();
        for (GloopObject property : properties) {
            if (property.getValue() != null) {
                withValues.add(property);
            }
        }
        return withValues;
    }

    /** The children's values by name. */
    public Map<String, Object> getProperties() {
        Map<String, Object> values = new LinkedHashMap<>();
        for (GloopObject property : properties) {
            values.put(property.getName(), property.getValue());
        }
        return Collections.unmodifiableMap(values);
    }

    public boolean isEmpty() {
        return properties.isEmpty();
    }

    public boolean getAllowExtraProperties() {
        return allowExtraProperties;
    }

    public void setAllowExtraProperties(boolean allowExtraProperties) {
        this.allowExtraProperties = allowExtraProperties;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        GloopModel copy = (GloopModel) super.clone();
        copy.properties = new LinkedList<>();
        for (GloopObject property : properties) {
            copy.properties.add((GloopObject) property.clone());
        }
        if (isArray() && super.getValue() instanceof List) {
            List<Object> items = new ArrayList<>();
            for (Object item : (List<?>) super.getValue()) {
                items.add(item instanceof GloopModel ? ((GloopModel) item).clone() : item);
            }
            copy.setRawValue(items);
        }
        return copy;
    }
}
