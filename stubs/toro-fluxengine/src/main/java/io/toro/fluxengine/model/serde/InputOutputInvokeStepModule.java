// Stand-in for io.toro.fluxengine.model.serde.InputOutputInvokeStepModule of the maker's flux engine
// (not served): the Jackson module for the inputs and outputs of the services a flux's states
// invoke, which are gloop models (see GloopJsonModule).
package io.toro.fluxengine.model.serde;

public class InputOutputInvokeStepModule extends GloopJsonModule {
    public InputOutputInvokeStepModule() {
        super("flux-input-output-invoke-step");
    }
}
