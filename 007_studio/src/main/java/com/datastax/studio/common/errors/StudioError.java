/*
 * The three fields go to the client as JSON through Jackson, with Throwable's own properties
 * ignored, and they are written in binary through the protostuff tags. Jackson reads the same
 * three properties back through the annotated constructor, so an error round-trips through JSON.
 * The static factories fix each status and code pair; for example, notFound gives 404 with 1001.
 */
package com.datastax.studio.common.errors;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.protostuff.Tag;

/**
 * An error answered to the client: an HTTP status, a studio error code (see ErrorCodes) and a
 * message. Only the tagged fields are stored by protostuff.
 */
@JsonIgnoreProperties(value = {"stackTrace", "cause", "localizedMessage", "suppressed"}, ignoreUnknown = true)
public class StudioError extends RuntimeException {
    // The tag numbers name the fields in the binary form, so renumbering them makes earlier data
    // read into the wrong fields.
    @Tag(1)
    @JsonProperty("status")
    public final int status;
    @Tag(2)
    @JsonProperty("code")
    public final int code;
    // Throwable's own message is not a tagged field, so the message is kept again here, where the
    // binary form can store it.
    @Tag(3)
    @JsonProperty("message")
    private final String msg;

    @JsonCreator
    public StudioError(@JsonProperty("status") int status, @JsonProperty("code") int code,
                       @JsonProperty("message") String msg) {
        super(msg);
        this.status = status;
        this.code = code;
        this.msg = msg;
    }

    // Returns the tagged field, which is the one set when an error is read back from binary.
    @Override
    public String getMessage() {
        return msg;
    }

    public static StudioError notFound(String what) {
        return new StudioError(404, ErrorCodes.NotFound(), String.format("%s not found", what));
    }

    public static StudioError notFound(String type, String id) {
        // For example, notFound("Notebook", "42") gives the message "Notebook with id 42 not
        // found".
        return new StudioError(404, ErrorCodes.NotFound(), String.format("%s with id %s not found", type, id));
    }

    public static StudioError invalidRequest(String msg) {
        return new StudioError(400, ErrorCodes.InvalidRequest(), msg);
    }

    public static StudioError serverError(String msg) {
        return new StudioError(500, ErrorCodes.ServerError(), msg);
    }

    public static StudioError gatewayTimeout(String msg) {
        return new StudioError(504, ErrorCodes.GatewayTimeout(), msg);
    }

    public static StudioError conflict(String name, String id) {
        // For example, conflict("Connection", "7") gives status 409 and the message "Connection
        // with id 7 already exists".
        return new StudioError(409, ErrorCodes.Conflict(), String.format("%s with id %s already exists", name, id));
    }

    public static StudioError forbidden(String msg) {
        return new StudioError(403, ErrorCodes.Forbidden(), msg);
    }

    @Override
    public String toString() {
        return String.format("StudioError(status=%d, code=%d, message=%s)", status, code, msg);
    }
}
