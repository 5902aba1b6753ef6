/*
 * Subclasses map between the live type T and the stored type S. serialize converts with
 * toSerialized and writes S in protostuff's binary form, and deserialize reads S back and converts
 * it with toCurrent. The schema for S is built once in the constructor from its class. id() and
 * serializesType() are left to subclasses.
 */
package com.datastax.studio.common.serialization;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.Schema;
import io.protostuff.runtime.RuntimeSchema;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

/**
 * The binary twin of ProtocolBuffersJsonSerializer: S is written with protostuff's binary format.
 *
 * @param <T> - The type this serializer is working for.
 * @param <S> - The type written.
 */
abstract public class ProtocolBuffersBinarySerializer<T, S> implements Serializer<T> {
    private final Schema<S> schema;

    public ProtocolBuffersBinarySerializer(final Class<S> serializedType) {
        schema = RuntimeSchema.getSchema(serializedType);
    }

    protected abstract T toCurrent(S serialized);

    protected abstract S toSerialized(T entity);

    @Override
    public T deserialize(final InputStream inputStream) throws IOException {
        final S result = schema.newMessage();
        // The whole stream is read into memory first and merged into a fresh message. Fields
        // absent from the bytes keep the defaults of newMessage.
        ProtostuffIOUtil.mergeFrom(IOUtils.toByteArray(inputStream), result, schema);
        return toCurrent(result);
    }

    @Override
    public void serialize(T entity, OutputStream outputStream) throws IOException {
        if (entity == null) {
            throw new IllegalArgumentException("Cannot serialize a null entity");
        }
        // The class must match exactly, so an instance of a subclass of serializesType() is
        // rejected.
        if (entity.getClass() != serializesType()) {
            throw new IllegalArgumentException(
                String.format("Cannot serialize type %s with schema of type %s", entity.getClass().getSimpleName(), serializesType().getSimpleName())
            );
        }
        // Each call allocates its own LinkedBuffer, so concurrent calls share no buffer.
        ProtostuffIOUtil.writeTo(outputStream, toSerialized(entity), schema, LinkedBuffer.allocate());
    }
}
