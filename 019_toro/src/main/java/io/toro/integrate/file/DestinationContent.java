/*
 * Pairs a target path with the stream of bytes to write there. Both are required, and the stream
 * is only handed out, never read or closed here, so the caller owns it.
 */
package io.toro.integrate.file;

import com.google.common.base.Preconditions;

import java.io.InputStream;
import java.nio.file.Path;

/**
 * Content to be written to a path of a package.
 */
public final class DestinationContent {

    private final Path destination;
    private final InputStream content;

    public DestinationContent(final Path destination, final InputStream content) {
        this.destination = Preconditions.checkNotNull(destination, "null destination");
        this.content = Preconditions.checkNotNull(content, "null content");
    }

    public Path getDestination() {
        return destination;
    }

    public InputStream getContent() {
        return content;
    }
}
