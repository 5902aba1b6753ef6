/*
 * Gives endpoint managers shared validation helpers that record problems in Spring Errors instead
 * of throwing, plus one step that saves an endpoint into its package. The service invoker, package
 * manager and tracker service come from bean suppliers, and each helper treats a null bean as
 * absent. A missing invoker or tracker becomes a rejection, while a missing package manager means
 * the change is not written out.
 */
package io.toro.integrate.core.endpoint.impl;

import io.toro.integrate.context.BeanSupplier;
import io.toro.integrate.core.endpoint.BaseEndpointManager;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.esbpackage.model.Endpoint;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.invoker.ServiceInvoker;
import io.toro.integrate.core.service.ServiceGroup;
import io.toro.integrate.core.util.ServiceNameUtils;
import io.toro.integrate.core.web.action.model.EndpointModel;
import io.toro.integrate.tracker.model.DocumentType;
import io.toro.integrate.tracker.service.TrackerService;

import java.util.Map;
import java.util.function.Supplier;

import org.springframework.validation.Errors;

/**
 * Base of the endpoint managers: checks of the saved values, and saving the endpoint into its
 * package descriptor.
 */
public abstract class AbstractEndpointManager extends BaseEndpointManager {

    private final Supplier<ServiceInvoker> serviceInvoker = BeanSupplier.memoized(ServiceInvoker.class);

    private final Supplier<PackageManager> packageManager = BeanSupplier.memoized(PackageManager.class);

    private final Supplier<TrackerService> trackerService = BeanSupplier.memoized(TrackerService.class);

    /** Rejects the field unless it names an existing service of the package ({@code <group>/<service>}). */
    protected void isServiceValid(ESBPackage esbPackage, String serviceName, String field, Errors errors) {
        // A null or whitespace-only name gets its own error code, and no lookup is tried.
        if (serviceName == null || serviceName.trim().isEmpty()) {
            errors.rejectValue(field, "endpoint.service.empty", "must not be empty");
            return;
        }
        // The first two parts build the group name and the third names the service. An array
        // shorter than three throws ArrayIndexOutOfBoundsException, which the catch below turns
        // into a not-found rejection.
        String[] parts = ServiceNameUtils.splitServiceName(serviceName);
        try {
            ServiceInvoker invoker = serviceInvoker.get();
            ServiceGroup group = invoker == null ? null
                    : invoker.getServiceGroup(esbPackage, ServiceNameUtils.serviceGroup(parts[0], parts[1]));
            // A missing invoker, a missing group, a null service part and an unknown service all
            // give the same not-found rejection.
            if (group == null || parts[2] == null || group.getService(parts[2]) == null) {
                errors.rejectValue(field, "endpoint.service.not.found", "service " + serviceName + " not found");
            }
        } catch (ToroException | RuntimeException e) {
            errors.rejectValue(field, "endpoint.service.not.found", "service " + serviceName + " not found (" + e.getMessage() + ")");
        }
    }

    protected void isEmptyStringProperty(String property, String value, Errors errors) {
        if (value == null || value.trim().isEmpty()) {
            // Uses reject, not rejectValue, so the error is global and not bound to a field; the
            // message names the property instead.
            errors.reject("endpoint.property.empty", "Property " + property + " must not be empty");
        }
    }

    /**
     * The tracker document type of that id; rejects the field ({@code <prefix>documentType}) when
     * there is none.
     */
    protected DocumentType getDocumentType(String fieldPrefix, String documentTypeId, Errors errors) {
        TrackerService tracker = trackerService.get();
        // With no tracker bean the type is null, which leads to the same rejection as an unknown
        // id.
        DocumentType type = tracker == null ? null : tracker.getDocumentType(documentTypeId);
        if (type == null) {
            errors.reject("endpoint.document.type.not.found", "Document type " + documentTypeId + " (" + fieldPrefix + "documentType) not found");
        }
        // Returns null after rejecting, so callers must check the result before using it.
        return type;
    }

    /**
     * Puts the endpoint into the package (replacing the endpoint of its original name) and saves
     * the package descriptor.
     */
    protected Endpoint saveToPackage(EndpointModel model, ESBPackage esbPackage, Map<String, String> properties) throws ToroException {
        // Only the type, name, service and properties come from the model. The enabled and
        // modifiable flags are copied from the endpoint being replaced; otherwise they stay as a
        // new Endpoint has them.
        Endpoint endpoint = new Endpoint();
        endpoint.setType(model.getEndpointType());
        endpoint.setName(model.getEndpointName());
        endpoint.setService(model.getServiceName());
        endpoint.setProperties(properties);
        // Delete, add and save run under the package's monitor, so other code that locks the same
        // package never sees the endpoint missing between its removal and re-adding.
        synchronized (esbPackage) {
            // On an edit the endpoint under the old name is removed even when the name has
            // changed, so the package never holds both names. If no endpoint has the old name, the
            // new one is simply added.
            if (model.getOriginalEndpointName() != null) {
                Endpoint original = esbPackage.deleteEndpoint(model.getOriginalEndpointName());
                if (original != null) {
                    endpoint.setEnabled(original.isEnabled());
                    endpoint.setModifiable(original.isModifiable());
                }
            }
            esbPackage.addEndpoint(endpoint);
            PackageManager manager = packageManager.get();
            // Without a package manager bean, the change stays in the in-memory package only.
            if (manager != null) {
                manager.savePackage(esbPackage);
            }
        }
        return endpoint;
    }
}
