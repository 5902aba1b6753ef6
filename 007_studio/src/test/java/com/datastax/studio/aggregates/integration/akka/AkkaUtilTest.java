/*
 * Creates an actor named settings2 and checks that a lookup by the exact name finds it while the
 * prefix settings finds nothing.
 */
package com.datastax.studio.aggregates.integration.akka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.actor.Props;
import akka.actor.UntypedActor;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

import scala.concurrent.Await;
import scala.concurrent.duration.Duration;

/** An aggregate's actor is found by its whole name, the aggregate's id. */
public class AkkaUtilTest {

    @Test
    public void anActorWhoseNameOnlyStartsWithTheIdIsNotFound() throws Exception {
        ActorSystem system = ActorSystem.create("lookup-test");
        try {
            ActorRef longer = system.actorOf(Props.create(Idle.class), "settings2");
            // A lookup matching names by prefix would return the settings2 actor here.
            assertNull(AkkaUtil.findExistingActorRef(system, "settings"));
            assertEquals(longer, AkkaUtil.findExistingActorRef(system, "settings2"));
        } finally {
            // Terminating in finally stops the system even when an assertion fails, waiting at
            // most 10 seconds.
            Await.result(system.terminate(), Duration.create(10, TimeUnit.SECONDS));
        }
    }

    public static class Idle extends UntypedActor {
        @Override
        public void onReceive(Object message) {
        }
    }
}
