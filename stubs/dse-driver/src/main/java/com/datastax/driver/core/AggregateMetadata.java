// Stand-in for the vendor driver's AggregateMetadata (as schema change listeners receive it), over the Apache driver's AggregateMetadata.
package com.datastax.driver.core;

import java.util.List;
import java.util.stream.Collectors;

public class AggregateMetadata {
    private final com.datastax.oss.driver.api.core.metadata.schema.AggregateMetadata aggregate;

    AggregateMetadata(com.datastax.oss.driver.api.core.metadata.schema.AggregateMetadata aggregate) {
        this.aggregate = aggregate;
    }

    public String getSimpleName() {
        return aggregate.getSignature().getName().asInternal();
    }

    public List<DataType> getArgumentTypes() {
        return aggregate.getSignature().getParameterTypes().stream().map(DataType::of).collect(Collectors.toList());
    }

    public String exportAsString() {
        return aggregate.describe(true);
    }
}
