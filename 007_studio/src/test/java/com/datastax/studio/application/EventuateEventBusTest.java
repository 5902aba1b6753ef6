/*
 * Runs each bus over a fresh actor system whose event log lives in a temporary folder, and waits
 * for published events on blocking queues, since delivery is asynchronous. The first test checks
 * delivery by type and cancellation; the second restarts on the same folder to check old events
 * are not delivered again. start and terminate keep the current system in a field so the @After
 * method can stop whatever a test left running.
 */
package com.datastax.studio.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import akka.actor.ActorSystem;

import com.datastax.studio.application.events.ConnectionClosed;
import com.datastax.studio.application.events.ConnectionOpened;
import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import scala.concurrent.Await;
import scala.concurrent.duration.Duration;

/**
 * Events published on the bus go through the global event log to the consumers registered for
 * their type, until the registration is cancelled.
 */
public class EventuateEventBusTest {
    /** The events are written with the application's serializers, as the server's Akka configuration binds them. */
    private static final Config AKKA = ConfigFactory.parseString(
            "akka.actor.serializers.studio = \"com.datastax.studio.common.serialization.DefaultSerializerRegistry\"\n"
            + "akka.actor.serialization-bindings { \"com.datastax.studio.application.Event\" = studio }\n"
            + "akka.loglevel = WARNING");

    /**
     * The log's directory; it outlives terminate within a test, so a restarted bus reopens the
     * same log.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActorSystem system;

    @After
    public void stop() throws Exception {
        terminate();
    }

    @Test
    public void deliversEventsToTheConsumersOfTheirTypeUntilCancelled() throws Exception {
        EventuateEventBus bus = start();
        BlockingQueue<ConnectionOpened> opened = new LinkedBlockingQueue<>();
        BlockingQueue<Event> all = new LinkedBlockingQueue<>();
        Registration openedRegistration = bus.register(ConnectionOpened.class, opened::add);
        // Registered for Event, this consumer receives both connection events.
        bus.register(Event.class, all::add);

        bus.publish(new ConnectionOpened("c1"));
        bus.publish(new ConnectionClosed("c1"));

        // A 10-second poll returns null on timeout, and reading its connectionId then fails the
        // test.
        assertEquals("c1", opened.poll(10, TimeUnit.SECONDS).connectionId);
        assertTrue(all.poll(10, TimeUnit.SECONDS) instanceof ConnectionOpened);
        assertTrue(all.poll(10, TimeUnit.SECONDS) instanceof ConnectionClosed);
        // By now both events reached the Event consumer, so 200 ms is enough to show the closed
        // event never comes here.
        assertNull("a consumer gets only the events of its type", opened.poll(200, TimeUnit.MILLISECONDS));

        openedRegistration.cancel();
        bus.publish(new ConnectionOpened("c2"));

        // Waiting for c2 on the other consumer first proves it was delivered, so the empty check
        // that follows is meaningful.
        assertEquals("c2", ((ConnectionOpened) all.poll(10, TimeUnit.SECONDS)).connectionId);
        assertTrue("a cancelled consumer gets nothing more", opened.isEmpty());
    }

    @Test
    public void eventsOfTheLogAreNotDeliveredAgainAfterARestart() throws Exception {
        EventuateEventBus bus = start();
        BlockingQueue<ConnectionOpened> opened = new LinkedBlockingQueue<>();
        bus.register(ConnectionOpened.class, opened::add);
        bus.publish(new ConnectionOpened("c1"));
        bus.publish(new ConnectionOpened("c2"));
        assertEquals("c1", opened.poll(10, TimeUnit.SECONDS).connectionId);
        assertEquals("c2", opened.poll(10, TimeUnit.SECONDS).connectionId);
        bus.deleteEventsLowerThan(2L);
        terminate();

        EventuateEventBus restarted = start();
        // Reusing the same queue means a redelivered c1 or c2 would arrive before c3 and fail the
        // next assertion.
        restarted.register(ConnectionOpened.class, opened::add);
        restarted.publish(new ConnectionOpened("c3"));

        assertEquals("c3", opened.poll(10, TimeUnit.SECONDS).connectionId);
        assertTrue(opened.isEmpty());
    }

    private EventuateEventBus start() {
        system = ActorSystem.create("bus-test", AKKA);
        return new EventuateEventBus(system, folder.getRoot().getPath());
    }

    private void terminate() throws Exception {
        if (system != null) {
            Await.result(system.terminate(), Duration.create(10, TimeUnit.SECONDS));
            // Cleared so the @After call does not terminate the same system twice.
            system = null;
        }
    }
}
