package io.toro.integrate.core.esbpackage.refactor;

import io.toro.integrate.core.esbpackage.refactor.argument.RefactoringArgument;

/**
 * Takes part in file operations of the packages (e.g. keeps files that refer to each other
 * consistent).
 */
public interface RefactoringParticipant {

    boolean supports(RefactoringArgument argument);
}
