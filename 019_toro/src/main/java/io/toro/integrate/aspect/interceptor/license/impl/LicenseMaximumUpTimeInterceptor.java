package io.toro.integrate.aspect.interceptor.license.impl;

import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.exception.license.LicenseLimitExceedException;

import java.lang.management.ManagementFactory;

/**
 * Licence check on up-time, run every second: refuses without a valid licence, and once the JVM
 * has run longer than the licence's {@code maxUpTimeMinutes}.
 */
public final class LicenseMaximumUpTimeInterceptor extends LicenseInterceptor {

    @Override
    public void intercept(Object target, Object[] args) throws ToroException {
        String limit = licenseProperties("keep running").getProperty("maxUpTimeMinutes");
        if (limit == null || limit.trim().isEmpty()) {
            return;
        }
        long upTimeMinutes = ManagementFactory.getRuntimeMXBean().getUptime() / 60000L;
        if (upTimeMinutes >= Long.parseLong(limit.trim())) {
            throw new LicenseLimitExceedException("Licence allows an up-time of " + limit.trim() + " minutes");
        }
    }
}
