package io.toro.integrate.common;

/**
 * Puts a text after strings that do not already end with it; {@link #unapply} removes it.
 */
public class StringSuffixer implements Suffixer<String> {

    private final String suffix;

    public StringSuffixer(String suffix) {
        this.suffix = suffix == null ? "" : suffix;
    }

    @Override
    public String apply(String value) {
        return value == null || value.endsWith(suffix) ? value : value + suffix;
    }

    @Override
    public String unapply(String value) {
        return value != null && value.endsWith(suffix) ? value.substring(0, value.length() - suffix.length()) : value;
    }
}
