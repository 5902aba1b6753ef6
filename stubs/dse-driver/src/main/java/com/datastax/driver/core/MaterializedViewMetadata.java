// Stand-in for the vendor driver's MaterializedViewMetadata (as schema change listeners receive it), over the Apache driver's ViewMetadata.
package com.datastax.driver.core;

public class MaterializedViewMetadata {
    private final com.datastax.oss.driver.api.core.metadata.schema.ViewMetadata view;

    MaterializedViewMetadata(com.datastax.oss.driver.api.core.metadata.schema.ViewMetadata view) {
        this.view = view;
    }
}
