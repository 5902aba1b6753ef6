/*
 * Immutable report that Jackson reads through the annotated constructor and writes field by field,
 * leaving out any null field. withId is the only way to get a changed report: it returns a copy
 * with the same name, description and content under another id.
 */
package io.toro.integrate.report;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * A saved report: its id, name and description, and its definition (whatever the report page
 * stores, kept as JSON).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class Report {

    @JsonProperty
    private final String id;
    @JsonProperty
    private final String name;
    @JsonProperty
    private final String description;
    /**
     * Kept as a raw JSON tree so that a definition of any shape survives a save and load without a
     * fixed schema.
     */
    @JsonProperty
    private final JsonNode content;

    @JsonCreator
    public Report(@JsonProperty("id") final String id, @JsonProperty("name") final String name,
                  @JsonProperty("description") final String description,
                  @JsonProperty("content") final JsonNode content) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.content = content;
    }

    public String id() {
        return id;
    }

    public String name() {
        return name;
    }

    public String description() {
        return description;
    }

    public JsonNode content() {
        return content;
    }

    public Report withId(final String newId) {
        return new Report(newId, name, description, content);
    }
}
