package io.toro.integrate.aspect.interceptor.license.impl;

import io.toro.integrate.core.exception.ToroException;


/**
 * Licence check on service calls made by endpoints: a call marked interceptable (a user package's)
 * runs only under a valid licence.
 */
public final class LicenseServiceInvokeInterceptor extends LicenseInterceptor {

    /** A service call that the licence may refuse. */
    public interface ServiceInvokeInterceptor {

        com.google.common.base.Optional<Void> invoke(boolean interceptable, Object... args) throws ToroException;
    }

    @Override
    public void intercept(Object target, Object[] args) throws ToroException {
        if (args != null && args.length > 0 && Boolean.TRUE.equals(args[0])) {
            licenseProperties("invoke a service");
        }
    }
}
