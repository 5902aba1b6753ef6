/*
 * Event naming only the connection that opened. The single id is bound through the JSON creator
 * and printed by toString, and the event carries no other data.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.Event;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class SparkSQLConnectionOpened implements Event {
    @JsonProperty("connectionId")
    public final String connectionId;

    @JsonCreator
    public SparkSQLConnectionOpened(
            @JsonProperty("connectionId") String connectionId) {
        this.connectionId = connectionId;
    }

    @Override
    public String toString() {
        return String.format("SparkSQLConnectionOpened(connectionId=%s)",
                connectionId);
    }
}
