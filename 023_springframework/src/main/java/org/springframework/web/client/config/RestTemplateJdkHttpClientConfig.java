/*
 * Holds the settings that drive the JDK-based RestTemplate: log level, connect and read timeouts,
 * an optional HTTP/2 priority, redirect policy and HTTP version. Each has a default except the
 * priority. Setters return this so calls can be chained. Equality, hashing and toString cover all
 * seven fields.
 */
package org.springframework.web.client.config;

import static java.net.http.HttpClient.Version.HTTP_1_1;

import java.net.http.HttpClient.Redirect;
import java.net.http.HttpClient.Version;
import java.time.Duration;
import java.util.Objects;

import org.springframework.web.client.logger.HttpLogLevel;

public class RestTemplateJdkHttpClientConfig {

    /**
     * An inclusive range, 1 to 256, which is also the range HttpClient.Builder.priority accepts.
     */
    public static final int MIN_PRIORITY = 1;
    public static final int MAX_PRIORITY = 256;

    /**
     * Mirrors the same enabled key that the auto-configuration's property condition checks.
     */
    private boolean enabled = false;
    private HttpLogLevel level = HttpLogLevel.BASIC;
    private Duration connectionTimeout = Duration.ofMillis(2000);
    private Duration readTimeout = Duration.ofMillis(2000);
    /**
     * Null means no priority is set, and the builder's priority call is skipped.
     */
    private Integer http2Priority;
    private Redirect redirect = Redirect.ALWAYS;
    private Version httpVersion = HTTP_1_1;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public HttpLogLevel getLevel() {
        return level;
    }
    public RestTemplateJdkHttpClientConfig setLevel(HttpLogLevel level) {
        this.level = level;
        return this;
    }
    public Duration getConnectionTimeout() {
        return connectionTimeout;
    }
    public RestTemplateJdkHttpClientConfig setConnectionTimeout(Duration connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
        return this;
    }
    public Duration getReadTimeout() {
        return readTimeout;
    }
    public RestTemplateJdkHttpClientConfig setReadTimeout(Duration readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }
    public Integer getHttp2Priority() {
        return http2Priority;
    }
    /**
     * Null or out-of-range input is ignored silently and the previous value is kept. For example,
     * setting 300 or 0 leaves the field unchanged, and because null is rejected, a priority cannot
     * be cleared once it is set.
     */
    public RestTemplateJdkHttpClientConfig setHttp2Priority(Integer http2Priority) {
        if(isValidHttp2Priority(http2Priority)) {
            this.http2Priority = http2Priority;
        }
        return this;
    }
    public Redirect getRedirect() {
        return redirect;
    }
    public RestTemplateJdkHttpClientConfig setRedirect(Redirect redirect) {
        this.redirect = redirect;
        return this;
    }
    public Version getHttpVersion() {
        return httpVersion;
    }
    public RestTemplateJdkHttpClientConfig setHttpVersion(Version httpVersion) {
        this.httpVersion = httpVersion;
        return this;
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields that equals compares, keeping the two consistent.
        return Objects.hash(connectionTimeout, enabled, http2Priority, httpVersion, level, readTimeout, redirect);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        var other = (RestTemplateJdkHttpClientConfig) obj;
        // Enum fields are compared by identity; the Duration and Integer fields use null-safe
        // equals.
        return Objects.equals(connectionTimeout, other.connectionTimeout)
                && enabled == other.enabled
                && Objects.equals(http2Priority, other.http2Priority)
                && httpVersion == other.httpVersion
                && level == other.level
                && Objects.equals(readTimeout, other.readTimeout)
                && redirect == other.redirect;
    }

    @Override
    public String toString() {
        return "RestTemplateJdkHttpClientConfig [enabled=" + enabled + ", level=" + level + ", connectionTimeout=" + connectionTimeout + ", readTimeout=" + readTimeout + ", http2Priority="
                + http2Priority + ", redirect=" + redirect + ", httpVersion=" + httpVersion + "]";
    }

    /**
     * Null is checked first so that unboxing in the range test cannot throw.
     */
    public static boolean isValidHttp2Priority(Integer http2Priority) {
        if(null == http2Priority) return false;
        return http2Priority >= MIN_PRIORITY && http2Priority <= MAX_PRIORITY;
    }
}
