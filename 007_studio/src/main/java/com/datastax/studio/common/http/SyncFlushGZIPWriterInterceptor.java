package com.datastax.studio.common.http;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP for server-sent events: each flush of an event pushes its compressed bytes to the client
 * at once.
 */
public class SyncFlushGZIPWriterInterceptor extends GZIPWriterInterceptor {

    @Override
    protected GZIPOutputStream wrap(OutputStream out) throws IOException {
        return new GZIPOutputStream(out, true);
    }
}
