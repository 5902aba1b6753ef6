// Stand-in for io.toro.marketplace.core.notification.Notification of the maker's marketplace client library (not served): a notification the marketplace sent to its member.
package io.toro.marketplace.core.notification;

public final class Notification {
    private final long id;
    private final String message;
    private final boolean read;

    public Notification(long id, String message, boolean read) {
        this.id = id;
        this.message = message;
        this.read = read;
    }

    public long id() {
        return id;
    }

    public String message() {
        return message;
    }

    public boolean read() {
        return read;
    }
}
