package com.datastax.studio.ide.web;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Locale;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads single resources from the studio REST server: {@code GET <url>:<port>/api/v1/<kind>s/<id>},
 * the kind being the mapper's resource type name.
 */
public class HttpResourceLoader<T> {

	private static final Logger logger = LoggerFactory.getLogger(HttpResourceLoader.class);

	private final String restServiceURL;
	private final Integer restServicePort;
	private final ResourceMapper<T> resourceMapper;
	private final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();

	public HttpResourceLoader(String restServiceURL, Integer restServicePort, ResourceMapper<T> resourceMapper) {
		this.restServiceURL = restServiceURL;
		this.restServicePort = restServicePort;
		this.resourceMapper = resourceMapper;
	}

	/** The resource with that id, or null when the server does not answer it. */
	public T load(String id) {
		URI uri = URI.create(String.format("%s:%d/api/v1/%ss/%s", restServiceURL, restServicePort,
				resourceMapper.getResourceTypeName().toLowerCase(Locale.ROOT), id));
		try {
			HttpResponse<String> response = client.send(HttpRequest.newBuilder(uri).GET().build(),
					HttpResponse.BodyHandlers.ofString());
			if (response.statusCode() == 200) {
				return resourceMapper.mapJsonToObject(response.body());
			}
			logger.warn("{} answered {}", uri, response.statusCode());
		} catch (IOException e) {
			logger.warn("Could not load {}", uri, e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return null;
	}
}
