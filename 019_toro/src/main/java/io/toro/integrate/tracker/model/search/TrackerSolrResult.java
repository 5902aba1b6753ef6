package io.toro.integrate.tracker.model.search;

import java.util.Collections;
import java.util.List;

import org.apache.solr.client.solrj.response.FacetField;

/**
 * A page of tracker search hits, the total number of hits, and the counts per document type and
 * per last state.
 */
public class TrackerSolrResult {

    private final List<SearchDocument> results;
    private final long totalHits;
    private final List<FacetField> facetFields;

    public TrackerSolrResult(final List<SearchDocument> results, final long totalHits, final List<FacetField> facetFields) {
        this.results = Collections.unmodifiableList(results);
        this.totalHits = totalHits;
        this.facetFields = Collections.unmodifiableList(facetFields);
    }

    public List<SearchDocument> getResults() {
        return results;
    }

    public long getTotalHits() {
        return totalHits;
    }

    public List<FacetField> getFacetFields() {
        return facetFields;
    }
}
