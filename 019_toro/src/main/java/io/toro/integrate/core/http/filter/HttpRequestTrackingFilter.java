/*
 * Registers each request with HttpRequestTrackingService for as long as the rest of the filter
 * chain is handling it. The service is given the request before any later filter or servlet runs
 * and is told to drop it once the chain returns or throws. The two private helpers build map
 * descriptions of a request, a full one and a reduced one that carries only its hash.
 */
package io.toro.integrate.core.http.filter;

import com.google.common.collect.ImmutableMap;

import io.toro.integrate.core.http.HttpRequestTrackingService;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.web.filter.OncePerRequestFilter;

public class HttpRequestTrackingFilter extends OncePerRequestFilter {

	private HttpRequestTrackingService httpRequestService;
	private SimpMessagingTemplate template;

	@Autowired
	public HttpRequestTrackingFilter(HttpRequestTrackingService httpRequestService,
			SimpMessagingTemplate template) {

		this.httpRequestService = httpRequestService;
		this.template = template;
	}

	/**
	 * Builds a mutable description of the request: its identity hash, HTTP method, server name,
	 * servlet path, the current time as a java.sql.Timestamp string, a constant duration string,
	 * and the caller's added flag.
	 */
	private Map<String, Object> mapTrackRequest(HttpServletRequest request, boolean added) {

		Map<String, Object> mappedRequest = new HashMap<>();
		mappedRequest.put("hash", request.hashCode());
		mappedRequest.put("method", request.getMethod());
		mappedRequest.put("serverName", request.getServerName());
		mappedRequest.put("servletPath", request.getServletPath());
		mappedRequest.put("timeRecieved", new Timestamp(System.currentTimeMillis()).toString());
		mappedRequest.put("duration", "00h:00m:01s");
		mappedRequest.put("added", added);

		return mappedRequest;
	}

	/**
	 * Reduced form for a request known only by its hash code; the result is an immutable Guava map
	 * with added fixed to false.
	 */
	private Map<String, Object> mapTrackRequest(int hashCode) {
		return ImmutableMap.of("hash", hashCode, "added", false);
	}

	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response,
			FilterChain filterChain) throws ServletException, IOException {

		// Registering before the chain runs means the request stays tracked for the whole time
		// later filters and the servlet work on it.
		httpRequestService.addRequest(request);

		try {
			filterChain.doFilter(request, response);
		} finally {
			// Removal sits in finally so that a request whose chain throws is still removed.
			httpRequestService.removeRequest(request);
		}
	}
}
