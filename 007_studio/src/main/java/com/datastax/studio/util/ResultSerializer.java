package com.datastax.studio.util;

import com.datastax.studio.notebook.model.Result;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * Forces numbers to be serialized as Strings so they do not lose precision.
 */
class ResultSerializer extends JsonSerializer<Result> {

    private final JsonSerializer<Object> defaultSerializer;

    ResultSerializer(JsonSerializer<Object> defaultSerializer) {
        this.defaultSerializer = defaultSerializer;
    }

    @Override
    public void serialize(Result result, JsonGenerator jgen, SerializerProvider provider)
            throws IOException {
        // The feature is only enabled while the Result is written, so numbers written after the
        // Result in the same output keep their previous form.
        boolean wasEnabled = jgen.isEnabled(JsonGenerator.Feature.WRITE_NUMBERS_AS_STRINGS);
        jgen.enable(JsonGenerator.Feature.WRITE_NUMBERS_AS_STRINGS);
        try {
            defaultSerializer.serialize(result, jgen, provider);
        } finally {
            if (!wasEnabled) {
                jgen.disable(JsonGenerator.Feature.WRITE_NUMBERS_AS_STRINGS);
            }
        }
    }
}
