package io.toro.integrate.core.esbpackage.refactor;

import io.toro.integrate.core.esbpackage.refactor.argument.ReferenceFixingArgument;
import io.toro.integrate.core.esbpackage.refactor.change.ResourceChange;

/**
 * Rewrites a file that refers to a moved file.
 */
public interface ReferenceFixingParticipant {

    boolean supports(ReferenceFixingArgument argument);

    ResourceChange fixReferences(ReferenceFixingArgument argument);
}
