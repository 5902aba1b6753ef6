/*
 * Event naming only the connection whose Spark SQL status changed. It carries no status value
 * itself, only the id bound through the JSON creator.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.Event;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class SparkSqlStatusChanged implements Event {
    @JsonProperty("connectionId")
    public final String connectionId;

    @JsonCreator
    public SparkSqlStatusChanged(@JsonProperty("connectionId") String connectionId) {
        this.connectionId = connectionId;
    }

    @Override
    public String toString() {
        return String.format("SparkSqlStatusChanged(connectionId=%s)", connectionId);
    }
}
