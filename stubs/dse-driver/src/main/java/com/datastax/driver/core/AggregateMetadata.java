// Stand-in for the vendor driver's AggregateMetadata (as schema change listeners receive it), over the Apache driver's AggregateMetadata.
package com.datastax.driver.core;

public class AggregateMetadata {
    private final com.datastax.oss.driver.api.core.metadata.schema.AggregateMetadata aggregate;

    AggregateMetadata(com.datastax.oss.driver.api.core.metadata.schema.AggregateMetadata aggregate) {
        this.aggregate = aggregate;
    }
}
