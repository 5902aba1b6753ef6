// Stand-in for io.toro.search.core.searchengine.ide.search.unit.Namespace of the maker's search
// library (not served): a namespace (a source's path, '/'-separated) asked of or found in the index.
package io.toro.search.core.searchengine.ide.search.unit;

import java.nio.file.Path;

public final class Namespace {
    private final String namespace;

    public Namespace(Path path) {
        this(toText(path));
    }

    public Namespace(String namespace) {
        this.namespace = namespace;
    }

    public String getNamespace() {
        return namespace;
    }

    private static String toText(Path path) {
        StringBuilder text = new StringBuilder();
        for (Path name : path) {
            if (text.length() > 0) {
                text.append('/');
            }
            text.append(name);
        }
        return text.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Namespace && namespace.equals(((Namespace) o).namespace);
    }

    @Override
    public int hashCode() {
        return namespace.hashCode();
    }

    @Override
    public String toString() {
        return namespace;
    }
}
