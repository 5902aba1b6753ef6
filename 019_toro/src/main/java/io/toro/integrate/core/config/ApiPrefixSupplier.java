package io.toro.integrate.core.config;

/**
 * The URL prefix of the APIs that packages publish (gloop REST APIs).
 */
public final class ApiPrefixSupplier {

    public static final String API_PREFIX = "api";

    private ApiPrefixSupplier() {
    }
}
