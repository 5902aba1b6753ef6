/*
 * Licence checks run when a package starts or stops, through two nested interceptors that share
 * one static set of running user package names. Start checks the current count against the
 * maxPackages limit and then records the name. Stop removes the name.
 */
package io.toro.integrate.aspect.interceptor.license.impl;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Licence checks on package start and stop: a user package starts only under a valid licence and
 * within its {@code maxPackages} limit of running user packages. System packages are not counted.
 */
public final class LicenseESBPackageInterceptor {

    public static final Predicate<ESBPackage> SYSTEM_PACKAGE_PREDICATE = ESBPackage::isSystemPackage;

    /**
     * Names, not objects: starting the same name twice counts it once. The set is concurrent
     * because interceptors can run on several threads.
     */
    private static final Collection<String> RUNNING = ConcurrentHashMap.newKeySet();

    private LicenseESBPackageInterceptor() {
    }

    /**
     * Returns null when the first argument is absent or not an ESBPackage; the check is then
     * skipped.
     */
    private static ESBPackage esbPackage(Object[] args) {
        return args != null && args.length > 0 && args[0] instanceof ESBPackage ? (ESBPackage) args[0] : null;
    }

    public static final class ESBPackageStartLicenseInterceptor extends LicenseInterceptor {

        @Override
        public void intercept(Object target, Object[] args) throws ToroException {
            ESBPackage esbPackage = esbPackage(args);
            if (esbPackage == null || SYSTEM_PACKAGE_PREDICATE.test(esbPackage)) {
                return;
            }
            // The count passed is taken before this package is added. The name is recorded only if
            // checkLimit returns without throwing.
            checkLimit("start Integrate Package [" + esbPackage.getName() + "]", "maxPackages", RUNNING.size());
            RUNNING.add(esbPackage.getName());
        }
    }

    public static final class ESBPackageStopLicenseInterceptor extends LicenseInterceptor {

        @Override
        public void intercept(Object target, Object[] args) {
            ESBPackage esbPackage = esbPackage(args);
            if (esbPackage != null) {
                // Removes any name, system packages included; removing a name that is not in the
                // set does nothing.
                RUNNING.remove(esbPackage.getName());
            }
        }
    }
}
