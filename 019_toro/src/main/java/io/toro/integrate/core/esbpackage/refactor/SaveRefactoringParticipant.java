package io.toro.integrate.core.esbpackage.refactor;

import io.toro.integrate.core.esbpackage.refactor.argument.SaveRefactoringArgument;
import io.toro.integrate.core.esbpackage.refactor.change.ResourceChange;

/**
 * Takes part when a file is saved: the change before and after the operation.
 */
public interface SaveRefactoringParticipant extends RefactoringParticipant {

    default ResourceChange createPreChange(SaveRefactoringArgument argument) {
        return ResourceChange.NO_CHANGE;
    }

    default ResourceChange createPostChange(SaveRefactoringArgument argument) {
        return ResourceChange.NO_CHANGE;
    }
}
