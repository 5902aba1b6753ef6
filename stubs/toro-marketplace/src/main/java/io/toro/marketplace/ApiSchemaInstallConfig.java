// Stand-in for io.toro.marketplace.ApiSchemaInstallConfig of the maker's marketplace client library (not served): where an API schema from the marketplace is installed, read from the install properties destinationPackage and destinationPath.
package io.toro.marketplace;

import java.util.Map;

public final class ApiSchemaInstallConfig {
    private final String destinationPackage;
    private final String destinationPath;

    private ApiSchemaInstallConfig(String destinationPackage, String destinationPath) {
        this.destinationPackage = destinationPackage;
        this.destinationPath = destinationPath;
    }

    public static ApiSchemaInstallConfig fromMap(Map<String, Object> properties) {
        return new ApiSchemaInstallConfig(text(properties, "destinationPackage"), text(properties, "destinationPath"));
    }

    static String text(Map<String, Object> properties, String key) {
        Object value = properties == null ? null : properties.get(key);
        return value == null ? null : value.toString();
    }

    public String destinationPackage() {
        return destinationPackage;
    }

    public String destinationPath() {
        return destinationPath;
    }
}
