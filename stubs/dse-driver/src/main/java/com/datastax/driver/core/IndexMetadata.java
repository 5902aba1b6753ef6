// Stand-in for the vendor driver's IndexMetadata: a secondary index of a table, over the Apache driver's.
package com.datastax.driver.core;

public class IndexMetadata {
    private final com.datastax.oss.driver.api.core.metadata.schema.IndexMetadata index;

    IndexMetadata(com.datastax.oss.driver.api.core.metadata.schema.IndexMetadata index) {
        this.index = index;
    }

    public String getName() {
        return index.getName().asInternal();
    }

    public String asCQLQuery() {
        return index.describe(true);
    }
}
