// Stand-in for io.toro.fluxengine.model.serde.FluxRuntimeMapper of the maker's flux engine (not served): the
// ObjectMapper that writes runs (contexts, debug contexts) as JSON, with gloop models as their plain values.
package io.toro.fluxengine.model.serde;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

public class FluxRuntimeMapper extends ObjectMapper {
    public FluxRuntimeMapper() {
        registerModule(new GloopJsonModule());
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
    }
}
