package io.toro.integrate.core.esbpackage.refactor.change;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;

/**
 * New content for a file, made by a refactoring participant; {@link #NO_CHANGE} changes nothing.
 */
public class ResourceChange {

    public static final ResourceChange NO_CHANGE = new ResourceChange(null, new byte[0]);

    private final Path path;
    private final byte[] content;

    public ResourceChange(Path path, byte[] content) {
        this.path = path;
        this.content = content;
    }

    /** The file to change. */
    public Path getPath() {
        return path;
    }

    public InputStream getInputStream() throws IOException {
        return new ByteArrayInputStream(content);
    }
}
