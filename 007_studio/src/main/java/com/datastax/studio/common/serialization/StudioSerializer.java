package com.datastax.studio.common.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * This is the Studio Serializer.
 */
public interface StudioSerializer extends akka.serialization.Serializer {

    /**
     * Retrieve the current Serializer for the type.
     * @param clazz to serialize
     * @return the serializer for the exact class
     */
    <T> Serializer<T> getSerializerForType(Class<T> clazz);

    /**
     * Retrieve the Serializer for a specific format ID.
     */
    <T> Serializer<T> getSerializerByID(String formatID);

    /**
     * Any Serializers that need to both serialize and deserialize data can register these.
     *
     */
    <T> void registerReadWriteSerializer(Serializer<T> serializer);

    /**
     * Any Serializers that need to read legacy data but should not be serializing with the old format can register these.
     */
    <T> void registerReadOnlySerializer(Serializer<T> serializer);

    /**
     * Retrieve an object from the inputStream.  All serializers will inflate their type when reading from this interface.
     * No class needs to be given.
     */
    Object fromInputStream(InputStream inputStream) throws IOException;

    /**
     * Lists the types that have a writing serializer; read-only serializers add none.
     */
    List<Class<?>> getAllTypesSerialized();
}
