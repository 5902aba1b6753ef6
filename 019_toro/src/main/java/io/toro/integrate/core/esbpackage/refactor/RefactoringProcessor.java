package io.toro.integrate.core.esbpackage.refactor;

import io.toro.integrate.core.esbpackage.refactor.change.ResourceChange;

/**
 * Applies the changes the refactoring participants make.
 */
public interface RefactoringProcessor {

    void accept(ResourceChange resourceChange);
}
