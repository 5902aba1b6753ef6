// Stand-in for the vendor driver's QueryTrace: the trace of a traced request, fetched from the cluster's
// system_traces tables by the Apache driver when first read; a failure to fetch it is a TraceRetrievalException.
package com.datastax.driver.core;

import com.datastax.driver.core.exceptions.TraceRetrievalException;
import com.datastax.oss.driver.api.core.cql.TraceEvent;

import java.net.InetAddress;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Only getTraceId reads nothing from the cluster. Every other getter fetches the trace once under
 * this object's lock and then keeps it, while a failed fetch is not kept, so the next getter tries
 * again.
 */
public class QueryTrace {
    private final com.datastax.oss.driver.api.core.cql.ExecutionInfo info;
    private com.datastax.oss.driver.api.core.cql.QueryTrace trace;

    QueryTrace(com.datastax.oss.driver.api.core.cql.ExecutionInfo info) {
        this.info = info;
    }

    private synchronized com.datastax.oss.driver.api.core.cql.QueryTrace trace() {
        if (trace == null) {
            try {
                trace = info.getQueryTrace();
            } catch (RuntimeException e) {
                throw new TraceRetrievalException("Error retrieving the trace of " + info.getTracingId(), e);
            }
        }
        return trace;
    }

    public UUID getTraceId() {
        return info.getTracingId();
    }

    public InetAddress getCoordinator() {
        return trace().getCoordinatorAddress().getAddress();
    }

    public long getStartedAt() {
        return trace().getStartedAt();
    }

    public int getDurationMicros() {
        return trace().getDurationMicros();
    }

    public List<Event> getEvents() {
        return trace().getEvents().stream().map(Event::new).collect(Collectors.toList());
    }

    public static class Event {
        private final TraceEvent event;

        Event(TraceEvent event) {
            this.event = event;
        }

        public String getDescription() {
            return event.getActivity();
        }

        public long getTimestamp() {
            return event.getTimestamp();
        }

        public InetAddress getSource() {
            return event.getSourceAddress().getAddress();
        }

        public int getSourceElapsedMicros() {
            return event.getSourceElapsedMicros();
        }

        public String getThreadName() {
            return event.getThreadName();
        }
    }
}
