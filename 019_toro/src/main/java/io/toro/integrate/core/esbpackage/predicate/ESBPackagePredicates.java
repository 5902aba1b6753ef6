/*
 * Defines reusable filters over ESBPackage objects. Most return Guava predicates, so they can be
 * combined with Guava's Predicates helpers, as userPackage does. isRunning returns a
 * java.util.function predicate for callers that filter with Java streams or lambdas.
 */
package io.toro.integrate.core.esbpackage.predicate;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import io.toro.integrate.core.esbpackage.model.ESBPackage;

import java.io.File;

public final class ESBPackagePredicates {

    public static com.google.common.base.Predicate<ESBPackage> isSystemPackage() {
        return new com.google.common.base.Predicate<ESBPackage>() {
            @Override
            public boolean apply(ESBPackage input) {
                return input.isSystemPackage();
            }
        };
    }

    public static com.google.common.base.Predicate<ESBPackage> isReadOnlyPackage() {
        return new com.google.common.base.Predicate<ESBPackage>() {
            @Override
            public boolean apply(ESBPackage input) {
                return input.isReadOnly();
            }
        };
    }

    /**
     * A package counts as running only while enabled and started, and a start that ended with an
     * error still counts.
     */
    public static java.util.function.Predicate<ESBPackage> isRunning() {
        return pkg -> pkg.isEnabled() && (pkg.isStarted() || pkg.isStartedWithError());
    }

    /**
     * Matches a package only when it resolves a service file for this type and name and that file
     * exists on disk; a null file counts as no match.
     */
    public static com.google.common.base.Predicate<ESBPackage> existing(String serviceType, String serviceName) {
        return new com.google.common.base.Predicate<ESBPackage>() {
            @Override
            public boolean apply(ESBPackage input) {
                File serviceFile = input.getServiceFile(serviceType, serviceName);
                if (serviceFile != null && serviceFile.exists()) {
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Matches packages that are neither read-only nor system packages.
     */
    public static Predicate<ESBPackage> userPackage() {
        return Predicates.not(Predicates.or(isReadOnlyPackage(), isSystemPackage()));
    }

}
