/*
 * Describes a web session for the sessions API, and its nested Statistics describes the requests
 * made within one. Both are filled through builders that write into a single instance, and Jackson
 * writes their private fields through @JsonProperty since neither class has getters.
 */
package io.toro.integrate.core.auth;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * A web session as the sessions API shows it: id, user, times and timeout (seconds).
 */
public final class Session {

    @JsonProperty
    private String id;
    @JsonProperty
    private String username;
    @JsonProperty
    private Date creationTime;
    @JsonProperty
    private Date lastAccessedTime;
    /**
     * Zero when the builder never sets it.
     */
    @JsonProperty
    private int maxInactiveInterval;

    private Session() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Setters write into this one Session, so build hands back the same object each time and
         * later setter calls alter it.
         */
        private final Session session = new Session();

        public Builder id(final String id) {
            session.id = id;
            return this;
        }

        public Builder username(final String username) {
            session.username = username;
            return this;
        }

        /**
         * The Date is stored as given, not copied, so changes the caller makes to it show in the
         * session.
         */
        public Builder creationTime(final Date creationTime) {
            session.creationTime = creationTime;
            return this;
        }

        public Builder lastAccessedTime(final Date lastAccessedTime) {
            session.lastAccessedTime = lastAccessedTime;
            return this;
        }

        /**
         * Stored unchanged with no range check, so zero or a negative value passes through.
         */
        public Builder maxInactiveInterval(final int maxInactiveInterval) {
            session.maxInactiveInterval = maxInactiveInterval;
            return this;
        }

        public Session build() {
            return session;
        }
    }

    /**
     * The request statistics of a web session (times in milliseconds).
     */
    public static final class Statistics {

        @JsonProperty
        private long requestCount;
        @JsonProperty
        private long serviceInvokeCount;
        @JsonProperty
        private long errorCount;
        /**
         * Summed over all requests, while maxRequestTime holds the longest single one.
         */
        @JsonProperty
        private long totalRequestTime;
        @JsonProperty
        private long maxRequestTime;
        /**
         * Set as given; nothing here derives it from totalRequestTime and requestCount.
         */
        @JsonProperty
        private double averageRequestTime;
        @JsonProperty
        private String userAgent;
        @JsonProperty
        private String remoteHost;
        @JsonProperty
        private String lastUri;

        private Statistics() {
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            /**
             * As in Session.Builder, one Statistics is filled in place and build returns that same
             * object.
             */
            private final Statistics statistics = new Statistics();

            public Builder requestCount(final long requestCount) {
                statistics.requestCount = requestCount;
                return this;
            }

            public Builder serviceInvokeCount(final long serviceInvokeCount) {
                statistics.serviceInvokeCount = serviceInvokeCount;
                return this;
            }

            public Builder errorCount(final long errorCount) {
                statistics.errorCount = errorCount;
                return this;
            }

            public Builder totalRequestTime(final long totalRequestTime) {
                statistics.totalRequestTime = totalRequestTime;
                return this;
            }

            public Builder maxRequestTime(final long maxRequestTime) {
                statistics.maxRequestTime = maxRequestTime;
                return this;
            }

            public Builder averageRequestTime(final double averageRequestTime) {
                statistics.averageRequestTime = averageRequestTime;
                return this;
            }

            public Builder userAgent(final String userAgent) {
                statistics.userAgent = userAgent;
                return this;
            }

            public Builder remoteHost(final String remoteHost) {
                statistics.remoteHost = remoteHost;
                return this;
            }

            public Builder lastUri(final String lastUri) {
                statistics.lastUri = lastUri;
                return this;
            }

            public Statistics build() {
                return statistics;
            }
        }
    }
}
