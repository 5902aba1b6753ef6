// Stand-in for io.toro.gloop.api.rest.OperationParameter of the maker's gloop library (not served):
// a parameter of a REST operation, bound to the service input of the same name.
package io.toro.gloop.api.rest;

public class OperationParameter {
    private String name;
    private OperationParameterType type;
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public OperationParameterType getType() {
        return type;
    }

    public void setType(OperationParameterType type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
