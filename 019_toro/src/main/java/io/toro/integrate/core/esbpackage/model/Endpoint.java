/*
 * Holds one endpoint entry of a package descriptor plus its run-time status and startup error. It
 * links back to its owning ESBPackage through a transient field, which that package sets when the
 * endpoint is added or read. That link supplies the endpoint key, the equality test, and the
 * package passed to the server's ServiceInvoker. The invoker is fetched from the application
 * context on every lookup. Flags read as true when absent, and a missing status reads as STOPPED.
 */
package io.toro.integrate.core.esbpackage.model;

import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.invoker.ServiceInvoker;
import io.toro.integrate.core.service.InvokeableService;
import io.toro.integrate.core.service.Service;
import io.toro.integrate.core.service.ServiceGroup;
import io.toro.integrate.core.util.ServiceNameUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.springframework.context.ApplicationContext;

/**
 * An endpoint of a package as kept in its descriptor: its type key (see
 * {@link io.toro.integrate.core.endpoint.Endpoint.Type}), name, the service it calls and its
 * properties. The status is run-time state.
 */
public class Endpoint {

    private String type;
    private String name;
    private String service;
    /**
     * Boolean, so that a missing element reads as true through isEnabled and isModifiable.
     */
    private Boolean enabled = Boolean.TRUE;
    private Boolean modifiable = Boolean.TRUE;
    private Map<String, String> properties = new LinkedHashMap<>();

    private transient volatile io.toro.integrate.core.endpoint.Endpoint.Status status;
    private transient volatile Throwable startupError;
    /**
     * This is not written to the descriptor. ESBPackage sets it in addEndpoint and again after
     * reading.
     */
    private transient ESBPackage esbPackage;

    public Endpoint() {
    }

    /**
     * The properties map is copied. Status, error and package reference are shared, and
     * ESBPackage's copy constructor then repoints the package.
     */
    public Endpoint(Endpoint other) {
        this.type = other.type;
        this.name = other.name;
        this.service = other.service;
        this.enabled = other.enabled;
        this.modifiable = other.modifiable;
        this.properties = new LinkedHashMap<>(other.getProperties());
        this.status = other.status;
        this.startupError = other.startupError;
        this.esbPackage = other.esbPackage;
    }

    /** {@code <package>.<endpoint>}, unique in the server. */
    public String getEndpointKey() {
        // Normally gives "orders.listener". With no package, string concatenation gives
        // "null.listener".
        return getPackageName() + "." + name;
    }

    public String getPackageName() {
        return esbPackage == null ? null : esbPackage.getName();
    }

    /** The group of the service this endpoint calls, looked up with the server's service invoker. */
    public ServiceGroup getServiceGroup() throws ToroException {
        String[] parts = ServiceNameUtils.splitServiceName(service);
        // The first two parts returned by splitServiceName are combined by serviceGroup into the
        // group name, which is looked up together with the owning package.
        return serviceInvoker().getServiceGroup(esbPackage, ServiceNameUtils.serviceGroup(parts[0], parts[1]));
    }

    /** The service this endpoint calls. */
    public InvokeableService getESBService() throws ToroException {
        Service found = serviceInvoker().getService(esbPackage, service);
        // A service that is not found raises ToroException naming the service and the endpoint
        // key. A found service that is not an InvokeableService fails at the cast with
        // ClassCastException.
        if (found == null) {
            throw new ToroException("Service [" + service + "] of endpoint [" + getEndpointKey() + "] not found");
        }
        return (InvokeableService) found;
    }

    private ServiceInvoker serviceInvoker() throws ToroException {
        // The context is fetched on every call and no invoker is cached. With no context, both
        // lookups fail with ToroException.
        ApplicationContext context = io.toro.integrate.context.WebApplicationContextHolder.supplier().get();
        if (context == null) {
            throw new ToroException("No application context to look up services in");
        }
        return context.getBean(ServiceInvoker.class);
    }

    public boolean isStarted() {
        // This reads the field, so a null status is not started. STARTED_WITH_ERROR also counts as
        // started.
        return status == io.toro.integrate.core.endpoint.Endpoint.Status.STARTED
                || status == io.toro.integrate.core.endpoint.Endpoint.Status.STARTED_WITH_ERROR;
    }

    public boolean isStopped() {
        // This goes through getStatus, so null counts as stopped. Any other status is neither
        // started nor stopped.
        return getStatus() == io.toro.integrate.core.endpoint.Endpoint.Status.STOPPED;
    }

    public String getProperty(String key) {
        return getProperties().get(key);
    }

    public Map<String, String> getProperties() {
        if (properties == null) {
            properties = new LinkedHashMap<>();
        }
        return properties;
    }

    /** Kept as a copy in a plain map: the descriptor writer handles no other map types. */
    public void setProperties(Map<String, String> properties) {
        // Null stays null until getProperties replaces it with an empty map. Otherwise later
        // changes to the caller's map do not reach this endpoint.
        this.properties = properties == null ? null : new LinkedHashMap<>(properties);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public boolean isEnabled() {
        return enabled == null || enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isModifiable() {
        return modifiable == null || modifiable;
    }

    public void setModifiable(boolean modifiable) {
        this.modifiable = modifiable;
    }

    public io.toro.integrate.core.endpoint.Endpoint.Status getStatus() {
        return status == null ? io.toro.integrate.core.endpoint.Endpoint.Status.STOPPED : status;
    }

    public void setStatus(io.toro.integrate.core.endpoint.Endpoint.Status status) {
        this.status = status;
    }

    public Throwable getStartupError() {
        return startupError;
    }

    public void setStartupError(Throwable startupError) {
        this.startupError = startupError;
    }

    public ESBPackage getPackage() {
        return esbPackage;
    }

    public void setPackage(ESBPackage esbPackage) {
        this.esbPackage = esbPackage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Endpoint)) {
            return false;
        }
        Endpoint other = (Endpoint) o;
        // Two endpoints with the same name and no package are equal. Changing the name or the
        // package changes the hash, so an endpoint should not be changed while it is in a
        // hash-based set.
        return Objects.equals(getPackageName(), other.getPackageName()) && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getPackageName(), name);
    }

    @Override
    public String toString() {
        return getEndpointKey();
    }
}
