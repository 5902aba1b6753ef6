// Stand-in for io.toro.fluxengine.util.GloopFactory of the maker's flux engine (not served): the
// variables a state of a run sees: the run's input, then the state's input and output.
package io.toro.fluxengine.util;

import io.toro.fluxengine.debugger.FluxStateContext;
import io.toro.fluxengine.model.FluxContext;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;

public final class GloopFactory {
    private GloopFactory() {
    }

    public static GloopModel buildStateContentModel(FluxContext context, FluxStateContext stateContext) {
        GloopModel model = new GloopModel("variables", true);
        copy(context.getInput(), model);
        if (stateContext != null) {
            copy(stateContext.getInput(), model);
            copy(stateContext.getOutput(), model);
        }
        return model;
    }

    private static void copy(GloopModel from, GloopModel to) {
        if (from != null) {
            for (GloopObject property : from.getGloopProperties()) {
                to.addChild(property);
            }
        }
    }
}
