/*
 * Reports a package event with the package's name; both fields come from the builder and are
 * serialized by Jackson alongside the inherited type, member and timestamp.
 */
package io.toro.integrate.core.event;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.toro.integrate.core.ipackage.Package;

/**
 * Something happened to a package.
 */
public final class PackageEvent extends IntegrateEvent {

    @JsonProperty
    private final String packageName;
    @JsonProperty
    private final Package.Event event;

    /**
     * The timestamp is the construction time, since this builder has no way to carry one over.
     */
    private PackageEvent(Builder builder) {
        super(builder);
        this.packageName = builder.packageName;
        this.event = builder.event;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String packageName() {
        return packageName;
    }

    public Package.Event event() {
        return event;
    }

    public static final class Builder extends IntegrateEvent.Builder<Builder> {
        private String packageName;
        private Package.Event event;

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder event(Package.Event event) {
            this.event = event;
            return this;
        }

        @Override
        public PackageEvent build() {
            return new PackageEvent(this);
        }
    }
}
