/*
 * Adapts a package's JMS destination to a broker Destination by calling its own toDestination.
 */
package io.toro.integrate.web.function;

import io.toro.integrate.core.broker.Destination;
import io.toro.integrate.core.esbpackage.model.JMSDestination;

import java.util.function.Function;

public final class JmsDestinationToDestination implements Function<JMSDestination, Destination> {

    @Override
    public Destination apply(final JMSDestination destination) {
        return destination.toDestination();
    }
}
