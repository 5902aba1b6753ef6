package io.toro.integrate.core.jdbc.connection.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.constraints.NotNull;

/**
 * The connection settings a client sends to test or save a database: name, driver class, URL,
 * credentials, whether to use XA, whether it starts with the server, and optionally the pool
 * sizes.
 */
public class JDBCConnectionInfo {

    @NotNull
    @JsonProperty
    private String name;
    @NotNull
    @JsonProperty
    private String driverClassName;
    @NotNull
    @JsonProperty
    private String url;
    @JsonProperty
    private String username;
    @JsonProperty
    private String password;
    @JsonProperty
    private boolean xa;
    @JsonProperty
    private boolean enabled;
    @JsonProperty
    private Integer minPoolSize;
    @JsonProperty
    private Integer maxPoolSize;

    public String getName() {
        return name;
    }

    public String getDriverClassName() {
        return driverClassName;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public boolean isXa() {
        return xa;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Integer getMinPoolSize() {
        return minPoolSize;
    }

    public Integer getMaxPoolSize() {
        return maxPoolSize;
    }
}
