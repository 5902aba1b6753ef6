// Stand-in for com.toro.licensing.LicenseManager of the maker's licensing library (not served).
// The real one asks the maker's licence server; there is none here, so no licence is ever granted
// and every request for one is refused with InvalidLicenseException.
package com.toro.licensing;

import com.toro.licensing.exception.InvalidLicenseException;

public final class LicenseManager {
    private static final LicenseManager INSTANCE = new LicenseManager();

    private volatile LicenseManagerProperties properties;

    private LicenseManager() {
    }

    public static LicenseManager getInstance() {
        return INSTANCE;
    }

    void configure(LicenseManagerProperties properties) {
        this.properties = properties;
    }

    /** Always refuses: there is no licence server to grant a licence. */
    public License getLicense() throws InvalidLicenseException {
        String product = properties == null ? "this product" : "'" + properties.getProduct().getName() + "' "
                + properties.getProduct().getVersion();
        throw new InvalidLicenseException("No licence for " + product + ": no licence server is reachable", null);
    }
}
