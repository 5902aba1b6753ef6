package com.datastax.studio.ide.web;

import com.datastax.studio.ide.cql.web.streaming.BroadcastStream;
import com.google.inject.Singleton;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import org.glassfish.jersey.media.sse.EventOutput;

/**
 * Tells the editors of a connection that its schema changed, over one SSE broadcast stream per
 * connection, so that they validate again.
 */
@Singleton
public class SchemaUpdatedNotifier {

	private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread thread = new Thread(r, "schema-notification-heartbeat");
		thread.setDaemon(true);
		return thread;
	});
	private final Map<String, BroadcastStream> streams = new ConcurrentHashMap<>();

	/** A new event stream for an editor of that connection. */
	public EventOutput newStream(String connectionId) {
		return streams.computeIfAbsent(connectionId, id -> new BroadcastStream(scheduler)).newStream();
	}

	public void notifySchemaChanged(String connectionId) {
		BroadcastStream stream = streams.get(connectionId);
		if (stream != null) {
			stream.broadcastSchemaChanged();
		}
	}
}
