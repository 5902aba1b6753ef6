/*
 * Rebuilds the search engine's SearchResults as a TextSearchResult. Hit and match totals are
 * copied, and each search match becomes a Match of content type and namespace with its entries.
 * Each entry pairs a token marker with the markers of its surrounding lines. Nested structure and
 * list order are kept.
 */
package io.toro.integrate.web.function;

import io.toro.integrate.core.search.code.Marker;
import io.toro.integrate.core.search.code.TextSearchResult;
import io.toro.search.core.searchengine.ide.search.unit.SearchResults;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public class SearchResultToTextSearchResult implements Function<SearchResults, TextSearchResult>{
    @Override
    public TextSearchResult apply(SearchResults results) {
        // The totals are copied from the source, not recounted from the mapped matches, so they
        // may differ from the list sizes.
        return TextSearchResult.builder()
                .totalHits(results.getTotalHits())
                .totalMatches(results.getTotalMatches())
                .matches(results.getSearchMatches()
                        .stream()
                        .map(m -> TextSearchResult.Match.create(m.getContentType(),
                                        m.getNamespace(),
                                        m.getMatches()
                                                .stream()
                                                .map(e -> {
                                                    // The marker's number holds the token's column, so
                                                    // it is a position within a line, unlike the line
                                                    // markers below.
                                                    Marker token = Marker.builder()
                                                            .number(e.getToken().getColumn())
                                                            .content(e.getToken().getContent())
                                                            .start(e.getToken().getStartIndex())
                                                            .end(e.getToken().getEndIndex())
                                                            .build();
                                                    // Each line marker's number holds the line number,
                                                    // and its start and end give that line's index
                                                    // range.
                                                    List<Marker> lines = e.getLines().stream()
                                                            .map(l -> Marker.builder()
                                                                    .number(l.getLineNumber())
                                                                    .content(l.getContent())
                                                                    .start(l.getStartIndex())
                                                                    .end(l.getEndIndex())
                                                                    .build())
                                                            .collect(Collectors.toList());
                                                    // One entry per source match, holding its token and
                                                    // all of its lines.
                                                    return TextSearchResult.Match.Entry.create(token, lines);
                                                })
                                                .collect(Collectors.toList())))
                        .collect(Collectors.toList()))
                .build();
    }

}
