// Stand-in for com.toro.licensing.LicenseManagerProperties of the maker's licensing library (not
// served): which product the licence manager asks a licence for; build() hands them to it.
package com.toro.licensing;

import com.toro.licensing.provider.Product;
import com.toro.licensing.provider.ToroPublicKeyPasswordProvider;

public final class LicenseManagerProperties {
    private final Product product;
    private final ToroPublicKeyPasswordProvider passwordProvider;

    private LicenseManagerProperties(Builder builder) {
        this.product = builder.product;
        this.passwordProvider = builder.passwordProvider;
    }

    public Product getProduct() {
        return product;
    }

    public static final class Builder {
        private Product product;
        private ToroPublicKeyPasswordProvider passwordProvider;

        public Builder product(Product product) {
            this.product = product;
            return this;
        }

        public Builder licensePasswordProvider(ToroPublicKeyPasswordProvider passwordProvider) {
            this.passwordProvider = passwordProvider;
            return this;
        }

        public LicenseManagerProperties build() {
            if (product == null) {
                throw new IllegalStateException("A product is required");
            }
            LicenseManagerProperties properties = new LicenseManagerProperties(this);
            LicenseManager.getInstance().configure(properties);
            return properties;
        }
    }
}
