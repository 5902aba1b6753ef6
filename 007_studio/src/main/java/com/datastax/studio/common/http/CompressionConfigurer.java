/*
 * For every resource method, this registers Jersey's EncodingFilter and one writer interceptor.
 * Methods that produce server-sent events get the sync-flush interceptor, and all other methods
 * get the plain one. The class is also a ContentEncoder for "gzip", but its encode and decode
 * return their streams unchanged, so it transforms no bytes itself.
 */
package com.datastax.studio.common.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.ws.rs.Produces;
import javax.ws.rs.container.DynamicFeature;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.FeatureContext;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang.ArrayUtils;
import org.glassfish.jersey.server.filter.EncodingFilter;
import org.glassfish.jersey.spi.ContentEncoder;
import org.springframework.stereotype.Service;

/**
 * GZIP compression configurer
 */
@Provider
public class CompressionConfigurer extends ContentEncoder implements DynamicFeature {

    public static final String ZIP_ENCODING = "gzip";

    public CompressionConfigurer() {
        super(ZIP_ENCODING);
    }

    @Override
    public void configure(final ResourceInfo resourceInfo, final FeatureContext context) {
        // Stays false when the resource class lacks Spring's @Service, the resource method is
        // null, or the method has no @Produces, so those cases get the plain interceptor.
        boolean registerForSSE = false;
        // For SSE, register Sync Flush Writer Interceptor that force flushing data to browser
        if (resourceInfo.getResourceClass().getAnnotation(Service.class) != null
                && resourceInfo.getResourceMethod() != null
                && resourceInfo.getResourceMethod().getAnnotation(Produces.class) != null) {
            // This is an exact string match, so a value such as "text/event-stream;charset=UTF-8"
            // does not count as SSE.
            registerForSSE =
                    ArrayUtils.contains(resourceInfo.getResourceMethod().getAnnotation(Produces.class).value(),
                            "text/event-stream");
        }
        // The filter is registered for every method, in both branches.
        context.register(EncodingFilter.class);
        if (registerForSSE) {
            context.register(SyncFlushGZIPWriterInterceptor.class);
        } else {
            context.register(GZIPWriterInterceptor.class);
        }
    }

    @Override
    public InputStream decode(String contentEncoding, InputStream encodedStream) throws IOException {
        // The stream is returned as given, with no decoding here.
        return encodedStream;
    }

    @Override
    public OutputStream encode(String contentEncoding, OutputStream entityStream) throws IOException {
        // The entity stream is returned as given.
        return entityStream;
    }
}
