/*
 * Routes each endpoint operation to the EndpointManager registered for its type key, matched
 * without regard to case, and wraps it with status bookkeeping and listener events. Saving a
 * started endpoint stops it, saves, then starts the saved version. If the save fails, the old
 * endpoint is restarted, and any restart failure is attached to the save error as suppressed.
 * Start sets STARTED, or ERROR with the startup error, and stop always ends in STOPPED. Disable
 * and delete first stop a started endpoint, then call the type manager.
 */
package io.toro.integrate.core.endpoint.manager;

import io.toro.integrate.core.endpoint.event.EndpointEventListener;
import io.toro.integrate.core.endpoint.event.EndpointEventPublisher;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.esbpackage.model.Endpoint;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.web.action.model.EndpointModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs every endpoint through the manager of its type, keeps its status, and tells the endpoint
 * listeners.
 */
public class ESBEndpointManager {

    /**
     * Keys are stored lower-cased so lookups ignore case, and the LinkedHashMap keeps the order in
     * which managers were registered.
     */
    private final Map<String, EndpointManager> endpointManagers = new LinkedHashMap<>();

    private final EndpointEventPublisher eventPublisher;

    public ESBEndpointManager(EndpointEventPublisher eventPublisher) {
        this.eventPublisher = eventPublisher;
    }

    /** The managers by endpoint type key. */
    public void setEndpointManagers(Map<String, EndpointManager> endpointManagers) {
        // Replaces every manager at once. Two keys that differ only in case collide, and the later
        // one in the given map's iteration order wins.
        this.endpointManagers.clear();
        endpointManagers.forEach((key, manager) -> this.endpointManagers.put(key.toLowerCase(), manager));
    }

    public void addEndpointEventListener(EndpointEventListener listener) {
        eventPublisher.addEndpointEventListener(listener);
    }

    /** The manager of the endpoint type, or null. */
    public EndpointManager getEndpointManager(String type) {
        // A null type gives null instead of throwing, so callers can treat it as an unknown type.
        return type == null ? null : endpointManagers.get(type.toLowerCase());
    }

    private EndpointManager requireManager(String type) throws ToroException {
        EndpointManager manager = getEndpointManager(type);
        if (manager == null) {
            throw new ToroException("No endpoint manager for endpoint type [" + type + "]");
        }
        return manager;
    }

    public Endpoint saveEndpoint(ESBPackage esbPackage, EndpointModel model) throws ToroException {
        EndpointManager manager = requireManager(model.getEndpointType());
        // Only an edit, which has an original name set, can have a running endpoint to restart; a
        // new endpoint is never restarted.
        Endpoint old = model.getOriginalEndpointName() == null ? null : esbPackage.getEndpoint(model.getOriginalEndpointName());
        boolean restart = old != null && old.isStarted();
        if (restart) {
            // The old endpoint is stopped before the type manager saves, so it is not running
            // while it is replaced.
            stopEndpoint(esbPackage, old);
        }
        Endpoint endpoint;
        try {
            endpoint = manager.saveEndpoint(esbPackage, model);
            // A null from the manager counts as a failure and also triggers the restart of the old
            // endpoint.
            if (endpoint == null) {
                throw new ToroException("Endpoint type [" + model.getEndpointType() + "] cannot be saved");
            }
        } catch (ToroException | RuntimeException e) {
            if (restart) {
                try {
                    startEndpoint(esbPackage, old);
                } catch (ToroException | RuntimeException restartError) {
                    // The save error remains the one thrown, and a restart failure travels with it
                    // as a suppressed exception.
                    e.addSuppressed(restartError);
                }
            }
            throw e;
        }
        // Saving fires only a post event, with no pre event.
        eventPublisher.postHandle(endpoint, io.toro.integrate.core.endpoint.Endpoint.Event.SAVED);
        if (restart) {
            // The restart uses the saved endpoint object, so its new settings apply. If this start
            // fails, the exception propagates, but the save has already been kept.
            startEndpoint(esbPackage, endpoint);
        }
        return endpoint;
    }

    public void startEndpoint(ESBPackage esbPackage, Endpoint endpoint) throws ToroException {
        // An endpoint that is already started returns at once with no events. A disabled one
        // throws before any event or status change.
        if (endpoint.isStarted()) {
            return;
        }
        if (!endpoint.isEnabled()) {
            throw new ToroException("Endpoint [" + endpoint.getName() + "] is disabled");
        }
        EndpointManager manager = requireManager(endpoint.getType());
        // The pre event fires before the manager is called, and the post event only after a
        // successful start; a failure skips the post event.
        eventPublisher.preHandle(endpoint, io.toro.integrate.core.endpoint.Endpoint.Event.STARTED);
        try {
            manager.startEndpoint(esbPackage, endpoint);
            endpoint.setStartupError(null);
            endpoint.setStatus(io.toro.integrate.core.endpoint.Endpoint.Status.STARTED);
        } catch (ToroException | RuntimeException e) {
            // A failed start keeps the exception on the endpoint and marks it ERROR before
            // rethrowing.
            endpoint.setStartupError(e);
            endpoint.setStatus(io.toro.integrate.core.endpoint.Endpoint.Status.ERROR);
            throw e;
        }
        eventPublisher.postHandle(endpoint, io.toro.integrate.core.endpoint.Endpoint.Event.STARTED);
    }

    public void stopEndpoint(ESBPackage esbPackage, Endpoint endpoint) throws ToroException {
        // Unlike start, stop does not check isStarted and always calls the manager.
        EndpointManager manager = requireManager(endpoint.getType());
        eventPublisher.preHandle(endpoint, io.toro.integrate.core.endpoint.Endpoint.Event.STOPPED);
        try {
            manager.stopEndpoint(esbPackage, endpoint);
        } finally {
            // The status becomes STOPPED even when the manager's stop throws. In that case the
            // post event is skipped and the exception propagates.
            endpoint.setStatus(io.toro.integrate.core.endpoint.Endpoint.Status.STOPPED);
        }
        eventPublisher.postHandle(endpoint, io.toro.integrate.core.endpoint.Endpoint.Event.STOPPED);
    }

    public void enableEndpoint(ESBPackage esbPackage, Endpoint endpoint) throws ToroException {
        // Enable has no pre event and no status check, and the enabled flag is set only after the
        // manager succeeds.
        requireManager(endpoint.getType()).enableEndpoint(esbPackage, endpoint);
        endpoint.setEnabled(true);
        eventPublisher.postHandle(endpoint, io.toro.integrate.core.endpoint.Endpoint.Event.ENABLED);
    }

    public void disableEndpoint(ESBPackage esbPackage, Endpoint endpoint) throws ToroException {
        // A running endpoint goes through the full stop, with its events, before the type manager
        // disables it.
        if (endpoint.isStarted()) {
            stopEndpoint(esbPackage, endpoint);
        }
        requireManager(endpoint.getType()).disableEndpoint(esbPackage, endpoint);
        endpoint.setEnabled(false);
        eventPublisher.postHandle(endpoint, io.toro.integrate.core.endpoint.Endpoint.Event.DISABLED);
    }

    public void deleteEndpoint(ESBPackage esbPackage, Endpoint endpoint) throws ToroException {
        // A running endpoint is stopped first, so the type manager never deletes a started one.
        if (endpoint.isStarted()) {
            stopEndpoint(esbPackage, endpoint);
        }
        requireManager(endpoint.getType()).deleteEndpoint(esbPackage, endpoint);
        eventPublisher.postHandle(endpoint, io.toro.integrate.core.endpoint.Endpoint.Event.DELETED);
    }
}
