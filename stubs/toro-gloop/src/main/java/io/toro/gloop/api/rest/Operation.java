// Stand-in for io.toro.gloop.api.rest.Operation of the maker's gloop library (not served): a REST
// operation of a gloop API: the service it runs (its location), parameters, body, media types and
// responses.
package io.toro.gloop.api.rest;

import java.util.ArrayList;
import java.util.List;

public class Operation {
    private String operationId;
    private String description;
    private String operationLocation;
    private List<OperationParameter> parameters = new ArrayList<>();
    private OperationParameter bodyParameter;
    private List<String> consumes = new ArrayList<>();
    private List<String> produces = new ArrayList<>();
    private List<OperationResponse> responses = new ArrayList<>();
    private String responseCodeField;

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOperationLocation() {
        return operationLocation;
    }

    public void setOperationLocation(String operationLocation) {
        this.operationLocation = operationLocation;
    }

    public List<OperationParameter> getParameters() {
        return parameters;
    }

    public void setParameters(List<OperationParameter> parameters) {
        this.parameters = parameters;
    }

    public OperationParameter getBodyParameter() {
        return bodyParameter;
    }

    public void setBodyParameter(OperationParameter bodyParameter) {
        this.bodyParameter = bodyParameter;
    }

    public List<String> getConsumes() {
        return consumes;
    }

    public void setConsumes(List<String> consumes) {
        this.consumes = consumes;
    }

    public List<String> getProduces() {
        return produces;
    }

    public void setProduces(List<String> produces) {
        this.produces = produces;
    }

    public List<OperationResponse> getResponses() {
        return responses;
    }

    public void setResponses(List<OperationResponse> responses) {
        this.responses = responses;
    }

    /** The service output holding the HTTP status code to answer with. */
    public String getResponseCodeField() {
        return responseCodeField;
    }

    public void setResponseCodeField(String responseCodeField) {
        this.responseCodeField = responseCodeField;
    }
}
