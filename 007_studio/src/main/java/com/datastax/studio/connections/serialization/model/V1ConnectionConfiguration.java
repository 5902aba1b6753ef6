/*
 * Serialized form of a stored connection. The outer class only groups a compression choice and two
 * protostuff entities: a connection's settings and a key store reference, which is used for both
 * server and client SSL. @Tag numbers are the field numbers written to serialized data, so
 * renumbering or reusing them breaks data already written.
 */
package com.datastax.studio.connections.serialization.model;

import com.datastax.studio.common.serialization.SerializedEntity;
import com.datastax.studio.common.serialization.model.V1DefaultSettings;
import com.datastax.studio.notifications.serialization.V1Notification;
import com.google.common.collect.Maps;

import io.protostuff.Tag;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class V1ConnectionConfiguration {

  public enum Compression {
    NONE,
    SNAPPY,
    LZ4;
  }

  public static class ConnectionConfiguration extends SerializedEntity {

    @Tag(10)
    public String name;

    /**
     * Unset fields fall back to these defaults: port 9042, no compression, an empty host list and
     * fresh default settings.
     */
    @Tag(11)
    public int port = 9042;

    @Tag(12)
    public List<String> connectionHosts = new LinkedList<>();

    @Tag(13)
    public String username;

    @Tag(14)
    public String password;

    @Tag(15)
    public Compression compression = Compression.NONE;

    @Tag(16)
    public String graphName;

    @Tag(17)
    public SSLConfiguration serverSSLConfiguration;

    @Tag(18)
    public SSLConfiguration clientSSLConfiguration;

    @Tag(19)
    public V1DefaultSettings defaultSettings = new V1DefaultSettings();

    /**
     * A linked map keeps notifications in the order they were inserted.
     */
    @Tag(20)
    public Map<String, V1Notification> notifications = Maps.newLinkedHashMap();
  }

  public static final class SSLConfiguration extends SerializedEntity {
    @Tag(10)
    public String storePath;

    @Tag(11)
    public String storePassword;

  }
}
