// Stand-in for the vendor driver's FunctionMetadata (as schema change listeners receive it), over the Apache driver's FunctionMetadata.
package com.datastax.driver.core;

public class FunctionMetadata {
    private final com.datastax.oss.driver.api.core.metadata.schema.FunctionMetadata function;

    FunctionMetadata(com.datastax.oss.driver.api.core.metadata.schema.FunctionMetadata function) {
        this.function = function;
    }
}
