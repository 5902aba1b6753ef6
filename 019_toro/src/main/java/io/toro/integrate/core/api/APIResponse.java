/*
 * Carries a successful result, its message, any warnings and a payload; NON_EMPTY keeps null or
 * empty fields, such as an empty warning list, out of the JSON.
 */
package io.toro.integrate.core.api;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of a successful API call: result "OK" (or the given one), a message, warnings and an
 * optional payload.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class APIResponse {

    public static final String OK = "OK";

    private String result = OK;
    private String message;
    private List<APILogMessage> warnings = new ArrayList<>();
    private Object payload;

    public APIResponse() {
    }

    public APIResponse(String message) {
        this.message = message;
    }

    /**
     * Lets a caller set a result other than OK.
     */
    public APIResponse(String result, String message) {
        this.result = result;
        this.message = message;
    }

    /** Adds a warning (or error) to the response. */
    public APIResponse log(APILogMessageType type, String message) {
        warnings.add(new APILogMessage(type, message));
        return this;
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<APILogMessage> getWarnings() {
        return warnings;
    }

    public void setWarnings(List<APILogMessage> warnings) {
        // Null becomes a new empty list so log can still add to it; a given list is kept, not
        // copied.
        this.warnings = warnings == null ? new ArrayList<>() : warnings;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }
}
