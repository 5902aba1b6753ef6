/*
 * Logs a line before and a line after each RestTemplate exchange, with the detail chosen by
 * HttpLogLevel comparisons. When BASIC.lte(level) is false the call passes straight through.
 * Otherwise the method, URI, status and elapsed milliseconds are logged, and details adds headers
 * or bodies at the higher levels. At BODY the response stream is drained into a byte array for
 * logging, so the caller gets a BufferedResponse that replays those bytes.
 */
package org.springframework.web.client.logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpRequest;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.util.StreamUtils;

/**
 * Logs each request and its response: BASIC the request line, status and time, HEADERS adds the
 * headers, BODY adds the bodies (the response body is read once and handed on from memory), NONE
 * logs nothing.
 */
public class RestTemplateLoggingInterceptor implements ClientHttpRequestInterceptor {

	private static final Log logger = LogFactory.getLog(RestTemplateLoggingInterceptor.class);

	private final HttpLogLevel level;

	public RestTemplateLoggingInterceptor(HttpLogLevel level) {
		this.level = level;
	}

	@Override
	public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException {
		// Returns early, so neither timing nor buffering happens.
		if (!HttpLogLevel.BASIC.lte(level)) {
			return execution.execute(request, body);
		}
		logger.info("--> " + request.getMethodValue() + " " + request.getURI() + details(request.getHeaders(), body));
		long start = System.nanoTime();
		ClientHttpResponse response = execution.execute(request, body);
		// The division truncates: 2,499,999 ns is logged as 2 ms. Only execute is timed, not the
		// body read on the next line.
		long tookMs = (System.nanoTime() - start) / 1_000_000;
		// Reads the whole body into memory. A null value means nothing was buffered, and both
		// details and the return statement rely on it.
		byte[] responseBody = HttpLogLevel.BODY.lte(level) ? StreamUtils.copyToByteArray(response.getBody()) : null;
		logger.info("<-- " + response.getRawStatusCode() + " " + response.getStatusText() + " " + request.getURI()
				+ " (" + tookMs + " ms)" + details(response.getHeaders(), responseBody));
		// The original stream has been drained, so the caller must read the copy.
		return responseBody == null ? response : new BufferedResponse(response, responseBody);
	}

	private String details(HttpHeaders headers, byte[] body) {
		StringBuilder details = new StringBuilder();
		if (HttpLogLevel.HEADERS.lte(level)) {
			// Each header goes on its own line, with its values joined by ", ".
			headers.forEach((name, values) -> details.append(System.lineSeparator()).append(name).append(": ").append(String.join(", ", values)));
		}
		if (HttpLogLevel.BODY.lte(level) && body != null) {
			// Decoded as UTF-8 whatever the content type says.
			details.append(System.lineSeparator()).append(new String(body, StandardCharsets.UTF_8));
		}
		return details.toString();
	}

	/**
	 * Delegates everything except getBody to the wrapped response. Each getBody call returns a new
	 * stream that starts at the first byte, and close still closes the original.
	 */
	private static class BufferedResponse implements ClientHttpResponse {

		private final ClientHttpResponse response;
		private final byte[] body;

		BufferedResponse(ClientHttpResponse response, byte[] body) {
			this.response = response;
			this.body = body;
		}

		@Override
		public HttpStatus getStatusCode() throws IOException {
			return response.getStatusCode();
		}

		@Override
		public int getRawStatusCode() throws IOException {
			return response.getRawStatusCode();
		}

		@Override
		public String getStatusText() throws IOException {
			return response.getStatusText();
		}

		@Override
		public HttpHeaders getHeaders() {
			return response.getHeaders();
		}

		@Override
		public InputStream getBody() {
			return new ByteArrayInputStream(body);
		}

		@Override
		public void close() {
			response.close();
		}
	}
}
