/*
 * Sits in the JAX-RS writer chain and compresses the body only when the response's
 * Content-Encoding header equals CompressionConfigurer.ZIP_ENCODING. Subclasses change the stream
 * through wrap.
 */
package com.datastax.studio.common.http;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.ext.WriterInterceptor;
import javax.ws.rs.ext.WriterInterceptorContext;

/**
 * Compresses the response body with GZIP when the encoding filter chose gzip for it.
 */
public class GZIPWriterInterceptor implements WriterInterceptor {

    @Override
    public void aroundWriteTo(WriterInterceptorContext context) throws IOException, WebApplicationException {
        // Any other encoding, or no encoding, passes the body through uncompressed.
        if (!CompressionConfigurer.ZIP_ENCODING.equals(context.getHeaders().getFirst(HttpHeaders.CONTENT_ENCODING))) {
            context.proceed();
            return;
        }
        GZIPOutputStream gzip = wrap(context.getOutputStream());
        // The stream must be swapped before proceed, so that the body writers write into the GZIP
        // stream.
        context.setOutputStream(gzip);
        context.proceed();
        // finish writes the GZIP trailer without closing the container's stream.
        gzip.finish();
    }

    protected GZIPOutputStream wrap(OutputStream out) throws IOException {
        return new GZIPOutputStream(out);
    }
}
