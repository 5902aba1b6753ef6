/*
 * Gathers optional package, service and time filters, then hands them to
 * MonitorService.getExecutions. The service bean is looked up only when search() runs. Filters
 * never set stay null, and getExecutions treats null as no restriction.
 */
package io.toro.integrate.core.monitor.search.impl;

import io.toro.integrate.context.BeanSupplier;
import io.toro.integrate.core.monitoring.MonitorService;
import io.toro.integrate.core.permissions.model.search.ServiceInvoke;

import java.util.Date;
import java.util.List;

/**
 * The {@code monitor} object of the script console: the service runs the monitor logged,
 * e.g. {@code monitor.builder().packageName('p').between(from, to).search()}.
 */
public class MonitorSearchBuilder {

    private String packageName;
    private String serviceName;
    private Date from;
    private Date to;

    /**
     * Returns a fresh builder on each call. search() does not reset the fields, so a builder can
     * be searched again or narrowed further.
     */
    public static MonitorSearchBuilder builder() {
        return new MonitorSearchBuilder();
    }

    public MonitorSearchBuilder packageName(final String packageName) {
        this.packageName = packageName;
        return this;
    }

    public MonitorSearchBuilder service(final String serviceName) {
        this.serviceName = serviceName;
        return this;
    }

    /**
     * Both bounds are set together. Passing null for either one leaves that side open.
     */
    public MonitorSearchBuilder between(final Date from, final Date to) {
        this.from = from;
        this.to = to;
        return this;
    }

    public List<ServiceInvoke> search() {
        return BeanSupplier.of(MonitorService.class).get().getExecutions(packageName, serviceName, from, to);
    }
}
