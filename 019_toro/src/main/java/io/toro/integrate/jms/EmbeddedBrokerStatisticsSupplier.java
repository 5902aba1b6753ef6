/*
 * Reads the destination map of the embedded broker's region broker and turns each entry into a
 * Destination with its type, physical name and consumers. Temporary destinations and advisory
 * topics are left out, so only destinations addressed by name are listed.
 */
package io.toro.integrate.jms;

import io.toro.integrate.core.broker.Consumer;
import io.toro.integrate.core.broker.Destination;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.activemq.advisory.AdvisorySupport;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.region.Subscription;
import org.apache.activemq.command.ActiveMQDestination;

/**
 * The queues and topics of the broker running in this process, each with its consumers and the
 * messages they took.
 */
public class EmbeddedBrokerStatisticsSupplier implements BrokerStatisticsSupplier {

    private final BrokerService broker;

    public EmbeddedBrokerStatisticsSupplier(BrokerService broker) {
        this.broker = broker;
    }

    @Override
    public Collection<Destination> getDestinations() {
        List<Destination> destinations = new ArrayList<>();
        broker.getRegionBroker().getDestinationMap().forEach((ActiveMQDestination key, org.apache.activemq.broker.region.Destination value) -> {
            // Returning from the lambda skips just this entry; the walk goes on with the next one.
            if (key.isTemporary() || AdvisorySupport.isAdvisoryTopic(key)) {
                return;
            }
            List<Consumer> consumers = new ArrayList<>();
            for (Subscription subscription : value.getConsumers()) {
                // Each consumer is recorded by its consumer id and the dequeue counter of its
                // subscription.
                consumers.add(Consumer.create(subscription.getConsumerInfo().getConsumerId().toString(),
                        subscription.getDequeueCounter()));
            }
            // Any destination that is not a topic is listed as a queue.
            destinations.add(Destination.builder().type(key.isTopic() ? Destination.Type.TOPIC : Destination.Type.QUEUE)
                    .name(key.getPhysicalName()).consumers(consumers).build());
        });
        return destinations;
    }
}
