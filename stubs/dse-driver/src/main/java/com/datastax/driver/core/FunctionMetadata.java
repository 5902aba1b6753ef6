// Stand-in for the vendor driver's FunctionMetadata (as schema change listeners receive it), over the Apache driver's FunctionMetadata.
package com.datastax.driver.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class FunctionMetadata {
    private final com.datastax.oss.driver.api.core.metadata.schema.FunctionMetadata function;

    FunctionMetadata(com.datastax.oss.driver.api.core.metadata.schema.FunctionMetadata function) {
        this.function = function;
    }

    public String getSimpleName() {
        return function.getSignature().getName().asInternal();
    }

    /** The parameters in order: name to type. */
    public Map<String, DataType> getArguments() {
        Map<String, DataType> arguments = new LinkedHashMap<>();
        for (int i = 0; i < function.getParameterNames().size(); i++)
            arguments.put(function.getParameterNames().get(i).asInternal(),
                    DataType.of(function.getSignature().getParameterTypes().get(i)));
        return arguments;
    }

    public String exportAsString() {
        return function.describe(true);
    }
}
