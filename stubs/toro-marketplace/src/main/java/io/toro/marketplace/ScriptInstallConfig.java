// Stand-in for io.toro.marketplace.ScriptInstallConfig of the maker's marketplace client library (not served): where a script from the marketplace is installed, read from the install property destinationPackage.
package io.toro.marketplace;

import java.util.Map;

public final class ScriptInstallConfig {
    private final String destinationPackage;

    private ScriptInstallConfig(String destinationPackage) {
        this.destinationPackage = destinationPackage;
    }

    public static ScriptInstallConfig fromMap(Map<String, Object> properties) {
        return new ScriptInstallConfig(ApiSchemaInstallConfig.text(properties, "destinationPackage"));
    }

    public String destinationPackage() {
        return destinationPackage;
    }
}
