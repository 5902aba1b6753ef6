/*
 * Package exception for a dependency cycle, always with the same fixed message.
 */
package io.toro.integrate.core.exception.esbpackage;

public class CyclicDependencyException extends IntegratePackageException {

    public CyclicDependencyException() {
        super("Integrate Package has a cyclic dependency");
    }
}
