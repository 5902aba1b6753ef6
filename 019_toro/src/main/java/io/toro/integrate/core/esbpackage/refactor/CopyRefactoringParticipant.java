package io.toro.integrate.core.esbpackage.refactor;

import io.toro.integrate.core.esbpackage.refactor.argument.CopyRefactoringArgument;
import io.toro.integrate.core.esbpackage.refactor.change.ResourceChange;

/**
 * Takes part when a file is copied: the change before and after the operation.
 */
public interface CopyRefactoringParticipant extends RefactoringParticipant {

    default ResourceChange createPreChange(CopyRefactoringArgument argument) {
        return ResourceChange.NO_CHANGE;
    }

    default ResourceChange createPostChange(CopyRefactoringArgument argument) {
        return ResourceChange.NO_CHANGE;
    }
}
