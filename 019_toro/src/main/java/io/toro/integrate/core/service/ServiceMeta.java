/*
 * Pairs a group's identity with a service name; it defines no equals or hashCode, so two instances
 * are equal only when they are the same object.
 */
package io.toro.integrate.core.service;

/**
 * What names a service: its group and its name.
 */
public final class ServiceMeta {

    private final ServiceGroupMeta serviceGroupMeta;
    private final String serviceName;

    public ServiceMeta(ServiceGroupMeta serviceGroupMeta, String serviceName) {
        this.serviceGroupMeta = serviceGroupMeta;
        this.serviceName = serviceName;
    }

    public ServiceGroupMeta getServiceGroupMeta() {
        return serviceGroupMeta;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getPackageName() {
        return serviceGroupMeta.getPackageName();
    }

    @Override
    public String toString() {
        return serviceGroupMeta + "." + serviceName;
    }
}
