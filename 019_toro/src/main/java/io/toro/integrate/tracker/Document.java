/*
 * Immutable JSON view of a tracked document for the tracker API, with its type and its states
 * nested as the Type and State classes. Jackson writes each field marked with @JsonProperty.
 * NON_NULL on Document and State leaves out any field whose value is null. Objects are filled once
 * through their constructors and read through accessors named after the fields, and no class here
 * has setters.
 */
package io.toro.integrate.tracker;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A tracked document as the tracker API shows it.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class Document {

    @JsonProperty
    private final String internalId;
    @JsonProperty
    private final String externalId;
    @JsonProperty
    private final Type type;
    @JsonProperty
    private final String senderId;
    @JsonProperty
    private final String receiverId;
    @JsonProperty
    private final String userName;
    /**
     * Name of the last state, passed in apart from the states list.
     */
    @JsonProperty
    private final String lastState;
    @JsonProperty
    private final Date created;
    @JsonProperty
    private final List<State> states;

    /**
     * Takes each value as given and checks none of them, so any field may be null and is then left
     * out of the JSON; only states is wrapped.
     */
    public Document(final String internalId, final String externalId, final Type type, final String senderId,
                    final String receiverId, final String userName, final String lastState, final Date created,
                    final List<State> states) {
        this.internalId = internalId;
        this.externalId = externalId;
        this.type = type;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.userName = userName;
        this.lastState = lastState;
        this.created = created;
        // A null list stays null so the states field is omitted from the JSON. Otherwise the list
        // is wrapped in a read-only view rather than copied, so later changes to the caller's list
        // still show through.
        this.states = states == null ? null : Collections.unmodifiableList(states);
    }

    public String internalId() {
        return internalId;
    }

    public String externalId() {
        return externalId;
    }

    public Type type() {
        return type;
    }

    public String senderId() {
        return senderId;
    }

    public String receiverId() {
        return receiverId;
    }

    public String userName() {
        return userName;
    }

    public String lastState() {
        return lastState;
    }

    public Date created() {
        return created;
    }

    public List<State> states() {
        return states;
    }

    /**
     * A document type: its id and display name.
     */
    public static final class Type {
        @JsonProperty
        private final String id;
        @JsonProperty
        private final String name;

        @JsonCreator
        public Type(@JsonProperty("id") final String id, @JsonProperty("name") final String name) {
            this.id = id;
            this.name = name;
        }

        public String id() {
            return id;
        }

        public String name() {
            return name;
        }
    }

    /**
     * A state of a document: its number, name and time, the file name of its content, and whether
     * a resubmit service can take it.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static final class State {
        /**
         * Boxed, so a missing number is null and, under NON_NULL, left out of the JSON.
         */
        @JsonProperty
        private final Integer id;
        @JsonProperty
        private final String name;
        @JsonProperty
        private final Date created;
        @JsonProperty
        private final String filename;
        /**
         * Primitive booleans are never null, so NON_NULL always writes hasContent and
         * resubmittable, as false when they are not set.
         */
        @JsonProperty
        private final boolean hasContent;
        @JsonProperty
        private final boolean resubmittable;

        public State(final Integer id, final String name, final Date created, final String filename,
                     final boolean hasContent, final boolean resubmittable) {
            this.id = id;
            this.name = name;
            this.created = created;
            this.filename = filename;
            this.hasContent = hasContent;
            this.resubmittable = resubmittable;
        }

        public Integer id() {
            return id;
        }

        public String name() {
            return name;
        }

        public Date created() {
            return created;
        }

        public String filename() {
            return filename;
        }

        public boolean hasContent() {
            return hasContent;
        }

        public boolean resubmittable() {
            return resubmittable;
        }
    }
}
