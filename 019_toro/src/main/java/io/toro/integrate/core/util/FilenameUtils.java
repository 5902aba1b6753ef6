package io.toro.integrate.core.util;

/**
 * File name helpers of the server; the rest is Commons IO's.
 */
public final class FilenameUtils extends org.apache.commons.io.FilenameUtils {

    private FilenameUtils() {
    }
}
