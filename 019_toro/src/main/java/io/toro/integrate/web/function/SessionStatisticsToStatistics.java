/*
 * Copies a web session's request statistics field by field into the statistics value the sessions
 * API returns: request, service invocation and error counts, total, maximum and average request
 * time, user agent, remote host and last URI.
 */
package io.toro.integrate.web.function;

import io.toro.integrate.core.auth.Session;
import io.toro.integrate.core.web.statistics.SessionStatistics;

import java.util.function.Function;

/**
 * The request statistics of a web session as the sessions API shows them.
 */
public final class SessionStatisticsToStatistics implements Function<SessionStatistics, Session.Statistics> {

    @Override
    public Session.Statistics apply(final SessionStatistics statistics) {
        // Every value passes through as the source reports it and nothing is computed here, so the
        // average is whatever the source already holds.
        return Session.Statistics.builder()
                .requestCount(statistics.getRequestCount())
                .serviceInvokeCount(statistics.getServiceInvokeCount())
                .errorCount(statistics.getErrorCount())
                .totalRequestTime(statistics.getTotalRequestTime())
                .maxRequestTime(statistics.getMaxRequestTime())
                .averageRequestTime(statistics.getAverageRequestTime())
                .userAgent(statistics.getUserAgent())
                .remoteHost(statistics.getRemoteHost())
                .lastUri(statistics.getLastUri())
                .build();
    }
}
