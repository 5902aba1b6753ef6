/*
 * Adapts Spring's ClientHttpRequestFactory to the JDK HttpClient. createRequest returns a
 * JdkRequest that collects everything the caller writes in memory. On execute it builds a JDK
 * request with the read timeout, copies the allowed headers and sends it synchronously. The reply
 * is wrapped in JdkResponse, which copies the headers once and exposes the body as the client's
 * input stream. One shared HttpClient and one timeout serve every request this factory creates.
 */
package org.springframework.http.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.time.Duration;
import java.util.Locale;
import java.util.Set;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;

/**
 * ClientHttpRequestFactory over the JDK java.net.http.HttpClient. The read timeout bounds the wait
 * for the response of each request; the body is buffered and sent in one piece.
 */
public class JdkHttpClientHttpRequestFactory implements ClientHttpRequestFactory {

	/** Headers the JDK client sets itself and refuses from the caller. */
	private static final Set<String> RESTRICTED_HEADERS = Set.of("connection", "content-length", "expect", "host", "upgrade");

	private final HttpClient httpClient;
	private final Duration readTimeout;

	public JdkHttpClientHttpRequestFactory(HttpClient httpClient, Duration readTimeout) {
		this.httpClient = httpClient;
		this.readTimeout = readTimeout;
	}

	@Override
	public ClientHttpRequest createRequest(URI uri, HttpMethod httpMethod) {
		return new JdkRequest(uri, httpMethod);
	}

	private class JdkRequest extends AbstractClientHttpRequest {

		private final URI uri;
		private final HttpMethod method;
		/**
		 * Filled through getBodyInternal before execution; its whole contents become the request
		 * body in executeInternal.
		 */
		private final ByteArrayOutputStream body = new ByteArrayOutputStream();

		JdkRequest(URI uri, HttpMethod method) {
			this.uri = uri;
			this.method = method;
		}

		@Override
		public String getMethodValue() {
			return method.name();
		}

		@Override
		public URI getURI() {
			return uri;
		}

		@Override
		protected OutputStream getBodyInternal(HttpHeaders headers) {
			return body;
		}

		@Override
		protected ClientHttpResponse executeInternal(HttpHeaders headers) throws IOException {
			// If no response arrives within readTimeout, send throws HttpTimeoutException, an
			// IOException; RestTemplate reports it as ResourceAccessException, as the
			// auto-configuration test shows.
			java.net.http.HttpRequest.Builder builder = java.net.http.HttpRequest.newBuilder(uri).timeout(readTimeout);
			headers.forEach((name, values) -> {
				// Names are lowercased with the root locale, so "Content-Length" and
				// "content-length" are both dropped; the JDK builder throws
				// IllegalArgumentException for these names.
				if (!RESTRICTED_HEADERS.contains(name.toLowerCase(Locale.ROOT))) {
					values.forEach(value -> builder.header(name, value));
				}
			});
			byte[] bytes = body.toByteArray();
			// An empty buffer sends no body at all, so a plain GET carries no zero-length body.
			builder.method(method.name(), bytes.length == 0 ? BodyPublishers.noBody() : BodyPublishers.ofByteArray(bytes));
			try {
				return new JdkResponse(httpClient.send(builder.build(), BodyHandlers.ofInputStream()));
			}
			catch (InterruptedException ex) {
				// Catching InterruptedException clears the interrupt flag, so it is set again
				// before the exception is rethrown as the only checked type executeInternal may
				// declare.
				Thread.currentThread().interrupt();
				throw new IOException("Request interrupted: " + uri, ex);
			}
		}
	}

	private static class JdkResponse extends AbstractClientHttpResponse {

		private final HttpResponse<InputStream> response;
		private final HttpHeaders headers = new HttpHeaders();

		JdkResponse(HttpResponse<InputStream> response) {
			this.response = response;
			// Copied once here; addAll keeps every value of a repeated header.
			response.headers().map().forEach(headers::addAll);
		}

		@Override
		public int getRawStatusCode() {
			return response.statusCode();
		}

		@Override
		public String getStatusText() {
			HttpStatus status = HttpStatus.resolve(response.statusCode());
			// A code HttpStatus does not know, such as 599, gives empty text instead of null.
			return status != null ? status.getReasonPhrase() : "";
		}

		@Override
		public HttpHeaders getHeaders() {
			return headers;
		}

		@Override
		public InputStream getBody() {
			return response.body();
		}

		@Override
		public void close() {
			try {
				// close declares no checked exception, so a failure while closing the stream is
				// dropped.
				response.body().close();
			}
			catch (IOException ex) {
				// nothing left to release
			}
		}
	}
}
