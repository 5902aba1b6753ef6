/*
 * Carries the JSON reply of another server's API as read by Jackson: status code, result, message,
 * error and payload. Unknown properties in the reply are ignored instead of failing the read. The
 * setters return this, so a response can also be built in a chain.
 */
package io.toro.integrate.core.rest.action.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The answer of another server's API: its status, result, message, payload or error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RestApiResponse {

    /**
     * Stays 200 when the reply has no statusCode property or when the object is built without
     * setting it.
     */
    private int statusCode = 200;
    private String result;
    private String message;
    private String error;
    /**
     * Typed as Object, so Jackson reads whatever JSON is present into maps, lists, strings,
     * numbers or booleans.
     */
    private Object payload;

    public int getStatusCode() {
        return statusCode;
    }

    public RestApiResponse setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public String getResult() {
        return result;
    }

    public RestApiResponse setResult(String result) {
        this.result = result;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public RestApiResponse setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getError() {
        return error;
    }

    public RestApiResponse setError(String error) {
        this.error = error;
        return this;
    }

    public Object getPayload() {
        return payload;
    }

    public RestApiResponse setPayload(Object payload) {
        this.payload = payload;
        return this;
    }
}
