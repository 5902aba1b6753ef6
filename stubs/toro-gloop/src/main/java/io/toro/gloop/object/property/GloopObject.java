// Stand-in for io.toro.gloop.object.property.GloopObject of the maker's gloop library (not served):
// a typed, named gloop property holding a value (or a list of values when it is an array). Each
// kind converts what it is given to its own type; a property is written as JSON, XML or YAML
// through its plain value (see GloopObjectUtils).
package io.toro.gloop.object.property;

import io.toro.gloop.object.GloopObjectUtils;
import io.toro.gloop.object.Marshallable;

import com.fasterxml.jackson.annotation.JsonValue;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class GloopObject implements Cloneable, Marshallable {
    private String name;
    private String alias;
    private Object value;
    private boolean array;
    private boolean allowNull = true;
    private boolean required;
    private Object defaultValue;
    private String comments;
    private String namespaceUri;

    protected GloopObject() {
    }

    protected GloopObject(String name) {
        this.name = name;
    }

    /** The Java type of one value of this property. */
    public abstract Class<?> getTypeClass();

    /** Converts one value to this property's type; throws IllegalArgumentException when it can't. */
    protected abstract Object convert(Object value);

    /** Written as JSON (e.g. an HTTP answer), a property is its definition (type, name, children). */
    @JsonValue
    public java.util.Map<String, Object> toDefinition() {
        return GloopObjectUtils.definition(this);
    }

    public static GloopObject fromJson(String json) {
        return GloopObjectUtils.buildGloopObjectFromJson(json);
    }

    public static GloopObject fromXml(String xml) {
        return GloopObjectUtils.buildGloopObjectFromXml(xml);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The name used outside (JSON/XML); the name when none is set. */
    public String getAlias() {
        return alias == null ? name : alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> type) {
        Object current = getValue();
        if (current == null || type.isInstance(current)) {
            return type.cast(current);
        }
        if (current instanceof Number && Number.class.isAssignableFrom(type)) {
            Number number = (Number) current;
            if (type == Integer.class) {
                return type.cast(number.intValue());
            } else if (type == Long.class) {
                return type.cast(number.longValue());
            } else if (type == Double.class) {
                return type.cast(number.doubleValue());
            } else if (type == Float.class) {
                return type.cast(number.floatValue());
            }
        }
        if (type == String.class) {
            return type.cast(current.toString());
        }
        throw new ClassCastException("The value of '" + name + "' is a " + current.getClass().getName() + ", not a " + type.getName());
    }

    public void setValue(Object value) {
        if (value == null) {
            if (!allowNull && !array) {
                throw new IllegalArgumentException("'" + name + "' does not allow null");
            }
            this.value = null;
        } else if (array) {
            List<Object> values = new ArrayList<>();
            for (Object element : toCollection(value)) {
                values.add(element == null ? null : convert(element));
            }
            this.value = values;
        } else if (value instanceof Object[] && ((Object[]) value).length == 1) {
            this.value = convert(((Object[]) value)[0]);
        } else {
            this.value = convert(value);
        }
    }

    private static Collection<?> toCollection(Object value) {
        if (value instanceof Collection) {
            return (Collection<?>) value;
        }
        if (value instanceof Object[]) {
            return java.util.Arrays.asList((Object[]) value);
        }
        List<Object> one = new ArrayList<>();
        one.add(value);
        return one;
    }

    public boolean isArray() {
        return array;
    }

    public void setArray(boolean array) {
        if (this.array != array) {
            Object old = value;
            this.array = array;
            this.value = null;
            if (old != null) {
                setValue(array ? toCollection(old) : (old instanceof List && !((List<?>) old).isEmpty() ? ((List<?>) old).get(0) : null));
            }
        }
    }

    public boolean isAllowNull() {
        return allowNull;
    }

    public void setAllowNull(boolean allowNull) {
        this.allowNull = allowNull;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue == null ? null : array ? defaultValue : convert(defaultValue);
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getNamespaceUri() {
        return namespaceUri;
    }

    public void setNamespaceUri(String namespaceUri) {
        this.namespaceUri = namespaceUri;
    }

    /** The value as plain Java data (maps, lists, strings, numbers…). */
    public Object toPlain() {
        return GloopObjectUtils.toPlain(this);
    }

    public String asJson() {
        return asJson(false);
    }

    public String asJson(boolean pretty) {
        return GloopObjectUtils.writeJson(this, pretty, true);
    }

    /** @param pretty indent; @param root wrap the value in an object named after the property */
    public String asJson(boolean pretty, boolean root) {
        return GloopObjectUtils.writeJson(this, pretty, root);
    }

    /** Writes the value as JSON; @param root see asJson(boolean, boolean); @param close close the writer after. */
    public void asJson(Writer out, boolean pretty, boolean root, boolean close) throws IOException {
        write(out, asJson(pretty, root), close);
    }

    public void asXml(Writer out) throws IOException {
        write(out, asXml(false), false);
    }

    public void asYaml(Writer out) throws IOException {
        write(out, asYaml(), false);
    }

    private static void write(Writer out, String text, boolean close) throws IOException {
        out.write(text);
        out.flush();
        if (close) {
            out.close();
        }
    }

    public String asXml() {
        return asXml(false);
    }

    public String asXml(boolean pretty) {
        return GloopObjectUtils.writeXml(this, pretty);
    }

    public String asYaml() {
        return GloopObjectUtils.writeYaml(this);
    }

    @Override
    public String getFilename() {
        return name == null ? null : name.replace('.', '/') + ".model";
    }

    @Override
    public String marshall() {
        return GloopObjectUtils.writeDefinition(this);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        GloopObject copy = (GloopObject) super.clone();
        if (value instanceof List) {
            copy.value = new ArrayList<>((List<?>) value);
        }
        return copy;
    }

    /** Sets the value without conversion (used by copies and models). */
    protected void setRawValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + name + "=" + value + "]";
    }
}
