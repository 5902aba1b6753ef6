/*
 * Wraps every request so its body is read into memory once and can be read again, and for requests
 * the tracking utilities mark trackable also buffers the response in a
 * ContentCachingResponseWrapper. For trackable requests both wrappers are stored in thread-locals
 * while the chain runs, so code on the same thread can fetch the captured bodies through the
 * static getters. After the chain, the buffered response body is written to the real response, and
 * the thread-locals are cleared in a finally block so a reused thread does not carry them into its
 * next request. Outside a trackable request the getters return empty.
 */
package io.toro.integrate.core.http.filter;

import com.google.common.collect.Sets;

import io.toro.integrate.core.util.PropertiesManager;
import io.toro.integrate.tracking.HttpTrackingUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import javax.servlet.FilterChain;
import javax.servlet.ReadListener;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.NamedThreadLocal;
import org.springframework.web.filter.OncePerRequestFilter;
import org.springframework.web.util.ContentCachingRequestWrapper;
import org.springframework.web.util.ContentCachingResponseWrapper;

/**
 * A spring filter to cache request and response bodies, which can later be used for tracking.
 */
public final class TrackingContentFilter extends OncePerRequestFilter {

    /**
     * The url pattern needed by filter to filter.
     */
    public static final Set<String> CONTENT_CACHING_URL_PATTERN = Collections.unmodifiableSet(
            Sets.newHashSet("/api/*", "/soap/*", "/invoke/*"));

    /**
     * Per-thread holders: each request thread sees only the wrappers set for its own request.
     */
    private static final ThreadLocal<ContentCachingRequestWrapper> requestWrapper =
            new NamedThreadLocal<>("Caching Request Wrapper");

    private static final ThreadLocal<ContentCachingResponseWrapper> responseWrapper =
            new NamedThreadLocal<>("Caching Response Wrapper");

    /** The attribute to determine if a request can be tracked. */
    public static final String TRACK_ATTRIBUTE_KEY = "track.enable";

    /** The cache size for request body. */
    public static final int CACHE_LIMIT = PropertiesManager.getIntProperty(
            "http.invoke.track.request.cache.limit", 1024*1024);


    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response,
                                    FilterChain chain) throws IOException, ServletException {

        // An already wrapped request is reused instead of stacking a second wrapper on it.
        InternalContentCachingWrapper req = request instanceof InternalContentCachingWrapper
                ? (InternalContentCachingWrapper) request : new InternalContentCachingWrapper(request);

        // Only trackable requests pay for buffering the response; others still get the request
        // wrapper.
        if (HttpTrackingUtils.isCurrentRequestTrackable()) {

            ContentCachingResponseWrapper resp = response instanceof ContentCachingResponseWrapper
                    ? (ContentCachingResponseWrapper) response : new ContentCachingResponseWrapper(response);

            requestWrapper.set(req);
            responseWrapper.set(resp);

            try {
                chain.doFilter(req, resp);

                //copy body to response so that user can receive response
                resp.copyBodyToResponse();
            } finally {
                requestWrapper.remove();
                responseWrapper.remove();
            }
        } else {
            // The response is not wrapped and the thread-locals are not set, so
            // getCachedResponseBody returns empty during this chain.
            chain.doFilter(req, response);
        }


    }

    /**
     * Reads the whole request body into memory on first access, so that both
     * getInputStream() and getReader() can be served from the same copy, any
     * number of times. This is inefficient with large request bodies.
     */
    private static class InternalContentCachingWrapper extends ContentCachingRequestWrapper {

        private static final Logger logger = LoggerFactory.getLogger(InternalContentCachingWrapper.class);

        /**
         * Stays null until the body has been read successfully; readFailure keeps the exception of
         * the last failed read.
         */
        private byte[] bytes = null;

        private IOException readFailure = null;

        InternalContentCachingWrapper(HttpServletRequest request) {
            super(request);
        }

        /**
         * After a successful read this returns at once; after a failure bytes stays null, so the
         * next call tries to read again.
         */
        private void initStream() {

            if (bytes != null)
                return;

            try {
                // Reading through the parent's stream also fills ContentCachingRequestWrapper's
                // own cache, which getCachedRequestBody later returns through
                // getContentAsByteArray.
                this.bytes = IOUtils.toByteArray(super.getInputStream());
            } catch (IOException e) {
                logger.warn("Unable to copy body for tracking due to exception", e);
                this.readFailure = e;
            }
        }

        @Override
        public ServletInputStream getInputStream() throws IOException {

            initStream();
            // When the read failed, the stored IOException is rethrown to the caller.
            if (bytes == null)
                throw readFailure;
            // Each call returns a new stream over the same array, starting at byte 0: after one
            // consumer reads a 10-byte body to the end, the next call again yields all 10 bytes.
            return new ContentCachingInputStream(bytes);
        }

        @Override
        public BufferedReader getReader() throws IOException {

            initStream();
            // The cached bytes are decoded with the request's declared character encoding.
            return new BufferedReader(
                    new InputStreamReader(getInputStream(),
                            super.getCharacterEncoding()));
        }

        private static class ContentCachingInputStream extends ServletInputStream {

            private final ByteArrayInputStream stream;

            private ContentCachingInputStream(byte[] bytes) {
                stream = new ByteArrayInputStream(bytes);
            }

            @Override
            public boolean isFinished() {
                // True once all cached bytes are consumed; an empty body counts as finished from
                // the start.
                return stream.available() == 0;
            }

            @Override
            public boolean isReady() {
                // The data is already in memory, so reads never block; that is also why
                // setReadListener does nothing.
                return true;
            }

            @Override
            public void setReadListener(ReadListener readListener) {
            }

            @Override
            public int read() throws IOException {
                return stream.read();
            }
        }
    }

    public void destroy() {

    }

    /**
     * Returns what the parent wrapper captured for the current thread's trackable request, or
     * empty when none is in progress on this thread.
     */
    public static Optional<byte[]> getCachedRequestBody() {

        ContentCachingRequestWrapper request = TrackingContentFilter.requestWrapper.get();

        if (request == null)
            return Optional.empty();

        return Optional.ofNullable(request.getContentAsByteArray());
    }


    /**
     * Returns the response bytes buffered so far in the current thread's trackable request, or
     * empty when none is in progress on this thread.
     */
    public static Optional<byte[]> getCachedResponseBody() {

        ContentCachingResponseWrapper response = TrackingContentFilter.responseWrapper.get();

        if (response == null)
            return Optional.empty();

        return Optional.ofNullable(response.getContentAsByteArray());
    }
}
