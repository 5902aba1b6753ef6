/*
 * Counts running endpoints of user packages against the licence's maxEndpoints limit. The start
 * interceptor builds a "package.endpoint" key from the call's first two arguments. It checks the
 * size of the shared RUNNING set and then records the key. The stop interceptor removes that key
 * again. Calls without a package and an endpoint as arguments, or on a system package, are neither
 * checked nor counted.
 */
package io.toro.integrate.aspect.interceptor.license.impl;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Licence checks on endpoint start and stop: an endpoint of a user package starts only under a
 * valid licence and within its {@code maxEndpoints} limit of running endpoints.
 */
public final class LicenseEndpointInterceptor {

    /**
     * Concurrent key set shared by the start and stop interceptors; its size is the count checked
     * against the limit.
     */
    private static final Collection<String> RUNNING = ConcurrentHashMap.newKeySet();

    private LicenseEndpointInterceptor() {
    }

    /**
     * Package "orders" with endpoint "ftp" gives "orders.ftp"; null means the call is not counted.
     */
    private static String key(Object[] args) {
        if (args == null || args.length < 2 || !(args[0] instanceof ESBPackage)
                || !(args[1] instanceof io.toro.integrate.core.esbpackage.model.Endpoint)) {
            return null;
        }
        ESBPackage esbPackage = (ESBPackage) args[0];
        return esbPackage.isSystemPackage() ? null
                : esbPackage.getName() + "." + ((io.toro.integrate.core.esbpackage.model.Endpoint) args[1]).getName();
    }

    public static final class EndpointStartLicenseInterceptor extends LicenseInterceptor {

        @Override
        public void intercept(Object target, Object[] args) throws ToroException {
            String key = key(args);
            if (key == null) {
                return;
            }
            // With maxEndpoints=3 and three keys recorded, 3 >= 3 refuses; with two it passes and
            // the add makes three. The check runs before the add, so a refused start is never
            // recorded.
            checkLimit("start endpoint [" + key + "]", "maxEndpoints", RUNNING.size());
            RUNNING.add(key);
        }
    }

    public static final class EndpointStopLicenseInterceptor extends LicenseInterceptor {

        @Override
        public void intercept(Object target, Object[] args) {
            String key = key(args);
            if (key != null) {
                RUNNING.remove(key);
            }
        }
    }
}
