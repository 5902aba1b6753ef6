package io.toro.integrate.gloop.http;

/**
 * Groovy literals for generated gloop code.
 */
final class Expressions {

    private Expressions() {
    }

    /**
     * A single-quoted Groovy string literal of the text.
     */
    static String quote(final String text) {
        if (text == null) {
            return "null";
        }
        return "'" + text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r") + "'";
    }
}
