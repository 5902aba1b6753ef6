/*
 * Records one service invocation as an object that can only be made through its nested Builder.
 * The Builder creates a single instance up front and writes straight into its fields, and build
 * hands out that same instance. `invokedAt` therefore defaults to the moment the builder was
 * created, not the moment build was called. The endpoint method fills three fields in one call,
 * and any later per-field call overrides them.
 */
package io.toro.integrate.core.permissions.model.search;

import io.toro.integrate.core.esbpackage.model.Endpoint;

import java.util.Date;

/**
 * One recorded run of a service: where it ran (package, endpoint, service), when, how long it
 * took (milliseconds), whether it succeeded, and the tracker document it ran for.
 */
public final class ServiceInvoke {

    private String packageName;
    private String endpointName;
    private String serviceName;
    private String trackerId;
    /**
     * Duration in milliseconds; 0 until it is set.
     */
    private long responseTime;
    private boolean success;
    /**
     * Set when the instance is created, which is when `builder()` is called, so a slow build
     * records that earlier time.
     */
    private Date invokedAt = new Date();

    /**
     * Private so that instances come only from the Builder.
     */
    private ServiceInvoke() {
    }

    public String getPackageName() {
        return packageName;
    }

    public String getEndpointName() {
        return endpointName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTrackerId() {
        return trackerId;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public boolean isSuccess() {
        return success;
    }

    public Date getInvokedAt() {
        return invokedAt;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * The single instance under construction; every setter mutates it directly.
         */
        private final ServiceInvoke invoke = new ServiceInvoke();

        /** The package, name and service of the endpoint that ran. */
        public Builder endpoint(final Endpoint endpoint) {
            // Copies three fields from the endpoint. A later packageName, endpointName or
            // serviceName call overwrites them, since the last call wins.
            invoke.packageName = endpoint.getPackageName();
            invoke.endpointName = endpoint.getName();
            invoke.serviceName = endpoint.getService();
            return this;
        }

        public Builder packageName(final String packageName) {
            invoke.packageName = packageName;
            return this;
        }

        public Builder endpointName(final String endpointName) {
            invoke.endpointName = endpointName;
            return this;
        }

        public Builder serviceName(final String serviceName) {
            invoke.serviceName = serviceName;
            return this;
        }

        public Builder trackerId(final String trackerId) {
            invoke.trackerId = trackerId;
            return this;
        }

        public Builder responseTime(final long responseTime) {
            invoke.responseTime = responseTime;
            return this;
        }

        public Builder success(final boolean success) {
            invoke.success = success;
            return this;
        }

        /**
         * Replaces the creation-time default; a null passed here is stored as null.
         */
        public Builder invokedAt(final Date invokedAt) {
            invoke.invokedAt = invokedAt;
            return this;
        }

        /**
         * Returns the same instance every time, so a setter called after build changes objects
         * that were already built.
         */
        public ServiceInvoke build() {
            return invoke;
        }
    }
}
