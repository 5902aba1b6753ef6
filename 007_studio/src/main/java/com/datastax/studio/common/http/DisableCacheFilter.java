/*
 * Overwrites the Cache-Control and Expires headers on each response that passes through this
 * filter.
 */
package com.datastax.studio.common.http;

import java.io.IOException;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.core.CacheControl;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.ext.Provider;

/**
 * Filter that sets headers on responses to disable client-side caching.
 */
@Provider
public final class DisableCacheFilter implements ContainerResponseFilter {

    /**
     * The Cache-Control value is built once at class load and reused for every response.
     */
    private static final String CACHE_CONTROL;
    /**
     * HTTP treats an invalid Expires date such as "0" as already expired.
     */
    private static final String EXPIRES = "0";

    static {
        final CacheControl cacheControl = new CacheControl();
        cacheControl.setNoCache(true);
        cacheControl.setNoStore(true);
        cacheControl.setMustRevalidate(true);
        // CacheControl.toString renders the header value through the JAX-RS runtime delegate.
        CACHE_CONTROL = cacheControl.toString();
    }

    @Override
    public void filter(ContainerRequestContext request, ContainerResponseContext response) throws IOException {
        // putSingle replaces any values already set for these headers.
        response.getHeaders().putSingle(HttpHeaders.CACHE_CONTROL, CACHE_CONTROL);
        response.getHeaders().putSingle(HttpHeaders.EXPIRES, EXPIRES);
    }
}
