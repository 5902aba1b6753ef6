package io.toro.integrate.core.esbpackage.refactor;

import io.toro.integrate.core.esbpackage.refactor.argument.DeleteRefactoringArgument;
import io.toro.integrate.core.esbpackage.refactor.change.ResourceChange;

/**
 * Takes part when a file is deleted: the change before and after the operation.
 */
public interface DeleteRefactoringParticipant extends RefactoringParticipant {

    default ResourceChange createPreChange(DeleteRefactoringArgument argument) {
        return ResourceChange.NO_CHANGE;
    }

    default ResourceChange createPostChange(DeleteRefactoringArgument argument) {
        return ResourceChange.NO_CHANGE;
    }
}
