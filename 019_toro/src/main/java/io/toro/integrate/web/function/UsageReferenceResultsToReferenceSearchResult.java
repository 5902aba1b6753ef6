/*
 * Turns usage-reference search results into the reference search result the web IDE receives. The
 * overall match count is kept, and each referring file is mapped through toReference. Ranges equal
 * to Range.NO_RANGE are dropped there, so a file can keep its match count yet list no locations.
 */
package io.toro.integrate.web.function;

import io.toro.integrate.core.search.code.ReferenceSearchResult;
import io.toro.search.core.searchengine.ide.search.unit.Range;
import io.toro.search.core.searchengine.ide.search.unit.UsageReference;
import io.toro.search.core.searchengine.ide.search.unit.UsageReferenceResults;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * The files that refer to a name, as the web IDE's reference search shows them: each with its
 * namespace, context, content type, number of matches and the ranges where it refers.
 */
public class UsageReferenceResultsToReferenceSearchResult implements Function<UsageReferenceResults, ReferenceSearchResult> {

    @Override
    public ReferenceSearchResult apply(final UsageReferenceResults results) {
        // References keep the order of the source list, and an empty list gives a result with no
        // references.
        final List<ReferenceSearchResult.Reference> references = results.getReferences().stream()
                .map(UsageReferenceResultsToReferenceSearchResult::toReference)
                .collect(Collectors.toList());
        return ReferenceSearchResult.builder()
                .totalMatches(results.getTotalMatches())
                .references(references)
                .build();
    }

    private static ReferenceSearchResult.Reference toReference(final UsageReference reference) {
        // Each real range becomes a location with start line, start column, end line and end
        // column in that order. A reference whose only range is NO_RANGE gets an empty location
        // list, but its total match still counts.
        final List<ReferenceSearchResult.Location> locations = reference.getLocations().stream()
                .filter(range -> !Range.NO_RANGE.equals(range))
                .map(range -> ReferenceSearchResult.Location.create(range.getStartLine(), range.getStartColumn(),
                        range.getEndLine(), range.getEndColumn()))
                .collect(Collectors.toList());
        return ReferenceSearchResult.Reference.create(reference.getNamespace(), reference.getContext(),
                reference.getContentType(), reference.getTotalMatch(), locations);
    }
}
