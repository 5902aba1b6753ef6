// Stand-in for io.toro.gloop.develop.model.GloopCodeServiceMetadata of the maker's gloop library (not
// served): a Java/Groovy method offered as a gloop service: its name, parameter types and result type.
package io.toro.gloop.develop.model;

import io.toro.gloop.ui.view.tree.GloopTreeNodeObject;

import java.util.ArrayList;
import java.util.List;

public class GloopCodeServiceMetadata extends GloopTreeNodeObject {
    private final List<String> parameters;
    private final String returnType;

    public GloopCodeServiceMetadata(String name, List<String> parameters, String returnType) {
        super(name);
        this.parameters = new ArrayList<>(parameters);
        this.returnType = returnType;
    }

    /** The parameter type names, e.g. "java.lang.String". */
    public List<String> getParameters() {
        return parameters;
    }

    public String getReturnType() {
        return returnType;
    }
}
