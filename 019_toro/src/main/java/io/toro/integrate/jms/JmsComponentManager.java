package io.toro.integrate.jms;

import io.toro.integrate.common.Prefixer;
import io.toro.integrate.core.broker.Destination;
import io.toro.integrate.core.endpoint.JmsListenerEndpoint;

import java.util.Collection;

import javax.jms.MessageListener;

import org.springframework.jms.support.destination.DestinationResolver;

/**
 * The server's JMS destinations and the consumers of its JMS endpoints. Destination names are
 * resolved with the server's prefix applied.
 */
public interface JmsComponentManager extends DestinationResolver {

    Prefixer<String> getDestinationPrefixer();

    Collection<Destination> getDestinations();

    /**
     * @param qualifiedName {@code queue://name} or {@code topic://name}, without the prefix
     * @return the destination, or null when there is none
     */
    Destination findDestinationByName(String qualifiedName);

    Destination addDestination(Destination destination);

    boolean removeDestination(String destinationName, boolean pubSub);

    boolean removeDestination(Destination destination);

    /**
     * Starts consuming the endpoint's destination with the listener, replacing an earlier consumer
     * of the same endpoint.
     */
    void createConsumer(JmsListenerEndpoint endpoint, MessageListener messageListener);

    void destroyConsumer(JmsListenerEndpoint endpoint);
}
