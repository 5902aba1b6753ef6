// Stand-in for the vendor driver's TableMetadata (as schema change listeners receive it), over the Apache driver's TableMetadata.
package com.datastax.driver.core;

public class TableMetadata {
    private final com.datastax.oss.driver.api.core.metadata.schema.TableMetadata table;

    TableMetadata(com.datastax.oss.driver.api.core.metadata.schema.TableMetadata table) {
        this.table = table;
    }
}
