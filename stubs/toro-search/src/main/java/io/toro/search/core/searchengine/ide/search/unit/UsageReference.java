// Stand-in for io.toro.search.core.searchengine.ide.search.unit.UsageReference of the maker's search
// library (not served): a source (its namespace, i.e. where it lies, context and content type) that
// uses what was asked for, at the given places.
package io.toro.search.core.searchengine.ide.search.unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UsageReference {
    private final String namespace;
    private final String context;
    private final String contentType;
    private final List<Range> locations;

    public UsageReference(String namespace, String context, String contentType, List<Range> locations) {
        this.namespace = namespace;
        this.context = context;
        this.contentType = contentType;
        this.locations = locations == null ? Collections.<Range>emptyList() : Collections.unmodifiableList(new ArrayList<>(locations));
    }

    public String getNamespace() {
        return namespace;
    }

    public String getContext() {
        return context;
    }

    public String getContentType() {
        return contentType;
    }

    public List<Range> getLocations() {
        return locations;
    }

    /** The number of places the use is seen (at least one per reference). */
    public int getTotalMatch() {
        return Math.max(1, locations.size());
    }
}
