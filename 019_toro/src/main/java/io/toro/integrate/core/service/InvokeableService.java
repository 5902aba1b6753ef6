package io.toro.integrate.core.service;

import io.toro.integrate.core.exception.ToroException;

import java.util.Map;

/**
 * A service that can be called with its parameters by name.
 */
public interface InvokeableService extends Service, AutoCloseable {

    Object invoke(Map<String, Object> parameters) throws ToroException;

    @Override
    default void close() {
    }
}
