/*
 * Carries a user's id, names, email, enabled flag and group names, either built in place by its
 * builder or read from JSON with unknown properties ignored. The nested Payload is what a create
 * or update request sends, and unlike User it holds a password.
 */
package io.toro.integrate.core.access;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;

/**
 * A user as the access-control API shows it (no password), with the names of its groups.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class User {

    @JsonProperty
    private Long id;
    @JsonProperty
    private String username;
    @JsonProperty
    private String displayName;
    @JsonProperty
    private String emailAddress;
    @JsonProperty
    private boolean enabled;
    /**
     * Starts empty rather than null, and the builder replaces a null list with an empty one.
     */
    @JsonProperty
    private List<String> groups = Collections.emptyList();

    private User() {
    }

    public Long id() {
        return id;
    }

    public String username() {
        return username;
    }

    public String displayName() {
        return displayName;
    }

    public String emailAddress() {
        return emailAddress;
    }

    public boolean enabled() {
        return enabled;
    }

    public List<String> groups() {
        return groups;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Every setter writes into this one User, so build returns the same object each call and
         * setters used after build still change it.
         */
        private final User user = new User();

        public Builder id(final Long id) {
            user.id = id;
            return this;
        }

        public Builder username(final String username) {
            user.username = username;
            return this;
        }

        public Builder displayName(final String displayName) {
            user.displayName = displayName;
            return this;
        }

        public Builder emailAddress(final String emailAddress) {
            user.emailAddress = emailAddress;
            return this;
        }

        public Builder enabled(final boolean enabled) {
            user.enabled = enabled;
            return this;
        }

        /**
         * A null list becomes the shared empty list, which cannot be modified; a given list is
         * kept as is, not copied.
         */
        public Builder groups(final List<String> groups) {
            user.groups = groups == null ? Collections.<String>emptyList() : groups;
            return this;
        }

        public User build() {
            return user;
        }
    }

    /**
     * The body of a request that creates or updates a user. A missing {@code enabled} means
     * enabled; missing {@code groups} means none.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Payload {
        @JsonProperty
        private Long id;
        @JsonProperty
        private String username;
        @JsonProperty
        private String password;
        @JsonProperty
        private String displayName;
        @JsonProperty
        private String emailAddress;
        /**
         * Starts true so a request without an enabled property gives an enabled user; an explicit
         * false in the JSON still overrides it.
         */
        @JsonProperty
        private boolean enabled = true;
        /**
         * Left null when absent; the accessor turns that into an empty list.
         */
        @JsonProperty
        private List<String> groups;

        private Payload() {
        }

        public Long id() {
            return id;
        }

        public String username() {
            return username;
        }

        public String password() {
            return password;
        }

        public String displayName() {
            return displayName;
        }

        public String emailAddress() {
            return emailAddress;
        }

        public boolean enabled() {
            return enabled;
        }

        public List<String> groups() {
            // Callers get an empty list rather than null, so they can iterate without checking.
            return groups == null ? Collections.<String>emptyList() : groups;
        }
    }
}
