package io.toro.integrate.common;

/**
 * Puts a text in front of strings; {@link #unapply} removes it when present.
 */
public class StringPrefixer implements Prefixer<String> {

    private final String prefix;

    public StringPrefixer(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
    }

    public String getPrefix() {
        return prefix;
    }

    @Override
    public String apply(String value) {
        return value == null ? null : prefix + value;
    }

    @Override
    public String unapply(String value) {
        return value != null && value.startsWith(prefix) ? value.substring(prefix.length()) : value;
    }
}
