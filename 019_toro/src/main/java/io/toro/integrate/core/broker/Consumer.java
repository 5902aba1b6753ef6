/*
 * An immutable consumer name and processed-message count, written to JSON through its fields.
 */
package io.toro.integrate.core.broker;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * A consumer of a JMS destination and the number of messages it has processed.
 */
public final class Consumer {

    @JsonProperty
    private final String name;
    @JsonProperty
    private final long processedMessages;

    private Consumer(String name, long processedMessages) {
        this.name = name;
        this.processedMessages = processedMessages;
    }

    public static Consumer create(String name, long processedMessages) {
        return new Consumer(name, processedMessages);
    }

    public String name() {
        return name;
    }

    public long processedMessages() {
        return processedMessages;
    }

    /**
     * Only the name counts: consumers with the same name but different counts are equal, matching
     * hashCode, which also uses only the name; two null names are equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Consumer && Objects.equals(((Consumer) o).name, name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }
}
