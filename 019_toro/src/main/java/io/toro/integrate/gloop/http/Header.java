package io.toro.integrate.gloop.http;

import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.object.property.GloopString;

import java.util.List;
import java.util.stream.Collectors;

/**
 * An HTTP header of a generated gloop HTTP call: its name and its value, either a literal text or
 * a Groovy expression evaluated when the call runs (for example a variable of the service).
 */
public final class Header {

    public static final String REFERENCE = "io.toro.integrate.gloop.http.Header";

    private final String name;
    private final String value;
    private final GloopObject schema;
    private final boolean literal;

    private Header(final String name, final String value, final GloopObject schema, final boolean literal) {
        this.name = name;
        this.value = value;
        this.schema = schema;
        this.literal = literal;
    }

    /**
     * A header whose value is the service variable of the same name.
     */
    public static Header create(final String name) {
        return new Header(name, name, null, false);
    }

    /**
     * A header with a literal value.
     */
    public static Header create(final String name, final String value) {
        return new Header(name, value, null, true);
    }

    /**
     * @param schema  the gloop object the value comes from, if any
     * @param literal whether value is literal text (else a Groovy expression)
     */
    public static Header create(final String name, final String value, final GloopObject schema, final boolean literal) {
        return new Header(name, value, schema, literal);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public GloopObject getSchema() {
        return schema;
    }

    public boolean isLiteral() {
        return literal;
    }

    /**
     * The model of one header: {@code name} and {@code value}.
     */
    public static GloopModel createModel() {
        final GloopModel model = new GloopModel("header");
        model.setReference(REFERENCE);
        model.addChild(new GloopString("name"));
        model.addChild(new GloopString("value"));
        return model;
    }

    /**
     * A Groovy list of header maps, for example
     * {@code [[name: 'Accept', value: 'application/json'], [name: 'X-Id', value: id]]}.
     */
    public static String asExpression(final List<Header> headers) {
        return headers.stream()
                .map(h -> "[name: " + Expressions.quote(h.name) + ", value: "
                        + (h.literal ? Expressions.quote(h.value) : h.value) + "]")
                .collect(Collectors.joining(", ", "[", "]"));
    }
}
