package com.datastax.studio.common.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes and reads one type in one format, named by id().
 *
 * @param <T> the type written and read
 */
public interface Serializer<T> {

    /** The format's id, written before the data by the registry. */
    String id();

    Class<T> serializesType();

    void serialize(T entity, OutputStream outputStream) throws IOException;

    T deserialize(InputStream inputStream) throws IOException;
}
