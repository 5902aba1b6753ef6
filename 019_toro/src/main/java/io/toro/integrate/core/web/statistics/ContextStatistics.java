/*
 * Keeps one web context's request totals, inherited from RequestStatistics, plus a map of its live
 * sessions keyed by session id, each session with its own totals. Sessions are added and removed
 * as they appear and end. addRequest always updates the context totals, and also that session's
 * totals when the request's session is tracked.
 */
package io.toro.integrate.core.web.statistics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

/**
 * Requests and sessions of one web context (the server console or a package web app).
 */
public class ContextStatistics extends RequestStatistics {

    private final ServletContext context;
    private final Map<String, SessionStatistics> sessions = new ConcurrentHashMap<>();
    /**
     * Highest number of sessions tracked at once; neither removeSession nor contextShutdown lowers
     * it.
     */
    private final AtomicInteger maxSessions = new AtomicInteger();

    public ContextStatistics(ServletContext context) {
        this.context = context;
    }

    public ServletContext getContext() {
        return context;
    }

    public void addSession(HttpSession session) {
        sessions.put(session.getId(), new SessionStatistics(session));
        maxSessions.accumulateAndGet(sessions.size(), Math::max);
    }

    public void removeSession(HttpSession session) {
        sessions.remove(session.getId());
    }

    public SessionStatistics getSessionStatistics(String id) {
        return sessions.get(id);
    }

    public List<SessionStatistics> getSessions() {
        // A copy, so callers can iterate while sessions come and go.
        return new ArrayList<>(sessions.values());
    }

    public int getCurrentSessionCount() {
        return sessions.size();
    }

    public int getMaxSessions() {
        return maxSessions.get();
    }

    public void addRequest(HttpSession session, boolean serviceInvoke, boolean error, long requestTime) {
        addRequest(serviceInvoke, error, requestTime);
        // A null or untracked session still counts toward the context totals.
        SessionStatistics statistics = session == null ? null : sessions.get(session.getId());
        if (statistics != null) {
            statistics.addRequest(serviceInvoke, error, requestTime);
        }
    }

    public void contextShutdown() {
        sessions.clear();
    }
}
