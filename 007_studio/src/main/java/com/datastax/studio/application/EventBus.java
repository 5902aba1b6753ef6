package com.datastax.studio.application;

import java.util.function.Consumer;

/**
 * Publishes application events and hands them to the consumers registered for their type.
 */
public interface EventBus {

  /**
   * Writes the event to the global event log; every aggregate and every consumer registered for
   * its type (or a supertype) then receives it.
   */
  <E extends Event> void publish(E event);

  /**
   * Calls the consumer with every event published from now on that is an instance of eventType,
   * until the returned registration is cancelled.
   */
  <E> Registration register(Class<E> eventType, Consumer<E> consumer);

  /**
   * Deletes the events of the global log with a sequence number lower than the given one.
   */
  void deleteEventsLowerThan(Long sequenceNr);
}
