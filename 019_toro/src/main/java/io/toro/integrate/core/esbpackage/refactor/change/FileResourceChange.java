/*
 * Represents a change whose new content is read from a separate file instead of an in-memory byte
 * array.
 */
package io.toro.integrate.core.esbpackage.refactor.change;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * A change whose new content is in a (temporary) file, deleted once applied when asked.
 */
public class FileResourceChange extends ResourceChange {

    private final Path newFile;
    private final boolean deleteOnExit;

    public FileResourceChange(Path path, Path newFile, boolean deleteOnExit) {
        // The base content is null here, but getInputStream is overridden, so that byte array is
        // never read.
        super(path, null);
        this.newFile = newFile;
        this.deleteOnExit = deleteOnExit;
    }

    public Path getNewFile() {
        return newFile;
    }

    /**
     * Only reports the flag; nothing in this class deletes newFile.
     */
    public boolean deleteOnExit() {
        return deleteOnExit;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Opens a fresh stream on every call, which the caller must close; throws IOException if
        // newFile cannot be opened.
        return Files.newInputStream(newFile);
    }
}
