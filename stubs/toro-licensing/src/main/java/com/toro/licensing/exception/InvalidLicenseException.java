// Stand-in for com.toro.licensing.exception.InvalidLicenseException of the maker's licensing
// library (not served): no valid licence, with the licence that failed if there was one.
package com.toro.licensing.exception;

import com.toro.licensing.License;

public class InvalidLicenseException extends Exception {
    private final transient License license;

    public InvalidLicenseException(String message, License license) {
        super(message);
        this.license = license;
    }

    public License getLicense() {
        return license;
    }
}
