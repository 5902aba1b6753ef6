package io.toro.integrate.core.esbpackage.refactor.argument;

import java.nio.file.Path;

/**
 * What a file operation is about to do, given to the refactoring participants.
 */
public interface RefactoringArgument {

    /** The file the operation writes (or deletes). */
    Path getDestination();
}
