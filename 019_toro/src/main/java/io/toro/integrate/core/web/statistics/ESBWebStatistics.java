/*
 * Collects servlet session and request statistics per web context behind one shared instance.
 * Context, session and request events look up a ContextStatistics by servlet context path in a
 * static synchronized map and update it; events for an unregistered context are ignored.
 * startRequest stamps the request with its start time and a service flag. destroyRequest reads
 * these to compute the elapsed time and record it, also per context when a session exists. The
 * ignored extensions and service prefixes are static lists that are looped over, so they must be
 * set before requests arrive.
 */
package io.toro.integrate.core.web.statistics;

import io.toro.integrate.core.launch.Main;
import io.toro.integrate.core.util.ESBLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.time.DurationFormatUtils;

public class ESBWebStatistics extends RequestStatistics {
	private final static ESBLogger logger = new ESBLogger(ESBWebStatistics.class);

	/**
	 * Keyed by context path. The synchronized wrapper makes a single get or put atomic, but
	 * iteration must still hold the map's lock, which the aggregating methods do.
	 */
	private static final Map<String, ContextStatistics> statsMap = Collections.synchronizedMap(new HashMap<String, ContextStatistics>());
	private static List<String> extensionsToIgnore;
	private static List<String> servicePrefixes; 

	public List<String> getExtensionsToIgnore() {
		return extensionsToIgnore;
	}
	public void setExtensionsToIgnore(List<String> extensionsToIgnore) {
		ESBWebStatistics.extensionsToIgnore = extensionsToIgnore;
	}
	public List<String> getServicePrefixes() {
		return servicePrefixes;
	}
	public void setServicePrefixes(List<String> servicePrefixes) {
		ESBWebStatistics.servicePrefixes = servicePrefixes;
	}

	/**
	 * Sums over all registered contexts; with none registered the result is 0.
	 */
	public int getSessionCount() {
		synchronized (statsMap) {
			return statsMap.values().stream().map(ContextStatistics::getCurrentSessionCount)
					.reduce((l, r) -> l + r).orElse(0);
		}
	}

	public int getMaxSessions() {
		synchronized (statsMap) {
			return statsMap.values().stream().map(ContextStatistics::getMaxSessions)
					.reduce((l, r) -> l + r).orElse(0);
		}
	}

	public String getUptimeDuration() {
		// Formats time since startup, e.g. 90061000 ms becomes "1 day(s) 01h:01m:01s".
		return DurationFormatUtils.formatDuration(System.currentTimeMillis() - Main.getStartupSystemTime(), "d ' day(s)' HH'h':mm'm':ss's'");
	}

	private Optional<ContextStatistics> getContextStatistics(ServletContext ctx) {
		if(ctx == null || ctx.getContextPath() == null) {
			return Optional.empty();
		}
		return Optional.ofNullable(statsMap.get(ctx.getContextPath()));
	}

	public List<SessionStatistics> getSessions() {
		final List<SessionStatistics> sessions = new ArrayList<>();
		synchronized (statsMap) {
			for(Map.Entry<String, ContextStatistics> entry : statsMap.entrySet()) {
				sessions.addAll(entry.getValue().getSessions());
			}
		}
		return sessions;
	}

	/**
	 * Linear search over a fresh snapshot of every context's sessions; the first session with the
	 * given id is returned.
	 */
	public Optional<SessionStatistics> getSessionStatistics(String id) {
		return getSessions().stream().filter(ss -> ss.getSession().getId().equals(id)).findFirst();
	}

	public static ESBWebStatistics getESBWebStatistics() {
		if (stats == null) {
			stats = new ESBWebStatistics();
		}
		return stats;
	}
	private static ESBWebStatistics stats = null;
	private ESBWebStatistics() {
	}

	/* 세션 이벤트 */
	public void addContext(ServletContext ctx) {
		// Registering a context again under the same path replaces its earlier statistics.
		statsMap.put(ctx.getContextPath(), new ContextStatistics(ctx));
	}

	public void destroyContext(ServletContext ctx) {
		getContextStatistics(ctx).ifPresent(ContextStatistics::contextShutdown);
	}

	public void addSession(HttpSession session) {
		getContextStatistics(session.getServletContext()).ifPresent(c -> c.addSession(session));
	}

	public void destroySession(HttpSession session) {
		getContextStatistics(session.getServletContext()).ifPresent(c -> c.removeSession(session));
	}

	/* 요청 이벤트 */
	public void startRequest(HttpServletRequest request) {
		// Case-insensitive suffix match, e.g. ".css" skips "/app/Style.CSS"; skipped requests get
		// no start time, so destroyRequest records nothing for them.
		for(String extension : extensionsToIgnore) {
			if(request.getRequestURI().toLowerCase().endsWith(extension.toLowerCase()))
				return;
		}

		request.setAttribute("TRSCS", System.currentTimeMillis());

		// Passing false avoids creating a session just to collect statistics.
		HttpSession session = request.getSession(false);
		if (session != null) {
			Optional<SessionStatistics> stats = getContextStatistics(request.getServletContext())
					.map(c -> c.getSessionStatistics(session.getId()));

			stats.ifPresent(ss -> {
				String userAgent = request.getHeader("User-Agent");

				ss.setUserAgent(userAgent);
				ss.setLastUri(request.getRequestURI());
				ss.setRemoteHost(request.getRemoteHost());
			});
		}

		String urlPrefix = request.getRequestURI();
		// Strips the context path and compares against each prefix with a leading slash added.
		// With context "/app", URI "/app/api/orders" and prefix "api", "/api/orders" starts with
		// "/api", so the request is flagged as a service call.
		urlPrefix = urlPrefix.substring(request.getServletContext().getContextPath().length());
		for(String prefix : servicePrefixes) {
			if(!prefix.startsWith("/")) {
				prefix = new StringBuilder("/").append(prefix).toString();
			}
			if(!urlPrefix.startsWith("/")) {
				urlPrefix = new StringBuilder("/").append(urlPrefix).toString();
			}

			if(urlPrefix.startsWith(prefix)) {
				request.setAttribute("TORO_SERVICE", "true");
				break;
			}
		}
	}

	public void destroyRequest(HttpServletRequest request) {
		// Requests that startRequest skipped carry no start time and are not counted.
		if (request.getAttribute("TRSCS") == null)
			return;

		long startTime = (Long) request.getAttribute("TRSCS");
		long requestTime = System.currentTimeMillis() - startTime;

		boolean serviceInvoke = "true".equalsIgnoreCase((String)request.getAttribute("TORO_SERVICE"));
		boolean error = false;

		addRequest(serviceInvoke, error, requestTime);

		// A failure while updating the per-context figures is logged, not thrown, and the global
		// figures recorded above are kept.
		try {
			if (request.getSession(false) != null) {
				getContextStatistics(request.getServletContext()).ifPresent(c ->
						c.addRequest(request.getSession(false), serviceInvoke, error, requestTime));
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
}
