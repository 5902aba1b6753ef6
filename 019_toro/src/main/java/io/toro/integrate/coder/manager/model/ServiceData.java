/*
 * Immutable record of one running service instance: its id, its status and an optional status
 * message, all as strings.
 */
package io.toro.integrate.coder.manager.model;

/**
 * A running service instance: its id, status and a status message.
 */
public class ServiceData {

    private final String id;
    private final String status;
    private final String statusMessage;

    /**
     * The two-argument form leaves the status message null.
     */
    public ServiceData(final String id, final String status) {
        this(id, status, null);
    }

    public ServiceData(final String id, final String status, final String statusMessage) {
        this.id = id;
        this.status = status;
        this.statusMessage = statusMessage;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
