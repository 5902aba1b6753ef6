/*
 * Immutable event carrying an error message for one connection; the JSON creator maps the "error"
 * property onto the constructor's reason parameter, so the stored field and the serialized key
 * both use the name error.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.Event;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class ConnectionError implements Event {
    @JsonProperty("connectionId")
    public final String connectionId;
    @JsonProperty("error")
    public final String error;

    @JsonCreator
    public ConnectionError(
            @JsonProperty("connectionId") String connectionId,
            @JsonProperty("error") String reason) {
        this.connectionId = connectionId;
        this.error = reason;
    }

    @Override
    public String toString() {
        return String.format("ConnectionError(connectionId=%s, error=%s)",
                connectionId, error);
    }
}
