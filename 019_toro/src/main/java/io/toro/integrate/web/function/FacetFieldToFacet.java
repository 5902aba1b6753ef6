/*
 * Turns a Solr facet field into a Facet holding the field name and one count per value, in the
 * field's order.
 */
package io.toro.integrate.web.function;

import io.toro.integrate.tracker.Facet;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.solr.client.solrj.response.FacetField;

public final class FacetFieldToFacet implements Function<FacetField, Facet> {

    @Override
    public Facet apply(final FacetField field) {
        // When the field has no values, the facet gets an empty list instead of null.
        final List<Facet.Count> counts = field.getValues() == null ? java.util.Collections.emptyList()
                : field.getValues().stream().map(c -> new Facet.Count(c.getName(), c.getCount()))
                .collect(Collectors.toList());
        return new Facet(field.getName(), counts);
    }
}
