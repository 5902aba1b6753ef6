/*
 * A type and message pair placed in API responses; the no-argument constructor leaves both null,
 * and toString gives "ERROR: text".
 */
package io.toro.integrate.core.api;

/**
 * One error or warning carried in an API response.
 */
public class APILogMessage {

    private APILogMessageType type;
    private String message;

    public APILogMessage() {
    }

    public APILogMessage(APILogMessageType type, String message) {
        this.type = type;
        this.message = message;
    }

    public APILogMessageType getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return type + ": " + message;
    }
}
