// Stand-in for io.toro.cde.core.processor.Options of the maker's cde console library (not served):
// names of options that are for compilers, not for the script's variables.
package io.toro.cde.core.processor;

public final class Options {
    public static final String INTERNAL_PREFIX = "__cde.";

    private Options() {
    }

    public static String internalKey(String name) {
        return INTERNAL_PREFIX + name;
    }

    public static boolean isInternalKey(String key) {
        return key != null && key.startsWith(INTERNAL_PREFIX);
    }
}
