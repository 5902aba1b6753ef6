package io.toro.integrate.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Name, version and build time of this server, read from {@code build.properties} on the class
 * path (written by the build).
 */
public final class Build {

    private static final Properties BUILD = new Properties();

    static {
        try (InputStream in = Build.class.getResourceAsStream("/io/toro/integrate/build.properties")) {
            if (in != null) {
                BUILD.load(in);
            }
        } catch (IOException e) {
            // keep the defaults
        }
    }

    private Build() {
    }

    public static String getName() {
        return BUILD.getProperty("name", "TORO Integrate");
    }

    public static String getVersion() {
        return BUILD.getProperty("version", "unknown");
    }

    public static String getTimestamp() {
        return BUILD.getProperty("timestamp", "");
    }
}
