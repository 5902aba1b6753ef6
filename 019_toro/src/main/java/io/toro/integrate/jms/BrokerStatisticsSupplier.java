package io.toro.integrate.jms;

import io.toro.integrate.core.broker.Destination;

import java.util.Collection;
import java.util.Collections;

/**
 * The destinations the broker itself reports, with their consumers.
 */
public interface BrokerStatisticsSupplier {

    Collection<Destination> getDestinations();

    /**
     * For a broker that reports nothing: the server then lists the destinations it knows itself.
     */
    static BrokerStatisticsSupplier empty() {
        return Collections::emptyList;
    }
}
