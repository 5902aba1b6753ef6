/*
 * Fixed-message format exception, so handlers of PackageFormatException also catch it.
 */
package io.toro.integrate.core.exception.esbpackage;

public class PackageNameException extends PackageFormatException {

    public PackageNameException() {
        super("Integrate Package name is invalid");
    }
}
