/*
 * Request totals of one session plus the user agent, URI and remote host last recorded for its
 * client, set through the setters and null until then.
 */
package io.toro.integrate.core.web.statistics;

import javax.servlet.http.HttpSession;

/**
 * Requests of one HTTP session and what was last seen of its client.
 */
public class SessionStatistics extends RequestStatistics {

    private final HttpSession session;
    /**
     * Volatile, so a value set on one request thread is seen by threads reading the statistics.
     */
    private volatile String userAgent;
    private volatile String lastUri;
    private volatile String remoteHost;

    public SessionStatistics(HttpSession session) {
        this.session = session;
    }

    public HttpSession getSession() {
        return session;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getLastUri() {
        return lastUri;
    }

    public void setLastUri(String lastUri) {
        this.lastUri = lastUri;
    }

    public String getRemoteHost() {
        return remoteHost;
    }

    public void setRemoteHost(String remoteHost) {
        this.remoteHost = remoteHost;
    }
}
