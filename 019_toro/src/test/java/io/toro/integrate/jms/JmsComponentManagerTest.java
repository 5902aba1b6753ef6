package io.toro.integrate.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.toro.integrate.core.broker.AcknowledgementMode;
import io.toro.integrate.core.broker.Destination;
import io.toro.integrate.core.endpoint.JmsListenerEndpoint;

import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.Message;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * JMS destinations of the broker page on an embedded, non-persistent ActiveMQ broker: a package
 * endpoint's consumer creates its destination, and a test message sent there is received.
 */
public class JmsComponentManagerTest {

    private ActiveMQConnectionFactory connectionFactory;
    private DefaultJmsComponentManager manager;
    private JmsPublisherImpl publisher;

    @Before
    public void wire() throws Exception {
        connectionFactory = new ActiveMQConnectionFactory(
                "vm://jms-" + UUID.randomUUID() + "?broker.persistent=false&broker.useJmx=false");
        manager = new DefaultJmsComponentManager(connectionFactory);
        manager.setDestinationPrefix("node1");
        // afterPropertiesSet runs after the prefix is set and before any use, in the order a
        // Spring container would follow.
        manager.afterPropertiesSet();
        publisher = new JmsPublisherImpl(connectionFactory);
        publisher.setDestinationResolver(manager);
    }

    @After
    public void close() throws Exception {
        manager.destroy();
    }

    private static JmsListenerEndpoint endpoint(final String packageName, final String name, final Destination destination) {
        // An endpoint with no message selector and automatic acknowledgement, neither durable nor
        // transacted.
        return new JmsListenerEndpoint() {
            public String packageName() { return packageName; }
            public String name() { return name; }
            public Destination destination() { return destination; }
            public String messageSelector() { return null; }
            public AcknowledgementMode acknowledgementMode() { return AcknowledgementMode.AUTO_ACKNOWLEDGE; }
            public boolean durable() { return false; }
            public boolean transacted() { return false; }
        };
    }

    @Test
    public void destinationIsCreatedAndTestMessageReceived() throws Exception {
        final BlockingQueue<Message> received = new LinkedBlockingQueue<>();
        // The listener puts each message on the blocking queue, handing it from the broker's
        // thread to the test thread.
        manager.createConsumer(endpoint("shop", "orders", Destination.create("queue://orders")), received::add);

        publisher.sendString("queue://orders", "hello");

        // Waits up to ten seconds; null then means that nothing arrived.
        final Message message = received.poll(10, TimeUnit.SECONDS);
        assertNotNull("no message received", message);
        assertEquals("hello", ((TextMessage) message).getText());
        assertEquals("node1.orders", ((javax.jms.Queue) message.getJMSDestination()).getQueueName());

        final Destination listed = manager.findDestinationByName("queue://orders");
        assertNotNull(listed);
        assertEquals("queue://node1.orders", listed.qualifiedName());
        // The consumer is named after the package and the endpoint joined by a slash, and its
        // count shows the one message delivered.
        assertEquals("shop/orders", listed.consumers().iterator().next().name());
        assertEquals(1L, listed.consumers().iterator().next().processedMessages());
    }

    @Test
    public void eagerDestinationsAreListedOnceAndRemoved() {
        final Destination added = manager.addDestination(Destination.create("queue://audit"));
        assertEquals("queue://node1.audit", added.qualifiedName());
        // Adding the same destination again returns an equal destination, and the listing still
        // holds it only once.
        assertEquals(added, manager.addDestination(Destination.create("queue://audit")));
        assertEquals(1, manager.getDestinations().stream()
                .filter(d -> d.qualifiedName().equals("queue://node1.audit")).count());
        assertNotNull(manager.findDestinationByName("queue://audit"));
        // Lookup also matches the type: a topic of the same name is not found.
        assertNull(manager.findDestinationByName("topic://audit"));

        // removeDestination takes the bare name. It returns true when something was removed and
        // false on the second call, when nothing is left.
        assertTrue(manager.removeDestination("audit", false));
        assertNull(manager.findDestinationByName("queue://audit"));
        assertFalse(manager.removeDestination("audit", false));
        try {
            // A type prefix that is neither queue nor topic makes sendString throw
            // IllegalArgumentException.
            publisher.sendString("mailbox://audit", "x");
            fail("a destination of an unknown type was accepted");
        } catch (final IllegalArgumentException expected) {
        }
    }
}
