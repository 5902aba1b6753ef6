/*
 * Fans server-sent events out to any number of client streams through one SseBroadcaster. Each new
 * stream first gets its own new-stream event and then joins the broadcast. While at least one
 * stream is open, a chain of heartbeat tasks runs on the injected scheduler, and each task
 * schedules the next. A schema-changed broadcast restarts that timer. The open-stream count and
 * the heartbeat future are shared with listener and scheduler threads, so they are only changed
 * while holding this instance's monitor.
 */
package com.datastax.studio.ide.cql.web.streaming;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.core.MediaType;

import org.glassfish.jersey.media.sse.EventOutput;
import org.glassfish.jersey.media.sse.OutboundEvent;
import org.glassfish.jersey.media.sse.SseBroadcaster;
import org.glassfish.jersey.server.BroadcasterListener;
import org.glassfish.jersey.server.ChunkedOutput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BroadcastStream {
  
  /**
   * Milliseconds, as passed to schedule. Since every broadcast reschedules the heartbeat, one is
   * sent only after 10 s with no other event.
   */
  private static final long HEARTBEAT_INTERVAL = 10000;  // 10 second interval
  private static final String SCHEMA_CHANGED_EVENT_NAME = "ide.cql.schema.changed";
  private static final String NEW_STREAM_EVENT_NAME = "new.stream";

  private static final String HEARTBEAT_EVENT_NAME = "ide.cql.schema.heartbeat";
  /**
   * Each event is built once and reused for every send, so each kind keeps the same random id for
   * the life of the class.
   */
  private static final OutboundEvent HEARTBEAT_EVENT = createEvent(HEARTBEAT_EVENT_NAME);
  private static final OutboundEvent SCHEMA_CHANGED_EVENT = createEvent(SCHEMA_CHANGED_EVENT_NAME);
  private static final OutboundEvent NEW_STREAM_EVENT = createEvent(NEW_STREAM_EVENT_NAME);


  // Internal ------------------------------------------------------------------------------------

  private boolean closed = false;
  // Detect when a stream goes away, so that the heartbeat can be stopped
  private final SseBroadcaster broadcaster = new SseBroadcaster();
  private final ScheduledExecutorService scheduler;
  // Keep a reference to the scheduled future of the heartbeat, so it can be rescheduled when another event is broadcast
  private ScheduledFuture<?> nextHeartbeat;
  /**
   * The number of streams handed out minus those closed. nextHeartbeat is non-null while this is
   * above zero.
   */
  private int openConnections = 0;

  // Constructors ---------------------------------------------------------------------------------

  public BroadcastStream(ScheduledExecutorService scheduler) {
    this.scheduler = scheduler;
    this.broadcaster.add(new BroadcasterListener<OutboundEvent>() {
      @Override
      public void onException(ChunkedOutput<OutboundEvent> chunkedOutput, Exception exception) {
        logger.debug("Caught exception from SSE output stream", exception);
      }

      @Override
      public void onClose(ChunkedOutput<OutboundEvent> chunkedOutput) {
        synchronized(BroadcastStream.this) {
          // When the last stream closes, the heartbeat chain ends. A task already waiting for the
          // lock then sees zero at 307 and returns without rescheduling.
          if(--openConnections == 0) {
            nextHeartbeat.cancel(false /* do not interrupt */ );
            nextHeartbeat = null;
          }
        }
      }
    });
  }

  private static final Logger logger = LoggerFactory.getLogger(BroadcastStream.class);

  // Public ---------------------------------------------------------------------------------------

  public EventOutput newStream() {
    final EventOutput eventOutput = new EventOutput();
    synchronized(this) {
      try {
        // We write a new stream event immediately when the new connection is opened
        eventOutput.write(NEW_STREAM_EVENT);
      } catch (IOException e) {
        logger.error("Unexpected exception while writing snapshot event", e); }
        // The stream joins the broadcaster even if the first write failed.
        broadcaster.add(eventOutput);
      // Post-increment means only the first stream (count 0 to 1) starts the heartbeat chain.
      if (openConnections++ == 0) {
        nextHeartbeat = scheduleHeartbeat();
      }
      return eventOutput;
    }
  }

  public void close() {
    broadcaster.closeAll();
    closed = true;
  }

  public void broadcastSchemaChanged() {
    synchronized(this) {
      // nothing to broadcast when no one is listening
      if (openConnections == 0) {
        return;
      }
      // Any broadcast counts as activity, so the next heartbeat moves a full interval later.
      rescheduleHeartbeat();
      broadcaster.broadcast(SCHEMA_CHANGED_EVENT);
    }
  }

  // Private --------------------------------------------------------------------------------------

  private static OutboundEvent createEvent(String name) {
    return new OutboundEvent.Builder()
        .name(name)
        .data(name)
        .id(UUID.randomUUID().toString())
        .mediaType(MediaType.TEXT_PLAIN_TYPE)
        .build();
  }

  private ScheduledFuture<?> scheduleHeartbeat() {
    // Each run schedules its successor before broadcasting, so a failed broadcast, caught below,
    // does not end the chain.
    return scheduler.schedule(() -> {
      synchronized(BroadcastStream.this) {
        // the last stream closed while this run waited, so the chain has ended
        if (openConnections == 0) {
          return;
        }
        // Schedule next heartbeat
        rescheduleHeartbeat();
        try {
          logger.debug("Broadcasting heartbeat");
          broadcaster.broadcast(HEARTBEAT_EVENT);
        } catch (Exception ex) {
          logger.debug("Error emiting heartbeat to schema notification stream", ex);
        }
      }
    }, HEARTBEAT_INTERVAL, TimeUnit.MILLISECONDS);
  }
  
  private void rescheduleHeartbeat() {
    // Needs nextHeartbeat to be non-null. Both callers reach this point only under the lock with
    // openConnections above zero.
    nextHeartbeat.cancel(false /* do not interrupt */);
    nextHeartbeat = scheduleHeartbeat();
  }

  public boolean isClosed() {
    return closed;
  }
}
