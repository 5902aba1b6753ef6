/*
 * Wraps one event-sourced aggregate in an Eventuate actor. Commands arrive as reflective method
 * invocations, events from the log are applied through the aggregate's apply methods, and
 * snapshots restore it. After Spring injection, postConstruct reads the AggregateConfig found on
 * the class hierarchy, builds the aggregate bean, gives it an EventBus that persists through this
 * actor, and seeds the revision counter from the history store. Outside recovery,
 * history-triggering events for this id produce revisions: major events save one at once, minor
 * events are batched into one delayed save, and SaveRevision forces a save that absorbs pending
 * minor changes. State is touched on the actor's thread; the scheduler only posts a message back.
 */
package com.datastax.studio.aggregates.integration.akka;

import akka.actor.ActorRef;
import akka.actor.Status;
import akka.japi.pf.ReceiveBuilder;

import com.datastax.studio.aggregates.AggregateConfig;
import com.datastax.studio.aggregates.InvokeMethod;
import com.datastax.studio.application.Actors;
import com.datastax.studio.application.Event;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.EventuateEventBus;
import com.datastax.studio.application.HistoryTriggeringEvent;
import com.datastax.studio.application.events.SaveRevision;
import com.datastax.studio.history.HistoryCreated;
import com.datastax.studio.history.HistoryMetadata;
import com.datastax.studio.history.HistoryRevisionTriggerType;
import com.datastax.studio.history.HistoryStore;
import com.google.common.collect.Sets;
import com.rbmhtechnology.eventuate.AbstractEventsourcedActor;
import com.rbmhtechnology.eventuate.ResultHandler;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Scope;

import scala.PartialFunction;
import scala.runtime.BoxedUnit;

/**
 * Persistent actor for an Aggregate
 */
@Named("AggregateActor")
@Scope(value = ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class AggregateActor<E> extends AbstractEventsourcedActor {
    private final static Logger logger = LoggerFactory.getLogger(AggregateActor.class);

    private final E initialState;
    private final Class<?> aggregateClazz;
    private final String id;
    /**
     * Starts at 0 and is seeded from the latest stored revision.
     * Each revision pre-increments it, so a latest stored revision of 7 makes the next one 8.
     */
    private long revisionNumber = 0;

    /**
     * Minor event types seen since the last minor-batch revision; getAndFlushMinorEventCodes turns
     * them into trigger codes and clears them.
     */
    private Set<Class<? extends Event>> pendingMinorEventTypes = Sets.newHashSet();
    /**
     * Holds the single scheduled minor-change save. It is null when nothing is pending. It is
     * cleared on the actor's thread when the save runs.
     */
    private AtomicReference<ScheduledFuture> pendingHistorySaveOfMinorChanges = new AtomicReference<>();
    /**
     * Private marker the scheduler sends back to this actor; matchEquals compares it by identity,
     * since Object keeps the default equals.
     */
    private static final Object MINOR_HISTORY_SAVE_DUE = new Object();
    /**
     * Both history sets stay empty unless the AggregateConfig history section lists events, so
     * unconfigured aggregates produce no history revisions.
     */
    private Set<Class<? extends Event>> minorHistoryEvents = Sets.newHashSet();
    private Set<Class<? extends Event>> majorHistoryEvents = Sets.newHashSet();


    @Inject
    private HistoryStore historyStore;

    @Inject
    private ScheduledExecutorService scheduler;

    @Inject
    private ApplicationContext applicationContext;

    /**
     * Delay between the first pending minor event and its batched revision.
     */
    @Value("${userData.historySaveFrequencyInSeconds}")
    private int historySaveFrequencyInSeconds;

    private Object aggregate;

    /**
     * Event types the aggregate's apply methods handle, taken from AggregateConfig.events(). Other
     * events are skipped, except SaveRevision.
     */
    private Set<Class<? extends Event>> subscribedEvents = Sets.newHashSet();


    /**
     * True while this actor has added itself to the global replay count, so the count is raised
     * once per recovery and lowered once in recoveryFinished.
     */
    private boolean replayIncremented;

    /**
     * Prevents overlapping snapshot saves; both outcomes of save reset it.
     */
    private boolean snapshotInProgress = false;
    private Set<HistoryRevisionTriggerType> minorEventCodes;



    @Override
    public String toString() {
        return String.format("AggregateActorProxy[%s][%s], Aggregate: %s", aggregateClazz.getSimpleName(), id, aggregate.toString());
    }

    public String logPrefix() {
        return String.format("AggregateActorProxy[%s][%s]:", aggregateClazz.getSimpleName(), id);
    }

    /**
     * Given to the aggregate so its publish calls persist events through this actor. On success
     * the sender gets void.class, which answers the ask behind a void method call; on failure it
     * gets a Status.Failure.
     */
    private EventBus eventBus = new EventuateEventBus() {
        @Override
        public <E extends Event> void publish(E event) {
            persist(event, ResultHandler.on(
                evt -> {
                    sender().tell(void.class, self());

                },
                err -> sender().tell(new Status.Failure(err), self())
            ));
        }
    };

    /**
     * Used when the aggregate bean needs an initial state; postConstruct passes it to the bean's
     * one-argument constructor.
     */
    public AggregateActor(final Class<E> aggregateClazz, final String id, ActorRef globalEventLog, final E initialState) {
        super(id, globalEventLog);
        this.aggregateClazz = aggregateClazz;
        this.id = id;
        this.initialState = initialState;
    }

    /**
     * Leaves initialState null, so postConstruct requests the bean with no arguments.
     */
    public AggregateActor(final Class<E> aggregateClazz, final String id, ActorRef globalEventLog) {
        super(id, globalEventLog);
        this.aggregateClazz = aggregateClazz;
        this.id = id;
        this.initialState = null;
    }


    /**
     * Runs after field injection because it needs applicationContext and historyStore, which the
     * constructors cannot use yet.
     */
    @PostConstruct
    public void postConstruct() {
        final AggregateConfig aggregateConfig = getEventSubscriptions(aggregateClazz);
        if (aggregateConfig != null) {
            for (Class<? extends Event> event : aggregateConfig.events()) {
                subscribedEvents.add(event);
            }
        }

        if (initialState != null) {
            // All aggregates should define a constructor with one parameter which is the initial state
            aggregate = applicationContext.getBean(aggregateClazz, initialState);
        } else {
            aggregate = applicationContext.getBean(aggregateClazz);
        }

        // Must follow bean creation, because the bus goes into the new aggregate's @Inject
        // EventBus field.
        injectEventBus(aggregate);

        // History sets apply only when at least one minor or major event is
        // configured. Otherwise both sets stay empty.
        if (aggregateConfig != null && aggregateConfig.historyConfig() != null &&
                (aggregateConfig.historyConfig().minorEvents().length > 0 || aggregateConfig.historyConfig().majorEvents().length > 0)) {
            minorHistoryEvents = Sets.newHashSet(aggregateConfig.historyConfig().minorEvents());
            majorHistoryEvents = Sets.newHashSet(aggregateConfig.historyConfig().majorEvents());
        }

        // Seeds the counter so new revisions continue after the stored ones instead of restarting
        // at 1.
        Optional<HistoryMetadata> optionalHistory = historyStore.latestHistory(id, false);
        if (optionalHistory.isPresent()) {
            HistoryMetadata metadata = optionalHistory.get();
            revisionNumber = metadata.revisionNumber;
        }
    }



    private void injectEventBus(Object aggregate) {


        Field[] fields = this.aggregate.getClass().getDeclaredFields();

        for (Field f : fields) {
            if (f.getType().equals(EventBus.class)) {
                if (f.getAnnotation(Inject.class) == null) {
                    return;
                }
                f.setAccessible(true);
                try {
                    f.set(aggregate, eventBus);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(String.format("Unable to inject EventBus for aggregate: %s", aggregate));
                }
            }
        }
    }


    /**
     * No aggregate id is declared; onEvent filters events itself, by type and, for history, by
     * entity id.
     */
    @Override
    public Optional<String> getAggregateId() {
        return Optional.empty();
    }

    /**
     * Handles shutdown, last-sequence queries, snapshot requests, the scheduled minor history save
     * and method invocations; anything else is only logged.
     */
    @Override
    public PartialFunction<Object, BoxedUnit> onCommand() {
        PartialFunction<Object, BoxedUnit> idle = ReceiveBuilder.match(Actors.SHUTDOWN.getClass(), message -> {
            // Stop the Actor
            context().stop(self());
            logger.info("{} Stopping actor", logPrefix());
            // context().stop takes effect asynchronously, so this reply is still sent from the
            // handler.
            sender().tell(new Status.Success("ok"), self());
        })
        .match(Actors.LAST_SEQUENCE.getClass(),
                message -> sender().tell(lastSequenceNr(), self())
        )
        .match(Actors.SNAPSHOT.getClass(),
                message -> {
                    // The current sender is passed in because replies are sent later from the save
                    // callback.
                    snapshot(sender());
                })
        .matchEquals(MINOR_HISTORY_SAVE_DUE, message -> {
            // Runs the scheduled minor-change save on the actor's thread unless it was cancelled.
            if (pendingHistorySaveOfMinorChanges.getAndSet(null) != null) {
                try {
                    // Uses persist rather than persistOnEvent because this runs in the command
                    // handler.
                    generateMinorHistoryRevision();
                } catch (Exception ex) {
                    logger.error("Failed to publish history created event", ex);
                }
            }
        })
        .match(InvokeMethod.class, invokeMethod -> {
            logger.debug("{} Received request to invoke method: {}, last system ts: {}, last vector ts: {}, last sequence nbr: {}",
                    logPrefix(),
                    invokeMethod,
                    lastSystemTimestamp(),
                    lastVectorTimestamp(),
                    lastSequenceNr());


                try {


                Method method = invokeMethod.method;
                method.setAccessible(true);

                // A non-void method's result becomes the reply. A void method gets no reply here;
                // its caller is answered only if the method publishes through the EventBus, whose
                // persist callback sends void.class.
                if (!void.class.equals(method.getReturnType())) {

                    Object response = method.invoke(aggregate, invokeMethod.args);
                    sender().tell(response, self());

                } else {
                    method.invoke(aggregate, invokeMethod.args);
                }

            } catch (Exception e) {
                // Reflection wraps the aggregate's own exception in InvocationTargetException, and
                // that wrapper is what the caller receives.
                sender().tell(new Status.Failure(e), self());
            }
        })
        .matchAny(o -> logger.warn("received unknown message {}, of type {}", o, o.getClass()))
        .build();
        return idle;
    }

    /**
     * Requests from the actor itself get no reply. While a save is running, a second request from
     * another sender fails at once with IllegalStateException.
     */
    private synchronized void snapshot(final ActorRef sender) {
        if (snapshotInProgress) {
            if (!self().equals(sender)) {
                sender.tell(new Status.Failure(new IllegalStateException("Snapshot in progress")), self());
            }
            return;
        }
        snapshotInProgress = true;
        save(aggregate, ResultHandler.on(
                metadata -> {
                    snapshotInProgress = false;
                    logger.debug("{} Saved snapshot {}", logPrefix(), metadata);
                    if (!self().equals(sender)) {
                        sender.tell(new Status.Success("SNAPSHOT_OK"), self());
                    }
                },
                err -> {
                    snapshotInProgress = false;
                    logger.error(String.format("%s Error saving snapshot, continuing to process method invocation: ",
                            logPrefix()), err);
                    if (!self().equals(sender)) {
                        sender.tell(new Status.Failure(err), self());
                    }
                }
        ));
    }

    @Override
    public ResultHandler<BoxedUnit> onRecover() {
        return ResultHandler.on(
                throwable -> {
                    recoveryFinished();
                },
                any -> {
                    recoveryFinished();
                }
        );
    }

    private void recoveryFinished() {
        if (replayIncremented) {
            Actors.incrementAggregateReplaying(-1);
            replayIncremented = false;
        }
    }

    @Override
    public PartialFunction<Object, BoxedUnit> onEvent() {

        PartialFunction<Object, BoxedUnit> idle = ReceiveBuilder.match(Event.class, event -> {
           // The first event replayed during recovery adds this actor to the global replay count,
           // once.
           if (recovering() && !replayIncremented) {
               Actors.incrementAggregateReplaying(1);
               replayIncremented = true;
           }
           try {

               if (subscribedEvents.contains(event.getClass())) {
                   logger.debug("{} Processing event of type: {}", logPrefix(), event.getClass());
                   // Runs before the event is applied, so a pending minor revision captures the
                   // state from before the major change.
                   flushPendingMinorRevisionChangesIfNecessary(event);
                   applyEventToAggregate(event);

                   processEventForHistory(event);
               } else if (event instanceof SaveRevision) {
                   // Explicit save: create a revision that includes any pending minor changes
                   SaveRevision saveRevision = (SaveRevision) event;
                   // Ignored during replay and for other entities, so replayed or foreign saves
                   // create no revision.
                   if (!recovering() && id.equals(saveRevision.entityId)) {
                       cancelScheduledMinorRevision();

                       // With two pending minor types, the revision records both their codes plus
                       // EXPLICITLY_SAVED, and the pending set is left empty.
                       Set<Integer> historyTriggerTypeCodes = getAndFlushMinorEventCodes();
                       historyTriggerTypeCodes.add(HistoryRevisionTriggerType.EXPLICITLY_SAVED.code);

                       generateHistoryRevision(historyTriggerTypeCodes);

                   }
               }



           } catch (Exception e) {
               // Exceptions from apply or from history work are logged, not rethrown, so handling
               // continues with the next event.
               logger.error(String.format("%s Unexpected exception invoking apply", logPrefix()), e);
           }

        }).matchAny(o -> logger.warn("received unknown message {}, of type {}", o, o.getClass()))
                .build();
        return idle;
    }

    /**
     * On a major event for this id outside recovery, a pending minor batch is cancelled and saved
     * at once as its own revision. Example: with minor edits pending and latest revision 7, the
     * minor batch becomes revision 8, then processEventForHistory makes 9 for the major change.
     */
    private void flushPendingMinorRevisionChangesIfNecessary(Event event) {
        HistoryTriggeringEvent entityEvent;
        if (!(event instanceof HistoryTriggeringEvent)) {
            logger.trace("Ignoring event of type {} as a history trigger as it is not an `HistoryTriggeringEvent`", event.getClass().getSimpleName());
            return;
        }

        entityEvent = (HistoryTriggeringEvent) event;

        boolean historyInstanceMatch = !recovering() && id().equals(entityEvent.entityId());
        if (historyInstanceMatch && majorHistoryEvents.contains(entityEvent.getClass())) {
                boolean minorRevisionWasInProgress = cancelScheduledMinorRevision();
                if (minorRevisionWasInProgress) {
                    logger.debug("Creating minor history revision because there was a major change, {}, " +
                            "that requires generating the revision with minor changes early", event.getClass().getSimpleName());
                    generateHistoryRevision(getAndFlushMinorEventCodes());
                }
        }
    }



    /**
     * Clearing the reference also turns an already-sent MINOR_HISTORY_SAVE_DUE into a no-op.
     * Returns true only when a save was pending.
     */
    private boolean cancelScheduledMinorRevision() {
        boolean canceled = false;
        ScheduledFuture pendingHistorySaveFuture = pendingHistorySaveOfMinorChanges.getAndSet(null);
        if (pendingHistorySaveFuture != null) {
            canceled = true;
            pendingHistorySaveFuture.cancel(true);
        }
        return canceled;
    }

    /**
     * Major events save a revision at once. The first minor event schedules one save after
     * historySaveFrequencyInSeconds; later minor events before it fires only add their type.
     * Example: minor events at 0s and 10s with a 30s setting give one revision at about 30s
     * holding both codes.
     */
    private void processEventForHistory(Event event) {

        HistoryTriggeringEvent entityEvent;
        if (!(event instanceof HistoryTriggeringEvent)) {
            logger.trace("Ignoring event of type {} as a history trigger as it is not an `HistoryTriggeringEvent`", event.getClass().getSimpleName());
            return;
        }

        entityEvent = (HistoryTriggeringEvent) event;

            boolean historyInstanceMatch = !recovering() && id().equals(entityEvent.entityId());
            if (historyInstanceMatch) {


                if (majorHistoryEvents.contains(entityEvent.getClass())) {
                    logger.debug("Publishing history created event for major change: {}", entityEvent.getClass().getSimpleName());

                    generateHistoryRevision(Sets.newHashSet(entityEvent.historyTriggerType().code));

                } else if (minorHistoryEvents.contains(entityEvent.getClass())) {
                    pendingMinorEventTypes.add(entityEvent.getClass());
                    pendingHistorySaveOfMinorChanges.getAndUpdate(previous -> {
                        if (previous == null) {
                            logger.debug("Scheduling minor history change save for: {}", entityEvent.historyTriggerType().toString());

                            // Captured on the actor's thread so the scheduler task uses only the
                            // ActorRef.
                            final ActorRef self = self();
                            return scheduler.schedule(() -> {
                                logger.debug("Publishing history created event for minor history change save");
                                // The save itself runs on the actor's thread, which also clears
                                // the pending save so the next minor event schedules a fresh one.
                                self.tell(MINOR_HISTORY_SAVE_DUE, ActorRef.noSender());

                            }, historySaveFrequencyInSeconds, TimeUnit.SECONDS);
                        } else {
                            logger.debug("Ignoring minor change history save for {} as one is already scheduled", entityEvent.historyTriggerType().toString());
                            return previous;
                        }
                    });

                }
            }

    }



    /**
     * Pre-increments the revision, records a HistoryCreated event and stores the aggregate as that
     * revision's snapshot. It is called from the event handler, hence persistOnEvent.
     */
    private void generateHistoryRevision(Set<Integer> historyRevisionTriggerTypesCodes) {

        long revision = ++revisionNumber;
        Instant time = Instant.now();
        Event historyEvent = new HistoryCreated(id, revision, time, historyRevisionTriggerTypesCodes);
        persistOnEvent(historyEvent);
        saveHistorySnapshot(aggregate, revision, time, historyRevisionTriggerTypesCodes);
    }

    /**
     * Does what generateHistoryRevision does for the pending minor codes, but from a command, so
     * it uses persist. A persist failure is only logged, and the snapshot is still stored.
     */
    private void generateMinorHistoryRevision() {
        Set<Integer> codes = getAndFlushMinorEventCodes();
        long revision = ++revisionNumber;
        Instant time = Instant.now();
        persist(new HistoryCreated(id, revision, time, codes), ResultHandler.on(
                evt -> { },
                err -> logger.error(String.format("%s Failed to persist history created event", logPrefix()), err)
        ));
        saveHistorySnapshot(aggregate, revision, time, codes);
    }

    private void applyEventToAggregate(Event event) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {



        // Looks up an apply declared on the concrete aggregate class whose parameter is the
        // event's exact class. A missing method throws NoSuchMethodException, which onEvent logs.
        Method applyMethod = aggregate.getClass().getDeclaredMethod("apply", event.getClass());

        applyMethod.setAccessible(true);
        applyMethod.invoke(aggregate, event);


    }

    /**
     * Skips a revision number that is already stored, and logs store errors instead of throwing
     * them, so they do not reach the event handler.
     */
    private void saveHistorySnapshot(Object snapshot, long revisionNumber, Instant createdTime, Set<Integer> historyRevisionTriggerTypeCodes) {
        try {
            if (!historyStore.historyRevisionExists(id, revisionNumber)) {
                historyStore.addHistory(id, revisionNumber, snapshot, createdTime, historyRevisionTriggerTypeCodes);
            }
        } catch (Exception ex) {
            logger.error(String.format("%s Failed to save history revision", logPrefix()), ex);
        }
    }

    @Override
    public PartialFunction<Object, BoxedUnit> onSnapshot() {
        return ReceiveBuilder.match(Object.class, aggregate -> {
            // The restored object is autowired so its injected dependencies are set again before
            // it replaces the aggregate.
            applicationContext.getAutowireCapableBeanFactory().autowireBean(aggregate);
            this.aggregate = aggregate;
            // The restored aggregate needs this actor's EventBus injected again
            injectEventBus(aggregate);
            logger.debug("{} Restored snapshot", logPrefix());
        }).build();
    }

    private AggregateConfig getEventSubscriptions(Class<?> aggregateClazz) {


        return getEventSubscriptionsFromClassHierarchy(aggregateClazz);

    }

    /**
     * Walks from the given class up the superclass chain and returns the first AggregateConfig
     * found, or null when none appears below Object.
     */
    private AggregateConfig getEventSubscriptionsFromClassHierarchy(Class<?> clazz) {
        AggregateConfig aggregateEvents = null;
        while (clazz != Object.class && aggregateEvents == null) {
            Annotation[] annotations = clazz.getAnnotationsByType(AggregateConfig.class);

            if (annotations != null && annotations.length > 0) {
                aggregateEvents = (AggregateConfig) annotations[0];
            } else {
                clazz = clazz.getSuperclass();
            }
        }

        return aggregateEvents;
    }

    public String id() {
        return id;
    }


    /**
     * Maps each pending event type to its trigger code, using UNKNOWN when none is registered;
     * types that share a code collapse into one entry. The pending set is then cleared.
     */
    private Set<Integer> getAndFlushMinorEventCodes() {
        Set<Integer> codes = pendingMinorEventTypes.stream().map(
                eventClazz ->{
                    Optional<HistoryRevisionTriggerType> triggerType = HistoryRevisionTriggerType.getRevisionTriggerType(eventClazz);
                    return triggerType.map(historyRevisionTriggerType -> historyRevisionTriggerType.code)
                            .orElseGet(() -> HistoryRevisionTriggerType.UNKNOWN.code);
                }
        ).collect(Collectors.toSet());

        pendingMinorEventTypes.clear();
        return codes;
    }

}
