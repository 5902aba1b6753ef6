package io.toro.integrate.core.exception.license;

import io.toro.integrate.core.exception.ToroException;

/**
 * The licence refuses an action (no valid licence, or a limit reached).
 */
public class LicenseLimitExceedException extends ToroException {

    public LicenseLimitExceedException(String message) {
        super(message);
    }

    public LicenseLimitExceedException(String message, Throwable cause) {
        super(message, cause);
    }
}
