// Stand-in for com.toro.licensing.provider.Product of the maker's licensing library (not served):
// the product name and version a licence is asked for.
package com.toro.licensing.provider;

public final class Product {
    private final String name;
    private final String version;

    public Product(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
