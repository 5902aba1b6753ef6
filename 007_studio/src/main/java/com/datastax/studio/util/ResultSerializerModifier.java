/*
 * Replaces Jackson's serializer for the Result class with a ResultSerializer that wraps the
 * default one, and leaves every other type's serializer unchanged.
 */
package com.datastax.studio.util;

import com.datastax.studio.notebook.model.Result;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.ser.BeanSerializerModifier;

class ResultSerializerModifier extends BeanSerializerModifier {

    public JsonSerializer<?> modifySerializer(SerializationConfig config,
                                              BeanDescription beanDesc,
                                              JsonSerializer<?> serializer) {
        // The identity check matches Result exactly, so subclasses of Result keep their unwrapped
        // serializer.
        if (beanDesc.getBeanClass() == Result.class) {
            return new ResultSerializer((JsonSerializer<Object>) serializer);
        }
        return serializer;
    }
}
