package com.datastax.studio.ide.web;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps server-sent-event streams of one kind of resource open against the studio REST server
 * ({@code <url>:<port>/<endpoint template filled with the arguments>/stream}), one per endpoint, and
 * hands each entity they carry, mapped from its JSON, to the callbacks registered for it. A stream
 * unused for the idle time is closed; one that ends is opened again on the next request.
 */
public class SSEStreamManager<T> {

	private static final Logger logger = LoggerFactory.getLogger(SSEStreamManager.class);

	private final String restServiceURL;
	private final Integer restServicePort;
	private final String streamEndpointTemplate;
	private final ResourceMapper<T> entityMapper;
	private final HttpClient client = HttpClient.newHttpClient();
	private final Cache<String, EntityStream> streams;

	public SSEStreamManager(String restServiceURL, Integer restServicePort, String streamEndpointTemplate,
			Integer cacheIdleTimeInSeconds, ResourceMapper<T> entityMapper) {
		this.restServiceURL = restServiceURL;
		this.restServicePort = restServicePort;
		this.streamEndpointTemplate = streamEndpointTemplate;
		this.entityMapper = entityMapper;
		this.streams = CacheBuilder.newBuilder().expireAfterAccess(cacheIdleTimeInSeconds, TimeUnit.SECONDS)
				.removalListener(new RemovalListener<String, EntityStream>() {
					@Override
					public void onRemoval(RemovalNotification<String, EntityStream> notification) {
						notification.getValue().close();
					}
				}).build();
	}

	/**
	 * Registers the callback under the key for the stream of the endpoint the arguments fill in;
	 * it gets the latest entity at once if one arrived already, and every later one.
	 */
	public void loadEntity(Object key, String connectionId, List<String> endpointArguments, Consumer<T> callback,
			Map<String, String> queryParameters) {
		String endpoint = String.format(streamEndpointTemplate, endpointArguments.toArray()) + "/stream";
		try {
			EntityStream stream = streams.get(endpoint, () -> new EntityStream(connectionId, endpoint, queryParameters));
			if (stream.isEnded()) {
				streams.invalidate(endpoint);
				stream = streams.get(endpoint, () -> new EntityStream(connectionId, endpoint, queryParameters));
			}
			stream.register(key, callback);
		} catch (ExecutionException e) {
			logger.error("Could not open the {} stream of connection {}", entityMapper.getResourceTypeName(), connectionId, e);
		}
	}

	private class EntityStream {
		private final String connectionId;
		private final Map<Object, Consumer<T>> callbacks = new ConcurrentHashMap<>();
		private final CompletableFuture<HttpResponse<Stream<String>>> response;
		private volatile T latest;
		private volatile boolean ended;
		private String eventData;

		EntityStream(String connectionId, String endpoint, Map<String, String> queryParameters) {
			this.connectionId = connectionId;
			String query = queryParameters.entrySet().stream()
					.map(e -> URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8) + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
					.collect(Collectors.joining("&"));
			URI uri = URI.create(String.format("%s:%d/%s%s", restServiceURL, restServicePort, endpoint, query.isEmpty() ? "" : "?" + query));
			HttpRequest request = HttpRequest.newBuilder(uri).header("Accept", "text/event-stream").GET().build();
			this.response = client.sendAsync(request, HttpResponse.BodyHandlers.ofLines());
			response.thenAccept(r -> {
				if (r.statusCode() == 200) {
					r.body().forEach(this::line);
				} else {
					logger.warn("{} answered {}", uri, r.statusCode());
				}
			}).whenComplete((done, failure) -> {
				if (failure != null) {
					logger.warn("The stream {} failed", uri, failure);
				}
				ended = true;
			});
		}

		/** One line of the event stream: data lines collect, a blank line ends the event. */
		private void line(String line) {
			if (line.startsWith("data:")) {
				String data = line.substring(5).startsWith(" ") ? line.substring(6) : line.substring(5);
				eventData = eventData == null ? data : eventData + "\n" + data;
			} else if (line.isEmpty() && eventData != null) {
				String data = eventData;
				eventData = null;
				if (!"null".equals(data.trim())) {
					T entity = entityMapper.mapJsonToObject(data);
					if (entity != null) {
						logger.debug("Received {} of connection {}", entityMapper.getResourceTypeName(), connectionId);
						latest = entity;
						callbacks.values().forEach(callback -> callback.accept(entity));
					}
				}
			}
		}

		void register(Object key, Consumer<T> callback) {
			if (callbacks.put(key, callback) == null && latest != null) {
				callback.accept(latest);
			}
		}

		boolean isEnded() {
			return ended;
		}

		void close() {
			response.cancel(true);
			response.thenAccept(r -> r.body().close());
		}
	}
}
