/*
 * One ObjectMapper, configured at class load and shared by all callers.
 */
package io.toro.integrate.core.jackson;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

/**
 * The server's shared JSON mapper.
 */
public final class ESBJacksonProvider {

    /**
     * Unknown JSON fields are ignored instead of failing, objects with no properties serialize as
     * {}, dates become numeric timestamps, and modules found on the classpath are registered.
     * Changing this mapper later affects every user.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
            .configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, true)
            .findAndRegisterModules();

    private ESBJacksonProvider() {
    }

    public static ObjectMapper getMapper() {
        return MAPPER;
    }
}
