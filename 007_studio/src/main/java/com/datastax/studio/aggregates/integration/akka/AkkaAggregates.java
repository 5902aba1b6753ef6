/*
 * Maps each aggregate interface to the implementation class that names it in @AggregateConfig, and
 * hands out Spring AOP proxies, one per aggregate id, each built around an actor named by that id.
 * Proxies are kept in a Guava cache keyed by id. Every removal, whether explicit, by idle expiry
 * or by the 10000-entry limit, runs the removal listener, which stops the actor through an
 * ExpiredActorDeathWatcher and waits for it. getOrCreate checks the interface and its mapping,
 * then creates the actor and proxy under a lock. The catch-up methods create the aggregate, ask
 * its actor to snapshot, then ask for its last sequence number.
 */
package com.datastax.studio.aggregates.integration.akka;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.actor.InvalidActorNameException;
import akka.actor.Props;

import com.datastax.studio.aggregates.AggregateConfig;
import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.aggregates.StatefulAggregate;
import com.datastax.studio.application.Actors;
import com.datastax.studio.application.EventuateEventBus;
import com.datastax.studio.common.errors.StudioError;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.RemovalNotification;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.annotation.PreDestroy;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.reflections.Reflections;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Singleton
@Component
public class AkkaAggregates implements Aggregates {

    private final static Logger logger = LoggerFactory.getLogger(AkkaAggregates.class);

    /**
     * Key is the interface given by AggregateConfig.provides(), value is the annotated class;
     * filled once in the constructor and only read afterwards by getOrCreate.
     */
    private final Map<Class<?>, Class<?>> aggregateInterfaceToImplementationMappings = Maps.newConcurrentMap();

    private ActorSystem system;

    private EventuateEventBus eventBus;


    /**
     * Keys are aggregate ids, which are also the actor names under user/; values are the proxies
     * from createProxy.
     */
    private Cache<String, Object> aggregates;

    @Inject
    public AkkaAggregates(
            @Value("${userData.entityCacheIdleTimeoutInSeconds:3600}") int cacheTimeout,
            ActorSystem systemIn,
            EventuateEventBus eventBusIn)
    {
        system = systemIn;
        eventBus = eventBusIn;

        // With the default timeout of 3600 an aggregate not read or written for an hour is
        // expired. Guava runs removal listeners on the calling thread during cache operations or
        // cleanUp, not on a timer, so an idle actor is only stopped when the cache is next
        // touched.
        aggregates = CacheBuilder.newBuilder()
                .maximumSize(10000)
                .expireAfterAccess(cacheTimeout, TimeUnit.SECONDS)
                .removalListener((RemovalNotification<String, Object> removalNotification) -> {
                    logger.debug(String.format("Aggregates cache entry %s has been removed.  Cause: %s", removalNotification.getKey(), removalNotification.getCause()));
                    // Blocks the thread that triggered the removal until the actor has terminated
                    // or the ask fails.
                    reapAggregateInternal(removalNotification.getKey());
                }).build();

        // Only types under the com.datastax.studio package tree are found.
        Reflections reflections = new Reflections("com.datastax.studio");
        Set<Class<?>> aggregatesDefinedInStudio = reflections.getTypesAnnotatedWith(AggregateConfig.class);

        aggregatesDefinedInStudio.forEach(aggregateClazz -> {
            AggregateConfig config = aggregateClazz.getAnnotation(AggregateConfig.class);
            if (config != null) {
                // A second class providing the same interface makes construction fail, so no
                // mapping is ever silently overwritten.
                if (aggregateInterfaceToImplementationMappings.get(config.provides()) != null) {
                    throw new IllegalStateException(String.format("More than one class implements aggregate interface %s, first implementation %s, other implementation %s", config.provides(), aggregateInterfaceToImplementationMappings.get(config.provides()), aggregateClazz));
                }
                aggregateInterfaceToImplementationMappings.put(config.provides(), aggregateClazz);
            }
        });

    }


    @PreDestroy
    private void shutdownAggregates() {
        // Invalidating the cache triggers the shutdown of every cached aggregate's actor
        logger.debug("Shutting down all aggregates and actors");
        aggregates.invalidateAll();
        // Drains pending removal notifications now, so every actor shutdown has run before this
        // method returns.
        aggregates.cleanUp();
    }

    @Override
    public void reapAggregate(String id) {
        // Fires the removal listener, which stops the actor; an id with no cache entry triggers
        // nothing.
        aggregates.invalidate(id);
        aggregates.cleanUp();
    }

    /**
     * Any failure, such as the watcher replying with a Status.Failure when no actor has the name,
     * is logged and swallowed, so a cache removal never throws to its caller.
     */
    private void reapAggregateInternal(String id) {
        try {
            // Spawn new actor to watch for death of this actor
            ActorRef deathWatcher = system.actorOf(Props.create(ExpiredActorDeathWatcher.class));

            // Send ctrl to that actor with message to watch death of Actor with {id} since its expired.
            AkkaUtil.ask(deathWatcher, "SHUTDOWN:"+id);

            logger.trace("Successfully shutdown actor with id: {}", id);

        }
        catch(Throwable throwable) {
            logger.error(String.format("Unexpected error shutting down idle actor %s", id), throwable);
        }

    }

    /**
     * The target is a throwaway instance built through the implementation's public String
     * constructor with an empty string; calls on the proxy pass through the AggregateActorProxy
     * advice that holds the actor ref.
     */
    private <T> T createProxy(Class<T> clazz, AggregateActorProxy actorProxy) {
        final ProxyFactory factory = new ProxyFactory();
        try {
            factory.setTarget(clazz.getConstructor(String.class).newInstance(""));
        }
        catch(Exception e) {
            // Any reflective failure, such as a missing String constructor, becomes a
            // RuntimeException without the original cause attached.
            throw new RuntimeException(String.format("Cannot create aggregate instance of class %s, does it have a default constructor?", clazz));
        }

        factory.addAdvice(actorProxy);
        return (T) factory.getProxy();
    }

    /**
     * Returns the cached aggregate proxy for the given id, creating its actor and proxy if needed.
     * Throws a not-found error if a stateful aggregate does not exist.
     */
    @Override
    public <T> T getOrCreate(Class<T> clazz, String id) {
        // The mappings are keyed by interface, so a concrete class could never be found.
        if(!clazz.isInterface()) {
            throw new IllegalArgumentException(String.format("Requested aggregate type %s is not an interface: ", clazz.getSimpleName()));
        }

        Class<T> aggregateImplClazz = (Class<T>) aggregateInterfaceToImplementationMappings.get(clazz);
        if(aggregateImplClazz == null) {
            throw new IllegalStateException(String.format("No implementation class found for aggregate interface type: %s", clazz));
        }

        // Expired entries are removed here first, so their actors are already shut down before a
        // new actor with the same name is created.
        aggregates.cleanUp();

        // Unlocked fast path; the synchronized createProxy checks the cache again before creating
        // anything.
        T proxy = (T)aggregates.getIfPresent(id);
        if(proxy == null) {
            proxy = createProxy(id, aggregateImplClazz);
        }

        if(proxy != null) {
            // For a stateful aggregate whose exists() is false, not-found is thrown, but its actor
            // and proxy stay cached until reaped or expired.
            if(proxy instanceof StatefulAggregate) {
                StatefulAggregate statefulAggregate = (StatefulAggregate) proxy;
                if(!statefulAggregate.exists()) {
                    throw StudioError.notFound(id);
                }
            }
        }

        return proxy;
    }

    /**
     * Synchronized on this, so it shares a lock with createProxy. Returns true only for the exact
     * reply "SNAPSHOT_OK"; any other reply or error gives false.
     */
    private synchronized boolean snapshot(String id) {
        ActorRef ref = AkkaUtil.findExistingActorRef(system, id);

        try {
            // Each attempt waits up to 10 seconds and is retried while some aggregate is replaying
            // events.
            Object response = AkkaUtil.ask(ref, Actors.SNAPSHOT);
            if("SNAPSHOT_OK".equals(response)) {
                return true;
            }
        }
        catch(Throwable throwable) {
            logger.error("Unexpected error requesting snapshot for aggregate with id {}: ", id, throwable);
        }

        return false;
    }

    private Optional<Long> getLastSequenceNumber(String id) {
    	ActorRef ref = AkkaUtil.findExistingActorRef(system, id);

        try {
            // The reply must be a Long; a failure, including a wrong reply type, yields an empty
            // Optional.
            long sequence = (long)AkkaUtil.ask(ref, Actors.LAST_SEQUENCE);
            logger.debug("Got last sequence number {} for aggregate {}", sequence, id);
            return Optional.of(sequence);
        }
        catch(Throwable throwable) {
            logger.error("Unexpected error getting last sequence number for aggregate {}", id);
            return Optional.empty();
        }
    }


    /**
     * Make the aggregate current with events; if it was not cached beforehand, remove it afterwards
     */
    @Override
    public <T> Optional<Long> makeCurrentWithEventsCacheIfIdle(Class<T> aggregateClazz, String id) {
        // getIfPresent neither creates nor loads, so a missing or expired entry means the
        // aggregate was not in use.
        if(aggregates.getIfPresent(id) == null) {
            Optional<Long> maybeLastSequence = makeCurrentWithEventsNoCacheIfIdle(aggregateClazz, id);
            // Removes an aggregate loaded only for this catch-up, so its actor does not stay alive
            // until the idle timeout.
            reapAggregate(id);
            return maybeLastSequence;
        }

        return makeCurrentWithEventsNoCacheIfIdle(aggregateClazz, id);
    }


    /**
     * Make the aggregate current with events by snapshotting it, returning its last sequence number on success
     */
    @Override
    public <T> Optional<Long> makeCurrentWithEventsNoCacheIfIdle(Class<T> aggregateClazz, String id) {
        logger.debug("Replaying events for idle aggregate {}, type {}", id, aggregateClazz);

        Optional<Long> maybeLastSequence = Optional.empty();

        try {
            // Creates the actor if needed. A not-found for a stateful aggregate or a missing
            // mapping is caught below, and the result stays empty.
            getOrCreate(aggregateClazz, id);

            // The sequence number is read only after a successful snapshot, so a present value
            // follows a confirmed snapshot.
            boolean snapshotSuccess = snapshot(id);
            if(snapshotSuccess) {
                maybeLastSequence = getLastSequenceNumber(id);
            }
        } catch (Exception ex) {
            logger.error("Caught exception catching up aggregate up on events.  Aggregate id {}, Aggregate Class {}", id, aggregateClazz);
        }

        return maybeLastSequence;
    }

    /**
     * Returns the cached proxy for the aggregate, creating its actor and proxy if none is cached
     * @param id   Identifier of the aggregate
     */
    private synchronized <T> T createProxy(String id, Class<T> aggregateImplClazz) {

        // Checked again under the lock so that two concurrent getOrCreate calls for one id create
        // only one actor.
        T proxy = (T)aggregates.getIfPresent(id);

        if(proxy == null) {
            // An actor whose cache entry was evicted may not have stopped yet and still hold the
            // name; the creation below retries until the name is free.
            ActorRef ref = null;
            // The actor comes from the Spring bean "AggregateActor", with the implementation
            // class, the id, the global event log and the id again as constructor arguments.
            Props props = SpringExtension.SpringExtProvider.get(system).
                    props("AggregateActor", aggregateImplClazz, id, eventBus.getGlobalEventLog(), id);

            try {
                // Naming the actor by id lets findExistingActorRef resolve it later as user/<id>.
                ref = system.actorOf(props, id);
            }
            catch(InvalidActorNameException invalid) {
                // If we get an invalid actor name exception, that means a previously existing actor is still using the name.  Attempt to retry a few times
                int index = 0;

                // Up to 100 tries with 100 ms sleeps, which is about 10 seconds in all. An
                // interrupt restores the interrupt flag and ends the loop.
                while(index < 100) {
                    // A sleep follows only a failed attempt, so 100 tries take about 10 seconds at
                    // most.
                    try {
                        ref = system.actorOf(props, id);
                        break;  // Success
                    }
                    catch(InvalidActorNameException ignored) {
                        try {
                            logger.trace("Waiting for terminated actor name to become available");
                            Thread.sleep(100);
                        }
                        catch(InterruptedException ex) {
                            logger.trace("Unexpected Exception waiting for actor name to free up");
                            Thread.currentThread().interrupt();
                            break;
                        }
                    }

                    index++;
                }

                // A null ref means every try failed or the wait was interrupted.
                if(ref == null) {
                    throw new IllegalStateException(String.format("Could not create actor with id %s after numerous attempts", id));
                }
            }

            proxy = createProxy(aggregateImplClazz, new AggregateActorProxy(ref));
            // Cached only once the actor and proxy both exist, so an exception above leaves no
            // entry for this id.
            aggregates.put(id, proxy);
        }

        return proxy;
    }
}
