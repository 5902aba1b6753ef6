/*
 * Registers serializers and uses them to turn objects into bytes and back, serving both as the
 * Studio serializer registry and as an Akka serializer. Each byte array that toBinary writes is a
 * fixed 200-byte header holding the writing serializer's id, padded with zero bytes, followed by
 * that serializer's output. On reading, fromBinary and fromInputStream take the header, look the
 * serializer up by id, and let it consume the rest of the stream. Writing looks the serializer up
 * by the object's exact class. Both lookup maps are static, so every instance shares them.
 * Registration runs in two phases: the constructor registers serializers it creates itself, and
 * configureSerializers registers injected ones after injection; a static flag makes each phase run
 * only once.
 */
package com.datastax.studio.common.serialization;

import com.datastax.studio.connections.serialization.V1CQLSchemaChangedEventSerializer;
import com.datastax.studio.connections.serialization.V1ConnectionClosedEventSerializer;
import com.datastax.studio.connections.serialization.V1ConnectionConfigurationSerializer;
import com.datastax.studio.connections.serialization.V1ConnectionCreatedEventSerializer;
import com.datastax.studio.connections.serialization.V1ConnectionDeletedEventSerializer;
import com.datastax.studio.connections.serialization.V1ConnectionErrorEventSerializer;
import com.datastax.studio.connections.serialization.V1ConnectionOpenedEventSerializer;
import com.datastax.studio.connections.serialization.V1ConnectionStartedEventSerializer;
import com.datastax.studio.connections.serialization.V1ConnectionUpdatedEventSerializer;
import com.datastax.studio.connections.serialization.V1SparkSQLConnectionClosedEventSerializer;
import com.datastax.studio.connections.serialization.V1SparkSQLConnectionOpenedEventSerializer;
import com.datastax.studio.connections.serialization.V1SparkSqlSchemaChangedEventSerializer;
import com.datastax.studio.connections.serialization.V1SparkSqlStatusChangedEventSerializer;
import com.datastax.studio.history.serialization.V1HistoryCreatedSerializer;
import com.datastax.studio.history.serialization.V1HistoryMetadataSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellCodeUpdatedSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellCreatedEventSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellDeletedEventSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellExecutionCanceledSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellExecutionCompletedSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellExecutionFailedSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellExecutionResetSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellExecutionStartedSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellGremlinExecutionEngineUpdatedSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellLanguageUpdatedSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellSchemaUpdatedSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellUpdatedEventSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellViewSettingsUpdatedSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellViewTypeUpdatedSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCreatedEventSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookDeletedEventSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookListSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookRevertedEventSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookUpdatedEventSerializer;
import com.datastax.studio.notebook.serialization.V1SaveRevisionEventSerializer;
import com.datastax.studio.notebook.serialization.V1SchemaChangedEventSerializer;
import com.datastax.studio.settings.serialization.V1CQLExecutionConfigurationCreatedEventSerializer;
import com.datastax.studio.settings.serialization.V1CQLExecutionConfigurationDeletedEventSerializer;
import com.datastax.studio.settings.serialization.V1CQLExecutionConfigurationUpdatedEventSerializer;
import com.datastax.studio.settings.serialization.V1SettingsSerializer;
import com.google.common.collect.Lists;
import com.google.common.io.ByteStreams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.stereotype.Component;

import scala.Option;

/**
 * This is the Default registry for serializers in Studio.
 *
 * Serialized data starts with the id of the serializer that wrote it, followed by the data itself.
 *
 * The StudioSerializer is also used to serialize the data being sent around the cluster.
 *
 */
@Component
@Singleton
public class DefaultSerializerRegistry implements StudioSerializer {

    /**
     * Number of bytes reserved at the start of the data for the serializer id.
     */
    public static final int MAX_SERIALIZER_ID_BYTES = 200;


    /**
     * Runs after the container has filled the injected fields below, so the serializers it
     * registers are set. Calling this from the constructor would register fields that are not yet
     * injected.
     */
    @PostConstruct
    @SuppressWarnings("unchecked")
    private void configureSerializers() {
        // A second instance would otherwise register the same types again into the shared static
        // maps, and registerReadWriteSerializer throws on a type that already has a writer.
        if(!springSerializersRegistered) {
            registerReadWriteSerializer(v1NotebookSerializer);
            registerReadWriteSerializer(v1NotebookRevertedEventSerializer);
            registerReadWriteSerializer(v1NotebookCreatedEventSerializer);
            registerReadWriteSerializer(v1NotebookUpdatedEventSerializer);
            registerReadWriteSerializer(v1NotebookCellCreatedEventSerializer);
            registerReadWriteSerializer(v1NotebookCellExecutionCompletedSerializer);
            registerReadWriteSerializer(v1NotebookCellUpdatedEventSerializer);
            registerReadWriteSerializer(v1NotebookListSerializer);
            registerReadWriteSerializer(v1NotebookCellCodeUpdatedSerializer);
            registerReadWriteSerializer(v1NotebookCellLanguageUpdatedSerializer);
            registerReadWriteSerializer(v1NotebookCellGremlinExecutionEngineUpdatedSerializer);
            registerReadWriteSerializer(v1NotebookCellViewSettingsUpdatedSerializer);
            registerReadWriteSerializer(v1NotebookCellViewTypeUpdatedSerializer);
            registerReadWriteSerializer(v1NotebookCellSchemaUpdatedSerializer);
            registerReadWriteSerializer(v1SchemaChangedEventSerializer);
            // Set only after every registration above has returned without throwing.
            springSerializersRegistered = true;
        }
    }

    /**
     * Filled by injection; read only by configureSerializers, which runs once these are set.
     */
    @Inject V1NotebookSerializer v1NotebookSerializer;
    @Inject V1NotebookRevertedEventSerializer v1NotebookRevertedEventSerializer;
    @Inject V1NotebookCreatedEventSerializer v1NotebookCreatedEventSerializer;
    @Inject V1NotebookUpdatedEventSerializer v1NotebookUpdatedEventSerializer;
    @Inject V1NotebookCellExecutionCompletedSerializer v1NotebookCellExecutionCompletedSerializer;
    @Inject V1NotebookCellCreatedEventSerializer v1NotebookCellCreatedEventSerializer;
    @Inject V1NotebookCellUpdatedEventSerializer v1NotebookCellUpdatedEventSerializer;
    @Inject V1NotebookCellCodeUpdatedSerializer v1NotebookCellCodeUpdatedSerializer;
    @Inject V1NotebookCellLanguageUpdatedSerializer v1NotebookCellLanguageUpdatedSerializer;
    @Inject V1NotebookCellGremlinExecutionEngineUpdatedSerializer v1NotebookCellGremlinExecutionEngineUpdatedSerializer;
    @Inject V1NotebookCellViewSettingsUpdatedSerializer v1NotebookCellViewSettingsUpdatedSerializer;
    @Inject V1NotebookCellViewTypeUpdatedSerializer v1NotebookCellViewTypeUpdatedSerializer;
    @Inject V1NotebookCellSchemaUpdatedSerializer v1NotebookCellSchemaUpdatedSerializer;
    @Inject V1NotebookListSerializer v1NotebookListSerializer;
    @Inject V1SchemaChangedEventSerializer v1SchemaChangedEventSerializer;



    /**
     * Serializers looked up by the format id found in the data, and the serializers currently used
     * to write each type.
     */
    private static Map<String,Serializer> serializeIDToSerializerMap = new ConcurrentHashMap<>();
    /**
     * Keys are exact classes, and only read-write registrations add entries, so this decides which
     * serializer writes each type. The id map also holds read-only serializers, which can be found
     * only when reading.
     */
    private static Map<Class<?>,Serializer> currentTypeSerializers = new ConcurrentHashMap<>();

    /**
     * These guard the two registration phases across all instances, because the maps they protect
     * are static as well.
     */
    private static boolean nonSpringSerializersRegistered = false;
    private static boolean springSerializersRegistered = false;


    /**
     * Registers serializers that need no injection and are built here with their no-argument
     * constructors.
     */
    public DefaultSerializerRegistry() {
        if(!nonSpringSerializersRegistered) {
            registerReadWriteSerializer(new V1SparkSqlStatusChangedEventSerializer());
            registerReadWriteSerializer(new V1SparkSqlSchemaChangedEventSerializer());
            registerReadWriteSerializer(new V1CQLSchemaChangedEventSerializer());
            registerReadWriteSerializer(new V1NotebookCellExecutionStartedSerializer());
            registerReadWriteSerializer(new V1NotebookCellExecutionCanceledSerializer());
            registerReadWriteSerializer(new V1NotebookCellExecutionFailedSerializer());
            registerReadWriteSerializer(new V1NotebookCellExecutionResetSerializer());
            registerReadWriteSerializer(new V1ConnectionStartedEventSerializer());
            registerReadWriteSerializer(new V1ConnectionOpenedEventSerializer());
            registerReadWriteSerializer(new V1ConnectionClosedEventSerializer());
            registerReadWriteSerializer(new V1SparkSQLConnectionClosedEventSerializer());
            registerReadWriteSerializer(new V1SparkSQLConnectionOpenedEventSerializer());
            registerReadWriteSerializer(new V1ConnectionErrorEventSerializer());
            registerReadWriteSerializer(new V1ConnectionCreatedEventSerializer());
            registerReadWriteSerializer(new V1ConnectionUpdatedEventSerializer());
            registerReadWriteSerializer(new V1ConnectionDeletedEventSerializer());
            registerReadWriteSerializer(new V1NotebookDeletedEventSerializer());
            registerReadWriteSerializer(new V1NotebookCellDeletedEventSerializer());
            registerReadWriteSerializer(new V1ConnectionConfigurationSerializer());
            registerReadWriteSerializer(new V1HistoryCreatedSerializer());
            registerReadWriteSerializer(new V1SaveRevisionEventSerializer());
            registerReadWriteSerializer(new V1HistoryMetadataSerializer());
            registerReadWriteSerializer(new V1CQLExecutionConfigurationCreatedEventSerializer());
            registerReadWriteSerializer(new V1CQLExecutionConfigurationUpdatedEventSerializer());
            registerReadWriteSerializer(new V1CQLExecutionConfigurationDeletedEventSerializer());
            registerReadWriteSerializer(new V1SettingsSerializer());

            // Set after every registration above has returned, so later instances skip this block.
            nonSpringSerializersRegistered = true;
        }
    }

    /*
     * APIs exposed by our StudioSerializer.
     */

    /**
     * Retrieve the current Serializer for the type.  If the type is not registered, an exception
     * will be thrown.
     *
     * @param clazz
     *     to serialize
     *
     * @return the serializer for the exact class
     */
    @Override
    public <T> Serializer<T> getSerializerForType(Class<T> clazz) {
        // A null class is rejected before the map lookup.
        if(clazz == null) {
            throw new IllegalArgumentException("Cannot request serializer will null class");
        }
        // The lookup is by exact class, so a subclass of a registered type finds no entry and
        // causes the exception below.
        Serializer<T> entitySerializer = (Serializer<T>) currentTypeSerializers.get(clazz);
        if(entitySerializer == null) {
            throw new IllegalStateException(String.format("Could not find serializer for class: %s", clazz));
        }
        return entitySerializer;
    }

    /**
     * Retrieve the Serializer for a specific format ID.  Returns null if not found.
     */
    @Override
    public <T> Serializer<T> getSerializerByID(String serializerID) {
        // A null id is rejected with an exception, while an unknown id gives null and leaves it to
        // the caller to react.
        if(serializerID == null) {
            throw new IllegalStateException("Cannot get Serializer for null formatID");
        }
        // The cast is unchecked. The caller's T is not compared with the type the serializer
        // handles.
        return (Serializer<T>) serializeIDToSerializerMap.get(serializerID);
    }


    /*
     * Register all of our serializers for usage.
     */

    /**
     * Any Serializers that need to read legacy data but should not be serializing with the old
     * format can register these.
     * @param serializer to register.
     * @param <T> type for serializer.
     */
    @Override
    public <T> void registerReadOnlySerializer(Serializer<T> serializer) {
        // The check is on the id alone, so it also fails when a read-write serializer already owns
        // this id.
        if(serializeIDToSerializerMap.get(serializer.id()) != null) {
            throw new IllegalStateException(String.format("Multiple read-only serializers for id %s are not allowed", serializer.id()));
        }
        serializeIDToSerializerMap.put(serializer.id(), serializer);
    }

    /**
     * Any Serializers that need to both serialize as well as deserialize new data can register via
     * this API.  By convention these should be V1 type serializers.
     *
     * @param serializer to register.
     */
    @Override
    public void registerReadWriteSerializer(Serializer serializer) {
        // Only one writer is allowed per type, but ids are not checked here. A serializer already
        // registered under the same id, including a read-only one, is replaced by the put below.
        Class<?> type = serializer.serializesType();
        if(currentTypeSerializers.get(type) != null) {
            throw new IllegalStateException(String.format("Cannot have multiple writing serializers associated with type %s", serializer.serializesType()));
        }
        // The serializer goes into both maps, so it can write its type and read data tagged with
        // its id.
        currentTypeSerializers.put(type, serializer);
        serializeIDToSerializerMap.put(serializer.id(), serializer);
    }


    /*
     * Implementations for akka.serialization.Serializer.
     */

    /**
     * No other serializer should use this identifier.
     */
    @Override
    public int identifier() {
        // Akka uses this number to find the serializer for incoming bytes, so it must stay the
        // same on every node that reads data written by another.
        return 12345678;
    }

    /**
     * Convert the object to a byte array: the serializer id padded to MAX_SERIALIZER_ID_BYTES,
     * followed by the serialized object.
     */
    @Override
    public byte[] toBinary(Object o) {
        // A null object fails here on getClass. An object whose exact class has no writer gets the
        // IllegalStateException from getSerializerForType.
        Serializer serializer = getSerializerForType(o.getClass());
        // An id of exactly 200 bytes is still allowed and fills the header with no padding.
        // Anything longer could not be read back whole by consumeFormat.
        if(serializer.id().getBytes().length > MAX_SERIALIZER_ID_BYTES) {
            throw new IllegalStateException(String.format("Cannot write a serializer id > %d bytes", MAX_SERIALIZER_ID_BYTES));
        }
        // The array starts as all zero bytes, so after the copy an id such as "abc" is followed by
        // 197 zero bytes that consumeFormat trims off on reading.
        byte[] databytes = new byte[MAX_SERIALIZER_ID_BYTES];
        byte[] serializerIdBytes = serializer.id().getBytes();
        System.arraycopy(serializerIdBytes, 0, databytes, 0, serializerIdBytes.length);

        try (
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()
        ) {
            // The header must be written first, because fromInputStream reads exactly 200 bytes
            // before handing the stream to the serializer.
            byteArrayOutputStream.write(databytes);
            serializer.serialize(o, byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        } catch (Exception ex) {
            // Any failure, checked or unchecked, is wrapped in a RuntimeException.
            throw new RuntimeException(ex);
        }
    }

    /**
     * The manifest is not included; the serializer id is written into the data instead.
     */
    @Override
    public boolean includeManifest() {
        // No manifest is needed because the 200-byte header already names the serializer, and
        // fromBinary ignores any manifest it is given.
        return false;
    }

    /**
     * Get the object from its binary representation.  The manifest is ignored.
     */
    @Override
    public Object fromBinary(byte[] bytes, Option<Class<?>> manifest) {
        // Delegates to the single-argument form, so the result does not depend on the manifest.
        return fromBinary(bytes);
    }

    @Override
    public Object fromBinary(byte[] bytes) {
        try {
            // An IOException from reading is rethrown as a RuntimeException. Exceptions from
            // lookup or deserialization pass through as they are.
            InputStream inputStream = new ByteArrayInputStream(bytes);
            return fromInputStream(inputStream);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    /*
     * Implementations for and exposed by our StudioSerializer.
     */

    /**
     * Given an inputstream determine what the serializer id is and treat the rest as the data to
     * deserialize.
     *
     * @param inputStream
     *     to use.
     *
     * @return the deserialized object
     * @throws IOException if reading the stream fails
     */
    @Override
    public Object fromInputStream(InputStream inputStream) throws IOException {
        // This consumes the 200-byte header, leaving the stream positioned at the first byte of
        // the serializer's data.
        String serializerID = consumeFormat(inputStream);
        if(serializerID != null) {
            Serializer serializer = getSerializerByID(serializerID);
            if(serializer != null) {
                // The serializer receives the stream after the header and reads the rest of it.
                return serializer.deserialize(inputStream);
            } else {
                throw new IllegalStateException(String.format("Cannot deserialize with no registered serializer with id %s", serializerID));
            }
        }
        throw new IllegalStateException("No serializer id found in provided byte[]");
    }

    @Override
    public List<Class<?>> getAllTypesSerialized() {
        List<Class<?>> result = Lists.newArrayList();
        // This copies the keys into a new list, so callers get a snapshot rather than a view of
        // the shared map.
        currentTypeSerializers.keySet().forEach(k -> {
            result.add(k);
        });
        // An empty list is treated as an error: a registry with no writing serializers causes an
        // exception instead of returning nothing.
        if(result.size() == 0) {
            throw new IllegalStateException("Cannot find serialized types via return type of `toSerialized`");
        }
        return result;
    }

    /**
     * The class is ignored; the serializer id in the data determines the type.
     */
    public Object fromBinary(final byte[] bytes, final Class<?> clazz) {
        // Like the manifest version, it decodes by the id in the data, so the result may be of a
        // different class than the one passed in.
        return fromBinary(bytes);
    }





    /*
     * Private methods used by DefaultSerializerRegistry.
     */

    private String consumeFormat(InputStream inputStream) throws IOException {
        // The buffer starts as all zero bytes, so if the stream holds fewer than 200 bytes, the
        // unread positions stay zero.
        byte[] databytes = new byte[MAX_SERIALIZER_ID_BYTES];
        // ByteStreams.read stops at end of stream without throwing, so a short input does not fail
        // here.
        ByteStreams.read(inputStream, databytes, 0, databytes.length);
        // The default charset decodes the header, and trim strips the zero padding because it
        // removes every leading and trailing character at or below the space character.
        return new String(databytes).trim();
    }

}
