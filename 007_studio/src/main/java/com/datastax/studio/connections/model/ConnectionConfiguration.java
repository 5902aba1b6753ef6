/*
 * Holds everything needed to open one cluster connection: port, host list, credentials,
 * compression, a deprecated graph name, optional server and client SSL stores, default graph
 * settings and a map of notifications. It is built either with the name-only constructor followed
 * by setters, which trim the strings they receive, or by Jackson through the @JsonCreator
 * constructor, which stores strings as given and ignores unknown JSON properties. Both paths keep
 * an SSL configuration only when its store path or store password is non-empty, so an empty
 * Optional means no SSL. equals compares every field, while requiresReconnect compares only the
 * ones the live connection depends on.
 */
package com.datastax.studio.connections.model;

import com.datastax.studio.common.model.Compression;
import com.datastax.studio.common.model.DefaultSettings;
import com.datastax.studio.common.model.Entity;
import com.datastax.studio.notifications.model.Notification;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

/**
 * Configuration representing a Cassandra connection. Each connection maps to a cluster.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class ConnectionConfiguration extends Entity
{
    /**
     * Default for the name-only constructor; the JSON constructor takes a primitive int, so a
     * document without "port" yields 0, which the repository's validateConnection rejects.
     */
    private int port = 9042;
    /**
     * Null until set; setConnectionHosts ignores null, so it can replace the list but not clear
     * it.
     */
    private List<String> connectionHosts;
    private String username;
    private String password;
    /**
     * The JSON constructor turns a missing compression into NONE, while setCompression stores
     * whatever it is given, including null.
     */
    private Compression compression = Compression.NONE;
    private String graphName; // deprecated
    /**
     * An empty Optional stands for no SSL; the constructor and setters never store null here.
     */
    private Optional<SSLConfiguration> serverSSLConfiguration = Optional.empty();
    private Optional<SSLConfiguration> clientSSLConfiguration = Optional.empty();
    /**
     * Starts with an empty map; setDefaultSettings refuses null, so callers pass empty settings
     * instead.
     */
    private DefaultSettings defaultSettings = new DefaultSettings(new LinkedHashMap<>());
    /**
     * Returned directly by getConnectionNotifications, so callers such as the repository remove
     * entries from this very map.
     */
    private Map<String, Notification> connectionNotifications = Maps.newLinkedHashMap();

    public ConnectionConfiguration(String name)
    {
        // Trims the name and leaves null as null; no id is assigned here, the repository sets one
        // with setId on creation.
        this.name = (name == null) ? null : name.trim();
    }

    @Override
    public String toString()
    {
        // Only name and id are printed, so credentials and SSL store passwords stay out of log
        // output.
        return "ConnectionConfiguration{"
                + "name='" + name + '\''
                + ", id='" + id + '\''
                + '}';
    }

    /**
     * Jackson entry point; the notification map is read from "connectionNotifications" or from the
     * alias "notifications". Unlike the setters, no string is trimmed here.
     */
    @JsonCreator
    public ConnectionConfiguration(@JsonProperty("id") String id, @JsonProperty("name") String name,
            @JsonProperty("port") int port,
            @JsonProperty("connectionHosts") List<String> connectionHosts,
            @JsonProperty("username") String username, @JsonProperty("password") String password,
            @JsonProperty("compression") Compression compression,
            @JsonProperty("graphName") String graphName,
            @JsonProperty("serverSSLConfiguration") SSLConfiguration serverSSLConfiguration,
            @JsonProperty("clientSSLConfiguration") SSLConfiguration clientSSLConfiguration,
            @JsonProperty("defaultSettings") DefaultSettings defaultSettings,
            @JsonProperty("connectionNotifications") @JsonAlias("notifications") Map<String, Notification> connectionNotifications)
    {
        this.id = id;
        this.name = name;
        this.port = port;
        // A read-only view: adding or removing through getConnectionHosts throws
        // UnsupportedOperationException until setConnectionHosts swaps in a new list.
        this.connectionHosts = Collections.unmodifiableList(connectionHosts);
        this.username = username;
        this.password = password;
        if (compression != null)
        {
            this.compression = compression;
        }
        else
        {
            // Null compression falls back to NONE, matching the field default.
            this.compression = Compression.NONE;
        }
        this.graphName = graphName;
        this.defaultSettings = defaultSettings;
        if (serverSSLConfiguration != null)
        {
            // Kept when either the store path or the store password is non-empty. For example path
            // "" with password null gives an empty Optional, while path "/keys/truststore.jks"
            // with a null password is kept and later rejected by validation for the missing
            // password.
            if (!StringUtils.isEmpty(serverSSLConfiguration.getStorePath())
                    || !StringUtils.isEmpty(serverSSLConfiguration.getStorePassword()))
            {
                this.serverSSLConfiguration = Optional.of(serverSSLConfiguration);
            }
            else
            {
                this.serverSSLConfiguration = Optional.empty();
            }
        }
        else
        {
            this.serverSSLConfiguration = Optional.empty();
        }
        if (clientSSLConfiguration != null)
        {
            // Same keep-or-drop rule as the server SSL configuration above.
            if (!StringUtils.isEmpty(clientSSLConfiguration.getStorePath())
                    || !StringUtils.isEmpty(clientSSLConfiguration.getStorePassword()))
            {
                this.clientSSLConfiguration = Optional.of(clientSSLConfiguration);
            }
            else
            {
                this.clientSSLConfiguration = Optional.empty();
            }

        }
        else
        {
            this.clientSSLConfiguration = Optional.empty();
        }

        // A null map leaves the field's empty default in place, so the getter does not return null
        // after this constructor.
        if (connectionNotifications != null)
        {
            this.connectionNotifications = connectionNotifications;
        }

    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        // Trims like the name-only constructor; null stays null.
        this.name = (name == null) ? null : name.trim();
    }

    public List<String> getConnectionHosts()
    {
        return connectionHosts;
    }

    /**
     * @return the port which can have a value of 0 if not explicitly specified.
     */
    public int getPort()
    {
        return port;
    }

    public void setPort(int port)
    {
        // No range check here; the repository's validateConnection accepts only 1 to 65535.
        this.port = port;
    }

    /**
     * Sets the list of hosts removing leading and trailing spaces.
     *
     * @param connectionHosts
     */
    public void setConnectionHosts(List<String> connectionHosts)
    {
        if (connectionHosts != null)
        {
            this.connectionHosts = connectionHosts.stream().map(String::trim).collect(Collectors.toList());
        }
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = (username == null) ? null : username.trim();
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        // Trimming removes leading and trailing spaces from the password itself, so " secret " is
        // stored as "secret"; the repository also passes encrypted and decrypted values through
        // this setter.
        this.password = (password == null) ? null : password.trim();
    }

    public Compression getCompression()
    {
        return compression;
    }

    public void setCompression(Compression compression)
    {
        // Stores the value as given, null included; only the JSON constructor falls back to NONE.
        this.compression = compression;
    }

    /**
     * @return the graphName (deprecated)
     */
    @Deprecated
    public String getGraphName()
    {
        return graphName;
    }

    /**
     * @param graphName the graphName to set (deprecated)
     */
    @Deprecated
    public void setGraphName(String graphName)
    {
        this.graphName = (graphName == null) ? null : graphName.trim();
    }

    public Optional<SSLConfiguration> getServerSSLConfiguration()
    {
        return serverSSLConfiguration;
    }

    public void setServerSSLConfiguration(SSLConfiguration serverSSLConfiguration)
    {
        // Same rule as the JSON constructor: null, or a configuration with neither store path nor
        // store password, becomes an empty Optional.
        if (serverSSLConfiguration != null)
        {
            if (!StringUtils.isEmpty(serverSSLConfiguration.getStorePath())
                    || !StringUtils.isEmpty(serverSSLConfiguration.getStorePassword()))
            {
                this.serverSSLConfiguration = Optional.of(serverSSLConfiguration);
            }
            else
            {
                this.serverSSLConfiguration = Optional.empty();
            }
        }
        else
        {
            this.serverSSLConfiguration = Optional.empty();
        }
    }

    public Optional<SSLConfiguration> getClientSSLConfiguration()
    {
        return clientSSLConfiguration;
    }

    public void setClientSSLConfiguration(SSLConfiguration clientSSLConfiguration)
    {
        // Same rule as setServerSSLConfiguration, applied to the client store.
        if (clientSSLConfiguration != null)
        {
            if (!StringUtils.isEmpty(clientSSLConfiguration.getStorePath())
                    || !StringUtils.isEmpty(clientSSLConfiguration.getStorePassword()))
            {
                this.clientSSLConfiguration = Optional.of(clientSSLConfiguration);
            }
            else
            {
                this.clientSSLConfiguration = Optional.empty();
            }
        }
        else
        {
            this.clientSSLConfiguration = Optional.empty();
        }
    }

    public void setDefaultSettings(DefaultSettings defaultSettings)
    {
        // Null is rejected with IllegalArgumentException; an empty DefaultSettings is the way to
        // clear settings.
        if (defaultSettings != null)
        {
            this.defaultSettings = defaultSettings;
        }
        else
        {
            throw new IllegalArgumentException("Cannot provide null default settings(but you can provide empty ones)");
        }
    }

    public DefaultSettings getDefaultSettings()
    {
        return defaultSettings;
    }

    /**
    * @return the notifications
    */
    public Map<String, Notification> getConnectionNotifications()
    {
        // The live map, not a copy: removing entries through it changes this configuration.
        return connectionNotifications;
    }

    @Override
    public int hashCode()
    {
        // Combines the superclass hash with each field using the multiply-by-31 chain, counting
        // null as 0. defaultSettings and the notifications are left out; because equals compares
        // them as well, equal objects still get equal hashes.
        int result = super.hashCode();
        result = 31 * result + port;
        result = 31 * result + (connectionHosts != null ? connectionHosts.hashCode() : 0);
        result = 31 * result + (username != null ? username.hashCode() : 0);
        result = 31 * result + (password != null ? password.hashCode() : 0);
        result = 31 * result + (compression != null ? compression.hashCode() : 0);
        result = 31 * result + (graphName != null ? graphName.hashCode() : 0);
        result = 31 * result + ((serverSSLConfiguration != null) ? serverSSLConfiguration.hashCode() : 0);
        result = 31 * result + ((clientSSLConfiguration != null) ? clientSSLConfiguration.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o)
    {
        // After the identity and exact-class checks, the superclass comparison runs, then each
        // field in turn; the first difference returns false.
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        if (!super.equals(o))
        {
            return false;
        }

        ConnectionConfiguration that = (ConnectionConfiguration) o;

        if (port != that.port)
        {
            return false;
        }
        if (connectionHosts != null ? !connectionHosts.equals(that.connectionHosts) :
                that.connectionHosts != null)
        {
            return false;
        }
        if (username != null ? !username.equals(that.username) : that.username != null)
        {
            return false;
        }
        if (password != null ? !password.equals(that.password) : that.password != null)
        {
            return false;
        }
        if (compression != that.compression)
        {
            return false;
        }
        if (graphName != null ? !graphName.equals(that.graphName) : that.graphName != null)
        {
            return false;
        }
        if (serverSSLConfiguration != null ? !serverSSLConfiguration.equals(that.serverSSLConfiguration) : that.serverSSLConfiguration != null)
        {
            return false;
        }
        if (clientSSLConfiguration != null ? !clientSSLConfiguration.equals(that.clientSSLConfiguration) : that.clientSSLConfiguration != null)
        {
            return false;
        }
        if (defaultSettings != null ? !defaultSettings.equals(that.defaultSettings) : that.defaultSettings != null)
        {
            return false;
        }
        return connectionNotifications != null ? connectionNotifications.equals(that.connectionNotifications) :
               that.connectionNotifications == null;
    }

    /**
     * Indicates if a new connection is required based on this configuration having changed. Does not compare properties
     * that do not need a new connection like the name of the configuration.
     *
     * @param c existing configuration
     * @return true if a new connection is required
     */
    public boolean requiresReconnect(ConnectionConfiguration c)
    {
        // Compares only id, port, hosts, credentials, compression, graph name and both SSL
        // Optionals. Name, default settings and notifications are ignored, so a rename alone gives
        // false while changing port 9042 to 9142 gives true. String fields go through null-safe
        // StringUtils.equals, but hosts are compared by calling equals on this object's list,
        // which must not be null; two empty SSL Optionals count as equal.
        return !StringUtils.equals(id, c.id) ||
                port != c.port  ||
                !connectionHosts.equals(c.connectionHosts) ||
                !StringUtils.equals(username, c.username) ||
                !StringUtils.equals(password, c.password) ||
                compression != c.compression ||
                !StringUtils.equals(graphName, c.graphName) ||
                !serverSSLConfiguration.equals(c.serverSSLConfiguration) ||
                !clientSSLConfiguration.equals(c.clientSSLConfiguration);
    }
}
