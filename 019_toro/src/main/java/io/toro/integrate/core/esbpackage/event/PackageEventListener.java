/*
 * Both callbacks default to doing nothing, so a listener overrides only what it needs.
 * PackageEventPublisher catches and logs what a listener throws, so delivery to the other
 * listeners continues.
 */
package io.toro.integrate.core.esbpackage.event;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.ipackage.Package;

/**
 * Told before and after something happens to a package.
 */
public interface PackageEventListener {

    default void preHandle(ESBPackage esbPackage, Package.Event event) throws ToroException {
    }

    default void postHandle(ESBPackage esbPackage, Package.Event event) throws ToroException {
    }
}
