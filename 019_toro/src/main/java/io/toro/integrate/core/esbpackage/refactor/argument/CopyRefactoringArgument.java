/*
 * Carries one copy operation: a fixed source path plus a destination and a content stream that can
 * both be replaced later, so anyone holding the argument sees the latest values through the
 * getters.
 */
package io.toro.integrate.core.esbpackage.refactor.argument;

import java.io.InputStream;
import java.nio.file.Path;

/**
 * A file is copied; participants may change the destination and the copied content.
 */
public class CopyRefactoringArgument implements RefactoringArgument {

    private final Path source;
    private Path destination;
    private InputStream newContent;

    public CopyRefactoringArgument(Path source, Path destination, InputStream newContent) {
        this.source = source;
        this.destination = destination;
        this.newContent = newContent;
    }

    public Path getSource() {
        return source;
    }

    /**
     * Returns the current destination, which reflects any earlier setDestination call rather than
     * the path given to the constructor.
     */
    @Override
    public Path getDestination() {
        return destination;
    }

    public void setDestination(Path destination) {
        this.destination = destination;
    }

    public InputStream getNewContent() {
        return newContent;
    }

    public void setNewContent(InputStream newContent) {
        this.newContent = newContent;
    }
}
