package io.toro.integrate.core.web.statistics;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.session.SessionRepository;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Feeds {@link ESBWebStatistics} with the requests of the server's web application and its HTTP
 * sessions. The sessions are Spring Session's, so this runs after the session repository filter:
 * a session is tracked from the moment a request makes or uses it, and dropped once the
 * repository no longer has it (logged out or expired).
 */
public class ESBWebStatisticsFilter extends OncePerRequestFilter {

    private final SessionRepository<?> sessionRepository;

    public ESBWebStatisticsFilter(SessionRepository<?> sessionRepository) {
        this.sessionRepository = sessionRepository;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        ESBWebStatistics statistics = ESBWebStatistics.getESBWebStatistics();
        for (SessionStatistics session : statistics.getSessions()) {
            if (sessionRepository.getSession(session.getSession().getId()) == null) {
                statistics.destroySession(session.getSession());
            }
        }
        HttpServletRequest tracked = new HttpServletRequestWrapper(request) {
            @Override
            public HttpSession getSession(boolean create) {
                HttpSession session = super.getSession(create);
                if (session != null && !statistics.getSessionStatistics(session.getId()).isPresent()) {
                    statistics.addSession(session);
                }
                return session;
            }

            @Override
            public HttpSession getSession() {
                return getSession(true);
            }
        };
        statistics.startRequest(tracked);
        try {
            chain.doFilter(tracked, response);
        } finally {
            statistics.destroyRequest(tracked);
        }
    }
}
