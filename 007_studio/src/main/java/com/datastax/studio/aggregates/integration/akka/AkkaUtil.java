package com.datastax.studio.aggregates.integration.akka;

import akka.actor.ActorRef;
import akka.actor.ActorSelection;
import akka.actor.ActorSystem;
import akka.pattern.Patterns;

import com.datastax.studio.application.Actors;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import scala.concurrent.Await;
import scala.concurrent.Future;
import scala.concurrent.duration.Duration;
import scala.concurrent.duration.FiniteDuration;

/**
 * Static helpers that block the calling thread on actor lookup and request/reply.
 */
public class AkkaUtil {
    private final static Logger logger = LoggerFactory.getLogger(AkkaUtil.class);

    /**
     * Returns null if no actor resolves within 10 seconds or on any error, so callers must handle
     * null.
     */
    public static ActorRef findExistingActorRef(ActorSystem system, String id) {
        ActorSelection selection = system.actorSelection(String.format("user/%s", id));

        ActorRef ref = null;

        try {
            ref = Await.result(selection.resolveOne(FiniteDuration.create(10, TimeUnit.SECONDS)), Duration.create(10, TimeUnit.SECONDS));
        }
        catch(Exception e) {
            logger.trace(String.format("Exception finding existing actor ref for id: %s", id));
        }
        return ref;
    }

    public static Object ask(ActorRef ref, Object message) throws Throwable {
        return ask(ref, message, 10);
    }

    /**
     * The same timeout is used for the ask and the await. For example, 10 s gives a 10000 ms ask.
     * A Status.Failure reply fails the future, so it surfaces as an exception.
     */
    public static Object ask(ActorRef ref, Object message, int timeoutInSeconds) throws Throwable {
        // Retry on timeout while an aggregate is replaying events and the target actor is still alive
        boolean retry = false;
        try {
            while(true) {
                Future future = null;
                try {
                    future = Patterns.ask(ref, message, 1000 * timeoutInSeconds);
                    return Await.result(future, Duration.create(timeoutInSeconds, TimeUnit.SECONDS));
                } catch (TimeoutException ex) {
                    // A timeout may be caused by an aggregate replaying its event log, so keep retrying while that is the case.

                    if (Actors.aggregateIsReplaying() && !ref.isTerminated()) {
                        logger.debug("Timed out on aggregate operation but an Aggregate is replaying events, retrying");
                        retry = true;
                    }
                    else {
                        if(retry) {
                            retry = false; // Reset retry flag to ensure the loop is not never ending.

                            // If we've already retried, then another aggregate has finished replaying events and its safe to try again
                            continue;
                        } else {
                            throw ex; // Rethrow exception.
                        }
                    }
                }
            }
        }
        catch(Exception e) {
            // An InvocationTargetException with a cause rethrows that cause. Every other
            // Exception, including a final TimeoutException, is wrapped in RuntimeException.
            // Errors pass through unwrapped.
            if(e instanceof InvocationTargetException) {
                if(((InvocationTargetException)e).getTargetException() != null) {
                    throw ((InvocationTargetException) e).getTargetException();
                }
            }
            throw new RuntimeException(e);
        }
    }
}
