package io.toro.integrate.searchengine.ide.constant;

/**
 * How a service group is referred to in the code index: as a Spring bean or as code.
 */
public enum ReferenceType {
    BEAN("bean"),
    CODE("code");

    private final String code;

    ReferenceType(final String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
