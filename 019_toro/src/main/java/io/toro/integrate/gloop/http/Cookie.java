package io.toro.integrate.gloop.http;

import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopString;

import java.util.List;
import java.util.stream.Collectors;

/**
 * A cookie of a generated gloop HTTP call; by default its value is the service variable of the
 * same name.
 */
public final class Cookie {

    public static final String REFERENCE = "io.toro.integrate.gloop.http.Cookie";

    private final String name;
    private final String valueExpression;

    private Cookie(final String name, final String valueExpression) {
        this.name = name;
        this.valueExpression = valueExpression;
    }

    public static Builder builder(final String name) {
        return new Builder(name);
    }

    public String getName() {
        return name;
    }

    public String getValueExpression() {
        return valueExpression;
    }

    /**
     * The model of one cookie: {@code name} and {@code value}.
     */
    public static GloopModel createModel() {
        final GloopModel model = new GloopModel("cookie");
        model.setReference(REFERENCE);
        model.addChild(new GloopString("name"));
        model.addChild(new GloopString("value"));
        return model;
    }

    /**
     * A Groovy list of cookie maps, for example {@code [[name: 'session', value: session]]}.
     */
    public static String asExpression(final List<Cookie> cookies) {
        return cookies.stream()
                .map(c -> "[name: " + Expressions.quote(c.name) + ", value: " + c.valueExpression + "]")
                .collect(Collectors.joining(", ", "[", "]"));
    }

    public static final class Builder {
        private final String name;
        private String valueExpression;

        private Builder(final String name) {
            this.name = name;
            this.valueExpression = name;
        }

        /**
         * A Groovy expression for the value instead of the variable of the cookie's name.
         */
        public Builder valueExpression(final String expression) {
            this.valueExpression = expression;
            return this;
        }

        public Cookie build() {
            return new Cookie(name, valueExpression);
        }
    }
}
