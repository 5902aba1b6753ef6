package com.datastax.studio.common.serialization;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import io.protostuff.JsonIOUtil;
import io.protostuff.Schema;
import io.protostuff.runtime.RuntimeSchema;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ProtocolBuffersJsonSerializer implements a generic de-serialization and serialization routine
 * that will use a fast protocol buffers Schema to perform the work.
 *
 * This parent class makes the shared JSON factory write non-numeric numbers (such as NaN) without
 * quotes and accept them when reading.
 *
 * @param <T> - The type this serializer is working for.
 * @param <S> - The type this serializer is serializing.  This type should have maximal optional or
 * repeated fields to avoid problems in Java semantics and prevent problems with strictness in
 * serialization format.
 */
abstract public class ProtocolBuffersJsonSerializer<T,S> implements Serializer<T>  {
    /**
     * The schema is derived from S by reflection once per serializer instance and reused for every
     * read and write.
     */
    private final Schema<S> schema;
    private final Class<S> serializedType;


    static final Logger logger = LoggerFactory.getLogger(ProtocolBuffersJsonSerializer.class);


    static {
        // This changes the JsonIOUtil factory shared by every user in the process, once this class
        // loads. Writing NaN unquoted and accepting it unquoted must stay paired, or written
        // values cannot be read back.
        JsonIOUtil.DEFAULT_JSON_FACTORY.disable(JsonGenerator.Feature.QUOTE_NON_NUMERIC_NUMBERS);
        JsonIOUtil.DEFAULT_JSON_FACTORY.enable(JsonParser.Feature.ALLOW_NON_NUMERIC_NUMBERS);
    }

    /**
     * All classes need to tell this parent class what the class is so protocol buffers can
     * effectively marshal and unmarshal the object.
     *
     * @param serializedType - The type of object implementing the protocol buffers view of the
     * object.
     */
    public ProtocolBuffersJsonSerializer(final Class<S> serializedType) {
        this.serializedType = serializedType;
        schema = RuntimeSchema.getSchema(serializedType);
    }

    /**
     * Process the inputStream to deserialize to a type of object T. If parsing fails, a
     * RuntimeException is thrown.
     *
     * @param inputStream to use.
     *
     * @return T type of object.
     */
    @Override
    public T deserialize(final InputStream inputStream) throws IOException {
        // Use the serialized version to store the result and then convert it later.
        final S result = schema.newMessage();
        // Reads all remaining bytes. Callers must pass a stream holding only this serializer's
        // payload.
        final byte[] contentBytes = IOUtils.toByteArray(inputStream);
        try {
            // With the numeric flag set, JSON keys are the field numbers that RuntimeSchema
            // assigns to S, not field names. Changing the field numbering of S breaks reading
            // stored data.
            JsonIOUtil.mergeFrom(contentBytes, result, schema, true);
        } catch (Exception ex) {
            logger.error(String.format("Error de-serializing type %s: ",  serializedType == null ? "unknown" : serializedType.getName()), ex);
            throw new RuntimeException(ex);
        }

        // The conversion happens only after a complete parse, so toCurrent never sees a partly
        // filled message.
        return toCurrent(result);
    }

    /**
     * Subclasses of ProtocolBuffersJsonSerializer need to convert the object read in the serialized
     * type S into the current type T.  This is so schema can be changed over time in such a way
     * that legacy formats should be recovered with explicit fields created for this
     * serialization format.
     *
     * @param serialized object read as described by {@link #schema}.
     *
     * @return an object of type T representing the serialized value.
     */
    protected abstract T toCurrent(S serialized);

    /**
     * Subclasses of ProtocolBuffersJsonSerializer need to provide an object of type T to be
     * serialized to the OutputStream.  This is so schema can be changed over time in such a way
     * that legacy formats should be recovered with explicit fields created for this serialization
     * format.
     *
     * @param entity to use
     *
     * @return S the serialized and miniature view of the object being emitted.
     */
    protected abstract S toSerialized(T entity);

    /**
     * Use the ProtocolBuffers Schema to serialize the object.
     */
    @Override
    public void serialize(T entity, OutputStream outputStream) throws IOException {

        if(entity == null) {
            throw new IllegalArgumentException("Cannot serialize a null entity");
        }
        // Requires exact class equality, matching the registry's exact-class lookup, so a subclass
        // instance is rejected.
        if(entity.getClass() != serializesType()) {
            throw new IllegalArgumentException(
                String.format("Cannot serialize type %s with schema of type %s", entity.getClass().getSimpleName(), serializesType().getSimpleName())
            );
        }

        // The numeric flag must match the one used in deserialize.
        JsonIOUtil.writeTo(outputStream, toSerialized(entity), schema, true);
    }
}
