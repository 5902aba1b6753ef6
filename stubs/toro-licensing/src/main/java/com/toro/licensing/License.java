// Stand-in for com.toro.licensing.License of the maker's licensing library (not served): a licence
// as its licence server grants it, with the properties (limits and settings) it carries.
package com.toro.licensing;

import java.util.Properties;

public class License {
    private final Properties properties;

    public License(Properties properties) {
        this.properties = properties;
    }

    public Properties getProperties() {
        return properties;
    }
}
