/*
 * Base for file API responses that carry a name; under NON_NULL inclusion Jackson leaves the name
 * out of the JSON when it is null.
 */
package io.toro.integrate.coder.development.model.response;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A response of the web IDE's file API.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class AbstractCoderResponse {

    private String name;

    protected AbstractCoderResponse(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }
}
