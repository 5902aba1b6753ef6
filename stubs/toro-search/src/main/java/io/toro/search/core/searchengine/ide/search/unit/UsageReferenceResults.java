// Stand-in for io.toro.search.core.searchengine.ide.search.unit.UsageReferenceResults of the maker's
// search library (not served): the references a reference search found.
package io.toro.search.core.searchengine.ide.search.unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UsageReferenceResults {
    private final List<UsageReference> references;

    public UsageReferenceResults(List<UsageReference> references) {
        this.references = references == null ? Collections.<UsageReference>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(references));
    }

    public List<UsageReference> getReferences() {
        return references;
    }

    public int getTotalMatches() {
        int total = 0;
        for (UsageReference reference : references) {
            total += reference.getTotalMatch();
        }
        return total;
    }
}
