/*
 * Mutable serialization form of a notification whose seven public fields carry protostuff tags 1
 * to 7. The tag numbers, not the field names or declaration order, identify each field in encoded
 * data, so changing or reusing a tag would misread stored records. As with Notification, equality
 * and hashing use the id only.
 */
package com.datastax.studio.notifications.serialization;

import io.protostuff.Tag;

import java.time.Instant;

public class V1Notification {

    @Tag(1) public String id;

    @Tag(2) public int code;

    @Tag(3) public int severity;

    @Tag(4) public String message;

    @Tag(5) public Instant suppressUntil;

    @Tag(6) public Instant createdTime;

    @Tag(7) public String studioVersion;

    /**
     * Two records with equal ids, or both with null ids, are equal whatever their other fields
     * hold.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        V1Notification that = (V1Notification) o;
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "V1Notification{"
                + "id='"
                + id
                + '\''
                + ", code="
                + code
                + ", severity="
                + severity
                + ", message='"
                + message
                + '\''
                + ", suppressUntil="
                + suppressUntil
                + ", createdTime="
                + createdTime
                + ", studioVersion='"
                + studioVersion
                + '\''
                + '}';
    }
}
