/*
 * Holds a save's target path and content stream, and both can be replaced after construction;
 * getDestination and getContent return whatever value was set last.
 */
package io.toro.integrate.core.esbpackage.refactor.argument;

import java.io.InputStream;
import java.nio.file.Path;

/**
 * A file is saved with new content; participants may change the destination and content.
 */
public class SaveRefactoringArgument implements RefactoringArgument {

    private Path destination;
    private InputStream content;

    public SaveRefactoringArgument(Path destination, InputStream content) {
        this.destination = destination;
        this.content = content;
    }

    @Override
    public Path getDestination() {
        return destination;
    }

    /**
     * After reassignment, later getDestination calls, including those made through the
     * RefactoringArgument type, return the new path.
     */
    public void setDestination(Path destination) {
        this.destination = destination;
    }

    public InputStream getContent() {
        return content;
    }

    public void setContent(InputStream content) {
        this.content = content;
    }
}
