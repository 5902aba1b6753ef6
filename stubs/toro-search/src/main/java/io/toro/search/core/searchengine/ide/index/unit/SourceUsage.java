// Stand-in for io.toro.search.core.searchengine.ide.index.unit.SourceUsage of the maker's search
// library (not served): a source uses the thing named `namespace` (a service, a model, a bean), as
// a reference of `type`, at the given places.
package io.toro.search.core.searchengine.ide.index.unit;

import io.toro.search.core.searchengine.ide.search.unit.Range;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SourceUsage {
    private final String namespace;
    private final String type;
    private final List<Range> ranges;

    public SourceUsage(String namespace, String type, List<Range> ranges) {
        this.namespace = namespace;
        this.type = type;
        this.ranges = ranges == null ? Collections.<Range>emptyList() : Collections.unmodifiableList(new ArrayList<>(ranges));
    }

    public String getNamespace() {
        return namespace;
    }

    public String getType() {
        return type;
    }

    public List<Range> getRanges() {
        return ranges;
    }
}
