// Stand-in for com.rbmhtechnology.eventuate.AbstractEventsourcedActor (eventuate 0.8, not served),
// with the members the notebook server (007) calls, on Akka 2.4 over the file EventLog of this module.
package com.rbmhtechnology.eventuate;

import akka.actor.ActorRef;
import akka.actor.UntypedActorWithStash;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.Map;
import java.util.Optional;

import scala.PartialFunction;
import scala.PartialFunction$;
import scala.runtime.BoxedUnit;

/**
 * An actor whose state is made from events. At start it asks the event log for its latest snapshot
 * (handed to {@link #onSnapshot()}), then for the events after it (handed to {@link #onEvent()}),
 * and ends recovery with {@link #onRecover()}; after that it receives the events the log gets from
 * other actors as they are written. Commands go to {@link #onCommand()}; they wait while recovery
 * or a {@link #persist} write is still open.
 * <p>
 * An actor with an aggregate id receives only the events emitted by actors with the same aggregate
 * id; one without receives every event of the log.
 */
public abstract class AbstractEventsourcedActor extends UntypedActorWithStash {

    private final String id;
    private final ActorRef eventLog;

    private PartialFunction<Object, BoxedUnit> commandBehavior;
    private PartialFunction<Object, BoxedUnit> eventBehavior;

    private boolean recovering = true;
    private long lastSequenceNr;
    private long lastSystemTimestamp;
    /** Handlers of persist writes the log has not answered yet, oldest first. */
    private final Deque<ResultHandler<Object>> persistHandlers = new ArrayDeque<>();
    private final Deque<ResultHandler<Long>> saveHandlers = new ArrayDeque<>();

    /**
     * @param id       this actor's id: it names its snapshot and is the emitter of its events
     * @param eventLog the log actor, see {@link EventLog#props(java.io.File)}
     */
    protected AbstractEventsourcedActor(String id, ActorRef eventLog) {
        this.id = id;
        this.eventLog = eventLog;
    }

    public Optional<String> getAggregateId() {
        return Optional.empty();
    }

    public abstract PartialFunction<Object, BoxedUnit> onCommand();

    public abstract PartialFunction<Object, BoxedUnit> onEvent();

    public PartialFunction<Object, BoxedUnit> onSnapshot() {
        return PartialFunction$.MODULE$.empty();
    }

    /** Told once when recovery ends: on success with BoxedUnit, else with the failure (the actor then stops). */
    public ResultHandler<BoxedUnit> onRecover() {
        return ResultHandler.on(unit -> { }, cause -> { });
    }

    /** Sequence number of the last event handled (or covered by the snapshot recovered from). */
    public long lastSequenceNr() {
        return lastSequenceNr;
    }

    /** Wall-clock time (ms) at which the last handled event was written. */
    public long lastSystemTimestamp() {
        return lastSystemTimestamp;
    }

    /** The one-log vector time: the log's name and the last handled sequence number. */
    public Map<String, Long> lastVectorTimestamp() {
        return Collections.singletonMap(eventLog.path().name(), lastSequenceNr);
    }

    public boolean recovering() {
        return recovering;
    }

    /**
     * Writes the event; once written it is handed to onEvent, then the handler is told, with
     * sender() being the sender of the command that persisted it. Commands wait until then.
     */
    @SuppressWarnings("unchecked")
    public <T> void persist(T event, ResultHandler<T> handler) {
        EventLog.Payload payload;
        try {
            payload = EventLog.Payload.of(getContext().system(), event);
        } catch (RuntimeException e) {
            handler.onFailure(e);
            return;
        }
        persistHandlers.add((ResultHandler<Object>) handler);
        eventLog.tell(new EventLog.Write(newEvent(event, payload), true, sender()), self());
    }

    /**
     * Writes an event emitted while handling an event; once written it is handed to onEvent. Not
     * written again while recovering: it was written when the triggering event was first handled.
     */
    public void persistOnEvent(Object event) {
        if (recovering) {
            return;
        }
        EventLog.Payload payload = EventLog.Payload.of(getContext().system(), event);
        eventLog.tell(new EventLog.Write(newEvent(event, payload), false, ActorRef.noSender()), self());
    }

    /**
     * Saves the snapshot as covering the events up to lastSequenceNr(); the handler gets that
     * sequence number, with sender() being the sender of the current command.
     */
    public void save(Object snapshot, ResultHandler<Long> handler) {
        EventLog.Payload payload;
        try {
            payload = EventLog.Payload.of(getContext().system(), snapshot);
        } catch (RuntimeException e) {
            handler.onFailure(e);
            return;
        }
        saveHandlers.add(handler);
        eventLog.tell(new EventLog.SaveSnapshot(id, lastSequenceNr, lastSystemTimestamp, payload, sender()), self());
    }

    private EventLog.DurableEvent newEvent(Object event, EventLog.Payload payload) {
        return new EventLog.DurableEvent(0L, 0L, id, getAggregateId().orElse(""), payload, event);
    }

    @Override
    public void preStart() {
        eventLog.tell(new EventLog.LoadSnapshot(id), self());
    }

    @Override
    public void onReceive(Object message) {
        if (message instanceof EventLog.SnapshotLoaded) {
            snapshotLoaded((EventLog.SnapshotLoaded) message);
        } else if (message instanceof EventLog.Replayed) {
            handleEvent(((EventLog.Replayed) message).event);
        } else if (message instanceof EventLog.Delivered && !recovering) {
            handleEvent(((EventLog.Delivered) message).event);
        } else if (message instanceof EventLog.ReplayDone) {
            replayDone(((EventLog.ReplayDone) message).failure);
        } else if (message instanceof EventLog.WriteDone) {
            writeDone((EventLog.WriteDone) message);
        } else if (message instanceof EventLog.SaveSnapshotDone) {
            EventLog.SaveSnapshotDone done = (EventLog.SaveSnapshotDone) message;
            ResultHandler<Long> handler = saveHandlers.poll();
            if (handler == null) {
                return;
            }
            if (done.failure == null) {
                handler.onSuccess(done.sequenceNr);
            } else {
                handler.onFailure(done.failure);
            }
        } else if (recovering || !persistHandlers.isEmpty()) {
            // commands, and events written by others during recovery (already seen ones are skipped later)
            stash();
        } else {
            if (commandBehavior == null) {
                commandBehavior = onCommand();
            }
            if (commandBehavior.isDefinedAt(message)) {
                commandBehavior.apply(message);
            } else {
                unhandled(message);
            }
        }
    }

    private void snapshotLoaded(EventLog.SnapshotLoaded loaded) {
        if (loaded.failure != null) {
            replayDone(loaded.failure);
            return;
        }
        if (loaded.snapshot != null) {
            try {
                PartialFunction<Object, BoxedUnit> snapshotBehavior = onSnapshot();
                if (snapshotBehavior.isDefinedAt(loaded.snapshot)) {
                    snapshotBehavior.apply(loaded.snapshot);
                }
            } catch (RuntimeException e) {
                replayDone(e);
                return;
            }
            lastSequenceNr = loaded.sequenceNr;
            lastSystemTimestamp = loaded.systemTimestamp;
        }
        eventLog.tell(new EventLog.Replay(lastSequenceNr + 1), self());
    }

    private void replayDone(Throwable failure) {
        recovering = false;
        if (failure != null) {
            onRecover().onFailure(failure);
            getContext().stop(self());
            return;
        }
        onRecover().onSuccess(BoxedUnit.UNIT);
        unstashAll();
    }

    private void writeDone(EventLog.WriteDone done) {
        ResultHandler<Object> handler = done.withHandler ? persistHandlers.poll() : null;
        if (done.failure == null) {
            handleEvent(done.event);
            if (handler != null) {
                handler.onSuccess(done.event.event);
            }
        } else if (handler != null) {
            handler.onFailure(done.failure);
        }
        if (done.withHandler && persistHandlers.isEmpty()) {
            unstashAll();
        }
    }

    private void handleEvent(EventLog.DurableEvent event) {
        if (event.sequenceNr <= lastSequenceNr) {
            return;
        }
        lastSequenceNr = event.sequenceNr;
        lastSystemTimestamp = event.systemTimestamp;
        Optional<String> aggregateId = getAggregateId();
        if (aggregateId.isPresent() && !aggregateId.get().equals(event.emitterAggregateId)) {
            return;
        }
        if (eventBehavior == null) {
            eventBehavior = onEvent();
        }
        if (eventBehavior.isDefinedAt(event.event)) {
            eventBehavior.apply(event.event);
        }
    }
}
