// Stand-in for io.toro.fluxengine.model.serde.FluxMapper of the maker's flux engine (not served): the
// ObjectMapper that reads and writes flux requests, events and definitions, with gloop models as their plain values.
package io.toro.fluxengine.model.serde;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

public class FluxMapper extends ObjectMapper {
    public FluxMapper() {
        registerModule(new GloopJsonModule());
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
    }
}
