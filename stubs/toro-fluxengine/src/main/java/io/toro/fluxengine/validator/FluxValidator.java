// Stand-in for io.toro.fluxengine.validator.FluxValidator of the maker's flux engine (not served):
// checks a flux definition: a name; an initial state that exists; states with unique, non-empty
// names; a non-end state has transitions; transitions name an event, once per state, and a target
// state that exists.
package io.toro.fluxengine.validator;

import io.toro.fluxengine.model.Flux;
import io.toro.fluxengine.model.FluxState;
import io.toro.fluxengine.model.FluxStateTransition;
import io.toro.fluxengine.validator.error.FluxDefinitionError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FluxValidator {

    public List<FluxDefinitionError> validate(Flux flux) {
        List<FluxDefinitionError> errors = new ArrayList<>();
        if (flux.getName() == null || flux.getName().trim().isEmpty()) {
            errors.add(new FluxDefinitionError("The flux has no name", flux));
        }
        if (flux.getInitialState() == null || flux.getStateByName(flux.getInitialState()) == null) {
            errors.add(new FluxDefinitionError("The initial state '" + flux.getInitialState() + "' does not exist", flux));
        }
        Set<String> names = new HashSet<>();
        for (FluxState state : flux.getStates()) {
            if (state.getName() != null && !names.add(state.getName())) {
                errors.add(new FluxDefinitionError("State '" + state.getName() + "' is defined more than once", state));
            }
            errors.addAll(validate(state));
            for (FluxStateTransition transition : state.getTransitions()) {
                if (transition.getTarget() != null && flux.getStateByName(transition.getTarget()) == null) {
                    errors.add(new FluxDefinitionError("Transition '" + transition.getEvent() + "' of state '" + state.getName()
                            + "' leads to '" + transition.getTarget() + "', which does not exist", transition));
                }
            }
        }
        return errors;
    }

    public List<FluxDefinitionError> validate(FluxState state) {
        List<FluxDefinitionError> errors = new ArrayList<>();
        if (state.getName() == null || state.getName().trim().isEmpty()) {
            errors.add(new FluxDefinitionError("A state has no name", state));
        }
        if (!state.isEnd() && state.getTransitions().isEmpty()) {
            errors.add(new FluxDefinitionError("State '" + state.getName() + "' is not an end state and has no transitions", state));
        }
        Set<String> events = new HashSet<>();
        for (FluxStateTransition transition : state.getTransitions()) {
            if (transition.getEvent() != null && !events.add(transition.getEvent())) {
                errors.add(new FluxDefinitionError("State '" + state.getName() + "' has more than one transition on '"
                        + transition.getEvent() + "'", transition));
            }
            errors.addAll(validate(transition));
        }
        return errors;
    }

    public List<FluxDefinitionError> validate(FluxStateTransition transition) {
        List<FluxDefinitionError> errors = new ArrayList<>();
        if (transition.getEvent() == null || transition.getEvent().trim().isEmpty()) {
            errors.add(new FluxDefinitionError("A transition has no event", transition));
        }
        if (transition.getTarget() == null || transition.getTarget().trim().isEmpty()) {
            errors.add(new FluxDefinitionError("Transition '" + transition.getEvent() + "' has no target state", transition));
        }
        return errors;
    }
}
