/*
 * A single-use actor that stops another actor named in a "SHUTDOWN:<id>" message and replies once
 * that actor has terminated. On that message it records the sender, resolves user/<id>, watches it
 * and sends Actors.SHUTDOWN. The Terminated notice produces an "ok" reply to the recorded sender,
 * and the watcher then stops itself. If no actor is found, it replies with a Status.Failure and
 * stops. Any further string that arrives while a watch is running is answered with a failure.
 */
package com.datastax.studio.aggregates.integration.akka;

import akka.actor.ActorRef;
import akka.actor.Status;
import akka.actor.Terminated;
import akka.actor.UntypedActor;

import com.datastax.studio.application.Actors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ExpiredActorDeathWatcher extends UntypedActor {
    private final static Logger logger = LoggerFactory.getLogger(ExpiredActorDeathWatcher.class);

    private ActorRef respondTo = null;

    @Override
    public void onReceive(Object message) throws Exception {
        if(message instanceof String) {
            if(respondTo != null) {
                // Report a failure to the sender when a death watch is already in progress
                sender().tell(new akka.actor.Status.Failure(new IllegalStateException("Cannot death watch more than one actor at a time")), self());
                return;
            }
            String msg = (String) message;
            if(msg.startsWith("SHUTDOWN:")) {
                respondTo = sender();
                // Example: "SHUTDOWN:abc" splits into "" and "abc", so the id is "abc".
                String[] splits = msg.split("SHUTDOWN:");
                if (splits.length > 1) {
                    String idToShutdown = splits[1].trim();
                    logger.trace("Shutting down actor with id: {}", idToShutdown);
                    ActorRef ref = AkkaUtil.findExistingActorRef(context().system(), idToShutdown);
                    if (ref != null) {
                        // Watching before sending SHUTDOWN ensures the Terminated notice arrives
                        // even if the target stops at once.
                        getContext().watch(ref);
                        ref.tell(Actors.SHUTDOWN, getSelf());
                    } else {
                        logger.warn(String.format("Could not find actor to shutdown with id %s", idToShutdown));
                        respondTo.tell(new Status.Failure(new IllegalStateException(String.format("Could not find actor to shutdown with id %s", idToShutdown))), self());
                        getContext().stop(getSelf());
                    }
                }
            }
        }
        else if(message instanceof Terminated) {
            logger.trace("Finished shutting down actor: {}", ((Terminated) message).actor().toString());
            // respondTo is the sender of the ask, so this reply completes the ask that is waiting
            // in AkkaAggregates.
            respondTo.tell("ok", self());
            getContext().stop(getSelf());
        }
    }
}
