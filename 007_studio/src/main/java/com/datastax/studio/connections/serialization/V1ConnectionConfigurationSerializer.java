/*
 * Translates the domain ConnectionConfiguration to and from the V1 JSON model field by field.
 * Nested parts are handed off: SSL blocks to the two package-private helpers at the end, and
 * default settings and notifications to the V1 mappers held as fields. Enums cross by constant
 * name, so the Compression constants must share names on both sides. The created and updated event
 * serializers hold their own instance of this class to convert the configuration they embed.
 */
package com.datastax.studio.connections.serialization;

import com.datastax.studio.common.model.Compression;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.common.serialization.V1DefaultSettingsMapper;
import com.datastax.studio.common.serialization.V1NotificationMapper;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.connections.model.SSLConfiguration;
import com.datastax.studio.connections.serialization.model.V1ConnectionConfiguration;
import com.datastax.studio.notifications.model.Notification;
import com.datastax.studio.notifications.serialization.V1Notification;
import com.google.common.collect.Maps;

import java.util.Map;

public final class V1ConnectionConfigurationSerializer
        extends ProtocolBuffersJsonSerializer<ConnectionConfiguration, V1ConnectionConfiguration.ConnectionConfiguration> {

    @Override
    public String id() {
        return "json_connection_configuration_v1";
    }

    @Override
    public Class<ConnectionConfiguration> serializesType() {
        return ConnectionConfiguration.class;
    }

    public V1ConnectionConfigurationSerializer() {
        super(V1ConnectionConfiguration.ConnectionConfiguration.class);
    }

    /**
     * One mapper instance per serializer, used by both toCurrent and toSerialized.
     */
    private V1DefaultSettingsMapper defaultSettingsMapper = new V1DefaultSettingsMapper();
    private V1NotificationMapper notificationMapper = new V1NotificationMapper();

    @Override
    protected ConnectionConfiguration toCurrent(V1ConnectionConfiguration.ConnectionConfiguration _config) {
        // A null payload gives null, so the event serializers can pass an absent configuration
        // straight through.
        if(_config == null) return null;
        // The LinkedHashMap keeps the payload's notification order. A null notifications map
        // yields an empty map, not null.
        Map<String, Notification> notifications = Maps.newLinkedHashMap();
        if(_config.notifications != null) {
            _config.notifications.forEach((_id, _notification) -> notifications.put(_id, notificationMapper
                    .toCurrent(_notification)));
        }
        // Compression is matched by constant name, and Enum.valueOf throws
        // IllegalArgumentException when the domain enum has no constant with that name. Missing
        // SSL blocks become null through toCurrentSSLConfig.
        return new com.datastax.studio.connections.model.ConnectionConfiguration(_config.id,
                _config.name,
                _config.port,
                _config.connectionHosts,
                _config.username,
                _config.password,
                Compression.valueOf(_config.compression.name()),
                _config.graphName,
                toCurrentSSLConfig(_config.serverSSLConfiguration),
                toCurrentSSLConfig(_config.clientSSLConfiguration),
                defaultSettingsMapper.toCurrent(_config.defaultSettings),
                notifications);
    }

    @Override
    protected V1ConnectionConfiguration.ConnectionConfiguration toSerialized(ConnectionConfiguration config) {
        // A new wire object is filled with scalar fields copied directly. The Optional SSL getters
        // are unwrapped to null so that the helper writes no SSL block when one is absent.
        V1ConnectionConfiguration.ConnectionConfiguration _config = new V1ConnectionConfiguration.ConnectionConfiguration();
        _config.id = config.getId();
        _config.name = config.getName();
        _config.connectionHosts = config.getConnectionHosts();
        _config.port = config.getPort();
        _config.username = config.getUsername();
        _config.password = config.getPassword();
        _config.graphName = config.getGraphName();
        _config.serverSSLConfiguration = toSerializedSSLConfig(
                config.getServerSSLConfiguration().orElse(null));
        _config.clientSSLConfiguration = toSerializedSSLConfig(
                config.getClientSSLConfiguration().orElse(null));
        // A null domain compression is written as NONE, so this wire field is never left null.
        _config.compression = config.getCompression() != null
                ? V1ConnectionConfiguration.Compression.valueOf(config.getCompression().name())
                : V1ConnectionConfiguration.Compression.NONE;
        _config.defaultSettings = defaultSettingsMapper.toSerialized(config.getDefaultSettings());
        // Notifications are mapped into an insertion-ordered map. A null source leaves an empty
        // map rather than null.
        Map<String, V1Notification> _notifications = Maps.newLinkedHashMap();
        if(config.getConnectionNotifications() != null) {
            config.getConnectionNotifications().forEach((id, notification) -> {
                V1Notification notification1 = _notifications.put(id,
                        notificationMapper.toSerialized(notification));
            });
        }
        _config.notifications = _notifications;
        return _config;
    }

    /**
     * Copies only the store path and store password. Null input returns null, so an absent SSL
     * block stays absent.
     */
    SSLConfiguration toCurrentSSLConfig(V1ConnectionConfiguration.SSLConfiguration _ssl) {
        if (_ssl == null) return null;

        SSLConfiguration sslConfig = new SSLConfiguration();
        sslConfig.setStorePath(_ssl.storePath);
        sslConfig.setStorePassword(_ssl.storePassword);
        return sslConfig;
    }

    /**
     * Inverse of toCurrentSSLConfig with the same null rule and the same two fields, so adding an
     * SSL property means updating both helpers.
     */
    V1ConnectionConfiguration.SSLConfiguration toSerializedSSLConfig(SSLConfiguration ssl) {
        if (ssl == null) return null;
        V1ConnectionConfiguration.SSLConfiguration _ssl = new V1ConnectionConfiguration.SSLConfiguration();
        _ssl.storePassword = ssl.getStorePassword();
        _ssl.storePath = ssl.getStorePath();
        return _ssl;
    }

}
