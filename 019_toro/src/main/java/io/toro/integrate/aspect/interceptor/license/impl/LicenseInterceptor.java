package io.toro.integrate.aspect.interceptor.license.impl;

import com.toro.licensing.License;
import com.toro.licensing.LicenseManager;
import com.toro.licensing.exception.InvalidLicenseException;

import io.toro.integrate.aspect.interceptor.Interceptor;
import io.toro.integrate.core.exception.license.LicenseLimitExceedException;

import java.util.Properties;

/**
 * Base of the licence interceptors: asks the licence manager for the licence and refuses when
 * there is no valid licence or a limit the licence sets is reached.
 */
abstract class LicenseInterceptor implements Interceptor {

    /** The properties of the valid licence; refuses when there is none. */
    static Properties licenseProperties(String action) throws LicenseLimitExceedException {
        License license;
        try {
            license = LicenseManager.getInstance().getLicense();
        } catch (InvalidLicenseException e) {
            throw new LicenseLimitExceedException("No valid licence: unable to " + action, e);
        }
        if (license == null) {
            throw new LicenseLimitExceedException("No valid licence: unable to " + action);
        }
        Properties properties = license.getProperties();
        return properties == null ? new Properties() : properties;
    }

    /** Refuses when {@code count} reaches the licence limit {@code key} (no limit when unset or negative). */
    static void checkLimit(String action, String key, long count) throws LicenseLimitExceedException {
        String limit = licenseProperties(action).getProperty(key);
        if (limit == null || limit.trim().isEmpty()) {
            return;
        }
        long max;
        try {
            max = Long.parseLong(limit.trim());
        } catch (NumberFormatException e) {
            throw new LicenseLimitExceedException("Licence limit " + key + " is not a number: unable to " + action);
        }
        if (max >= 0 && count >= max) {
            throw new LicenseLimitExceedException("Licence allows " + max + " (" + key + "): unable to " + action);
        }
    }
}
