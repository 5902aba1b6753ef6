// Stand-in for io.toro.cde.core.common.Names of the maker's cde console library (not served): the
// console's encoded names are "<prefix>.<rest>"; extractPrefixFromString gives the prefix.
package io.toro.cde.core.common;

public final class Names {
    private Names() {
    }

    /** "pkg.a.b" gives "pkg"; a name without a dot is its own prefix; null gives null. */
    public static String extractPrefixFromString(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.indexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }
}
