/*
 * Both callbacks default to doing nothing, so a listener overrides only what it needs. The
 * endpoint argument is the package model's Endpoint, while the event comes from the API enum.
 */
package io.toro.integrate.core.endpoint.event;

import io.toro.integrate.core.esbpackage.model.Endpoint;
import io.toro.integrate.core.exception.ToroException;

/**
 * Told before and after something happens to an endpoint.
 */
public interface EndpointEventListener {

    default void preHandle(Endpoint endpoint, io.toro.integrate.core.endpoint.Endpoint.Event event) throws ToroException {
    }

    default void postHandle(Endpoint endpoint, io.toro.integrate.core.endpoint.Endpoint.Event event) throws ToroException {
    }
}
