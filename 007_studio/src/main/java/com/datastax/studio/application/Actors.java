package com.datastax.studio.application;

import com.datastax.studio.aggregates.LastSequence;
import com.datastax.studio.aggregates.Shutdown;
import com.datastax.studio.aggregates.Snapshot;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The control messages of the aggregate actors, and the count of aggregates replaying their
 * events (asks to aggregates are retried on timeout while one is).
 */
public final class Actors {
  public static final Shutdown SHUTDOWN = new Shutdown();
  public static final Snapshot SNAPSHOT = new Snapshot();
  public static final LastSequence LAST_SEQUENCE = new LastSequence();

  private static final AtomicInteger aggregatesReplaying = new AtomicInteger();

  private Actors() {
  }

  public static boolean aggregateIsReplaying() {
    return aggregatesReplaying.get() > 0;
  }

  public static void incrementAggregateReplaying(int delta) {
    aggregatesReplaying.addAndGet(delta);
  }
}
