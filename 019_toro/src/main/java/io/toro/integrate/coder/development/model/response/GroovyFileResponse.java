/*
 * Jackson-serialised result of opening a Groovy file: its text plus the declared service groups,
 * or compilation errors. The constructor sets the text and groups, and errors are set later
 * through setErrors. Under NON_NULL inclusion, whichever of the groups or errors is null is left
 * out of the JSON.
 */
package io.toro.integrate.coder.development.model.response;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.toro.gloop.develop.model.GloopServiceGroup;

import java.util.List;

/**
 * A Groovy file opened in the web IDE: its text and either the service groups it declares or
 * its compilation errors.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GroovyFileResponse {

    /**
     * The text is final; only the service groups and the errors can be replaced after
     * construction.
     */
    private final String content;
    private List<GloopServiceGroup> serviceGroupList;
    private GroovyCompilationErrorResponse errors;

    public GroovyFileResponse(final String content, final List<GloopServiceGroup> serviceGroupList) {
        this.content = content;
        this.serviceGroupList = serviceGroupList;
    }

    public String getContent() {
        return content;
    }

    public List<GloopServiceGroup> getServiceGroupList() {
        return serviceGroupList;
    }

    public void setServiceGroupList(final List<GloopServiceGroup> serviceGroupList) {
        this.serviceGroupList = serviceGroupList;
    }

    public GroovyCompilationErrorResponse getErrors() {
        return errors;
    }

    public void setErrors(final GroovyCompilationErrorResponse errors) {
        this.errors = errors;
    }
}
