/*
 * Immutable notification record that Jackson builds from JSON through the annotated constructor,
 * and that code builds through the fluent Builder. Both routes fill a missing creation time with
 * the current instant and a missing Studio version from StudioVersionUtil, so those two fields are
 * non-null after construction. id, message and suppressUntil may stay null. Identity is the id
 * alone: equals and hashCode ignore every other field, so two notifications with the same id but
 * different messages compare equal in sets and maps.
 */
package com.datastax.studio.notifications.model;

import com.datastax.studio.util.StudioVersionUtil;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.Instant;

public class Notification {

    public final String id;
    public final int code;
    /**
     * Carries the int id of a severity level; the Notifications factory supplies 1, 2 or 3. No
     * range check is made here.
     */
    public final int severity;
    public final String message;
    /**
     * Left exactly as given, so null stays null.
     */
    public final Instant suppressUntil;
    public final Instant createdTime;
    // Version of studio
    public final String studioVersion;


    @JsonCreator
    public Notification(@JsonProperty("id") String id,
                        @JsonProperty("code") int code,
                        @JsonProperty("severity") int severity,
                        @JsonProperty("message") String message,
                        @JsonProperty("suppressUntil") Instant suppressUntil,
                        @JsonProperty(("createdTime")) Instant createdTime,
                        @JsonProperty("studioVersion") String studioVersion
    ) {
        this.id = id;
        this.code = code;
        this.severity = severity;
        this.message = message;
        this.suppressUntil = suppressUntil;
        // Calls Instant.now at construction time, so JSON without createdTime gets the moment it
        // was read, not the moment it was first made.
        this.createdTime = createdTime != null ? createdTime : Instant.now();
        this.studioVersion = studioVersion != null ? studioVersion
            : StudioVersionUtil.getStudioVersion();
    }

    public static Notification.Builder builder() {
        return new Notification.Builder();
    }

    /**
     * Fields that are never set reach the constructor as 0 for the ints and null for the rest.
     * build can be called repeatedly, and each call yields a new instance.
     */
    public static final class Builder {
        private String id;
        private int code;
        private int severity;
        private String message;
        private Instant suppressUntil;
        private Instant createdTime;
        private String studioVersion;

        private Builder() {
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder severity(int severity) {
            this.severity = severity;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder studioVersion(String studioVersion) {
            this.studioVersion = studioVersion;
            return this;
        }

        public Builder suppressUntil(Instant suppressUntil) {
            this.suppressUntil = suppressUntil;
            return this;
        }

        public Builder createdTime(Instant createdTime) {
            this.createdTime = createdTime;
            return this;
        }

        /**
         * These null defaults repeat the constructor's, so the result is the same whether or not
         * the builder applies them.
         */
        public Notification build() {
            return new Notification(
                    this.id,
                    this.code,
                    this.severity,
                    this.message,
                    this.suppressUntil,
                    this.createdTime != null ? this.createdTime : Instant.now(),
                    this.studioVersion != null ? this.studioVersion : StudioVersionUtil
                        .getStudioVersion()
            );
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Notification that = (Notification) o;
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Notification{"
                + "id='" + id + '\''
                + ", code=" + code
                + ", severity=" + severity
                + ", message='" + message + '\''
                + ", suppressUntil=" + suppressUntil
                + ", createdTime=" + createdTime
                + ", studioVersion='" + studioVersion + '\''
                + '}';
    }
}
