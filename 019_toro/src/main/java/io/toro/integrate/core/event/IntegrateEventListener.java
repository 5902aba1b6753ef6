package io.toro.integrate.core.event;

/**
 * Receives the server events it supports.
 */
public interface IntegrateEventListener {

    boolean supports(IntegrateEvent integrateEvent);

    void handle(IntegrateEvent integrateEvent);
}
