package com.datastax.studio.application;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.actor.Props;
import akka.japi.pf.ReceiveBuilder;
import akka.pattern.Patterns;

import com.datastax.studio.util.FileUtil;
import com.rbmhtechnology.eventuate.AbstractEventsourcedActor;
import com.rbmhtechnology.eventuate.EventLog;
import com.rbmhtechnology.eventuate.ResultHandler;

import java.io.File;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import scala.PartialFunction;
import scala.concurrent.Await;
import scala.concurrent.duration.Duration;
import scala.runtime.BoxedUnit;

/**
 * The event bus over the global event log (kept in {@code <userData.baseDirectory>/events}, the base directory
 * defaulted and its "~" expanded as for the other user data).
 * Published events are written to the log by a bus actor with no aggregate id; that actor, like
 * every aggregate actor, receives every event written to the log (also those the aggregates
 * persist) and hands each to the consumers registered for its type.
 */
@Singleton
@Component
public class EventuateEventBus implements EventBus {
  private static final Logger logger = LoggerFactory.getLogger(EventuateEventBus.class);

  @Inject
  private ActorSystem system;

  @Value("${userData.baseDirectory}")
  private String baseDirectory;

  private ActorRef globalEventLog;
  private ActorRef busActor;
  private final Set<Subscription<?>> subscriptions = new CopyOnWriteArraySet<>();

  public EventuateEventBus() {
  }

  public EventuateEventBus(ActorSystem system, String baseDirectory) {
    this.system = system;
    this.baseDirectory = baseDirectory;
    start();
  }

  @PostConstruct
  private void start() {
    String directory = FileUtil.getBaseUserDataDirOrDefault(FileUtil.replaceHomeDirectoryReferences(baseDirectory));
    globalEventLog = system.actorOf(EventLog.props(new File(directory, "events")), "global-event-log");
    busActor = system.actorOf(Props.create(BusActor.class, this, globalEventLog), "event-bus");
  }

  public ActorRef getGlobalEventLog() {
    return globalEventLog;
  }

  @Override
  public <E extends Event> void publish(E event) {
    busActor.tell(event, ActorRef.noSender());
  }

  @Override
  public <E> Registration register(Class<E> eventType, Consumer<E> consumer) {
    Subscription<E> subscription = new Subscription<>(eventType, consumer);
    subscriptions.add(subscription);
    return () -> subscriptions.remove(subscription);
  }

  @Override
  public void deleteEventsLowerThan(Long sequenceNr) {
    try {
      Object answer = Await.result(Patterns.ask(globalEventLog, new EventLog.Delete(sequenceNr), 30_000),
          Duration.create(30, TimeUnit.SECONDS));
      logger.debug("Deleted events lower than {}: {}", sequenceNr, answer);
    } catch (Exception e) {
      throw new IllegalStateException(String.format("Could not delete events lower than %d", sequenceNr), e);
    }
  }

  private void deliver(Object event) {
    for (Subscription<?> subscription : subscriptions) {
      subscription.accept(event);
    }
  }

  private static final class Subscription<E> {
    private final Class<E> eventType;
    private final Consumer<E> consumer;

    Subscription(Class<E> eventType, Consumer<E> consumer) {
      this.eventType = eventType;
      this.consumer = consumer;
    }

    void accept(Object event) {
      if (eventType.isInstance(event)) {
        try {
          consumer.accept(eventType.cast(event));
        } catch (RuntimeException e) {
          logger.error(String.format("Consumer of %s failed", eventType.getSimpleName()), e);
        }
      }
    }
  }

  /**
   * Writes the published events and hands every event of the log, once written, to the consumers
   * (events replayed at start are not handed on: they were when first written).
   */
  static final class BusActor extends AbstractEventsourcedActor {
    private final EventuateEventBus bus;

    public BusActor(EventuateEventBus bus, ActorRef eventLog) {
      super("event-bus", eventLog);
      this.bus = bus;
    }

    @Override
    public PartialFunction<Object, BoxedUnit> onCommand() {
      return ReceiveBuilder.match(Event.class, event -> persist(event, ResultHandler.on(
          written -> { },
          err -> logger.error(String.format("Could not write event %s", event), err))))
          .build();
    }

    @Override
    public PartialFunction<Object, BoxedUnit> onEvent() {
      return ReceiveBuilder.matchAny(event -> {
        if (!recovering()) {
          bus.deliver(event);
        }
      }).build();
    }
  }
}
