package io.toro.integrate.marketplace;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An API specification item of the marketplace: either a URL (the content is the URL's text) or
 * a file (the content is the file, a single specification or a zip of one).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiSchema {

    public enum Type { URL, FILE }

    public enum Vendor { OpenAPIv1, OpenAPIv2, OpenAPIv3, SOAPv1_1, SOAPv1_2, RAMLv1, RAMLv2 }

    private String marketplaceId;
    private Vendor vendor;
    private Type type;
    private String filename;
    private byte[] content;

    public String getMarketplaceId() {
        return marketplaceId;
    }

    public void setMarketplaceId(final String marketplaceId) {
        this.marketplaceId = marketplaceId;
    }

    public Vendor getVendor() {
        return vendor;
    }

    public void setVendor(final Vendor vendor) {
        this.vendor = vendor;
    }

    public Type getType() {
        return type;
    }

    public void setType(final Type type) {
        this.type = type;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(final String filename) {
        this.filename = filename;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(final byte[] content) {
        this.content = content;
    }
}
