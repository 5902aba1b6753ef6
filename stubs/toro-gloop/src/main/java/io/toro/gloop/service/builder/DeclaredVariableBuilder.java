// Stand-in for io.toro.gloop.service.builder.DeclaredVariableBuilder of the maker's gloop library
// (not served): builds a variable a map step declares.
package io.toro.gloop.service.builder;

import io.toro.gloop.object.builder.GloopObjectBuilder;
import io.toro.gloop.object.property.GloopObject;

public class DeclaredVariableBuilder {
    private GloopObject variable;

    public static DeclaredVariableBuilder New() {
        return new DeclaredVariableBuilder();
    }

    public DeclaredVariableBuilder variable(GloopObject variable) {
        this.variable = variable;
        return this;
    }

    public DeclaredVariableBuilder variable(GloopObjectBuilder<?, ?> variable) {
        return variable(variable.build());
    }

    public GloopObject build() {
        if (variable == null) {
            throw new IllegalStateException("No variable to declare");
        }
        return variable;
    }
}
