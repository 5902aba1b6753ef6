/*
 * Describes a deletion by one fixed path, reported as the destination because RefactoringArgument
 * exposes only that.
 */
package io.toro.integrate.core.esbpackage.refactor.argument;

import java.nio.file.Path;

/**
 * A file is deleted.
 */
public class DeleteRefactoringArgument implements RefactoringArgument {

    private final Path path;

    public DeleteRefactoringArgument(Path path) {
        this.path = path;
    }

    @Override
    public Path getDestination() {
        return path;
    }
}
