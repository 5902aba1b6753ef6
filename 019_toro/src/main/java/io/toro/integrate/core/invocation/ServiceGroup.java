/*
 * Describes a service group for JSON output as an immutable value with a builder, and lists the
 * group types. Each type has one lower-case key that also serves as the prefix of its services'
 * names. toBuilder copies a group's fields into a new builder so a changed copy can be built.
 */
package io.toro.integrate.core.invocation;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * A service group as the API shows it, and the kinds of service groups.
 */
public final class ServiceGroup {

    public enum Type {
        BEAN("bean"),
        CLASS("class"),
        JAVA("java"),
        GROOVY("groovy"),
        JAVASCRIPT("javascript"),
        GLOOP("gloop"),
        FLUX("flux");

        private final String key;

        Type(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        /** The prefix of its services' names ({@code <prefix>:group/service}). */
        public String getPrefix() {
            // Returns the key unchanged, so prefix and key never differ.
            return key;
        }

        /** The type of a service name prefix ("groovy", "class", ...), any case. */
        public static Optional<Type> of(String key) {
            // Matches ignoring case, so of("Groovy") gives GROOVY, while of("python") or of(null)
            // gives an empty Optional, since equalsIgnoreCase is false for null.
            for (Type type : values()) {
                if (type.key.equalsIgnoreCase(key)) {
                    return Optional.of(type);
                }
            }
            return Optional.empty();
        }
    }

    @JsonProperty
    private final String packageName;
    @JsonProperty
    private final String name;
    @JsonProperty
    private final Type type;
    @JsonProperty
    private final List<Service> services;

    private ServiceGroup(Builder builder) {
        this.packageName = builder.packageName;
        this.name = builder.name;
        this.type = builder.type;
        // Copied and wrapped, so the list given to the builder can change afterwards without
        // affecting this group, and callers can't edit services().
        this.services = Collections.unmodifiableList(new ArrayList<>(builder.services));
    }

    public static Builder builder() {
        return new Builder();
    }

    public String packageName() {
        return packageName;
    }

    public String name() {
        return name;
    }

    public Type type() {
        return type;
    }

    public List<Service> services() {
        return services;
    }

    public Builder toBuilder() {
        // The read-only list is handed over as is; build copies it again into a new list.
        return new Builder().packageName(packageName).name(name).type(type).services(services);
    }

    public static final class Builder {
        private String packageName;
        private String name;
        private Type type;
        private List<Service> services = new ArrayList<>();

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder type(Type type) {
            this.type = type;
            return this;
        }

        public Builder services(List<Service> services) {
            // Null becomes an empty list.
            this.services = services == null ? new ArrayList<>() : services;
            return this;
        }

        public ServiceGroup build() {
            return new ServiceGroup(this);
        }
    }
}
