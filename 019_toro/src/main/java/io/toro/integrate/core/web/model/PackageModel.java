/*
 * Request body for adding a package; only its name carries Bean Validation constraints, and the
 * other fields may be left unset.
 */
package io.toro.integrate.core.web.model;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

/**
 * A package to add, as the API receives it.
 */
public class PackageModel {

    /**
     * "orders-v2" and "Orders_2" pass; "2orders", "my.pkg" or a name with spaces fails.
     */
    @NotNull
    @Pattern(regexp = "[A-Za-z][\\w\\-]*", message = "must start with a letter and contain only letters, digits, '_' and '-'")
    private String name;

    private String marketplaceId;

    private String version;

    /**
     * False unless the request sets it.
     */
    private boolean startOnCreate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The package's id (its marketplace id, when it comes from the marketplace). */
    public String getMarketplaceId() {
        return marketplaceId;
    }

    public void setMarketplaceId(String marketplaceId) {
        this.marketplaceId = marketplaceId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isStartOnCreate() {
        return startOnCreate;
    }

    public void setStartOnCreate(boolean startOnCreate) {
        this.startOnCreate = startOnCreate;
    }
}
