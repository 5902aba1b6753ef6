package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * A Postman description given as plain text.
 */
public class StringProperty extends Description {

    public StringProperty(String content) {
        super(content, null);
    }

    @JsonValue
    public String value() {
        return content();
    }
}
