/*
 * Handles the coder "validate" command for flux artifacts. It obtains a flux either from the
 * request body or by loading it from the package's code home, then runs the validator at one of
 * three scopes chosen by the optional "state" and "transition" request parameters. The resulting
 * definition errors are returned as a list of string maps. A missing flux yields 404, and any
 * other failure, including an unknown state or event, yields 400 with the exception wrapped in an
 * APIException. The three collaborators are injected through the constructor and used only within
 * a single call.
 */
package io.toro.integrate.coder.development.impl.flux.command.validator;

import com.google.common.base.Preconditions;

import io.toro.fluxengine.exception.FluxNotFoundException;
import io.toro.fluxengine.model.Flux;
import io.toro.fluxengine.model.FluxState;
import io.toro.fluxengine.model.FluxStateTransition;
import io.toro.fluxengine.model.serde.FluxMapper;
import io.toro.fluxengine.service.loader.FluxLoader;
import io.toro.fluxengine.validator.FluxValidator;
import io.toro.fluxengine.validator.error.FluxDefinitionError;
import io.toro.integrate.coder.development.command.CoderDevelopmentCommand;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.service.util.ServiceUtils;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class FluxValidateCommand implements CoderDevelopmentCommand {

    private final FluxLoader loader;
    private final FluxValidator validator;
    private final FluxMapper mapper;

    public FluxValidateCommand(FluxLoader loader, FluxValidator validator, FluxMapper mapper) {
        this.loader = loader;
        this.validator = validator;
        this.mapper = mapper;
    }

    @Override
    public boolean supports(ESBPackage esbPackage, String command, String type, String filePath) {
        // Matches on command and type only; the package and file path are not consulted here.
        if ("validate".equals(command) && "flux".equals(type)) {
            return true;
        }
        return false;
    }

    @Override
    public ResponseEntity command(ESBPackage esbPackage, String command, String filePath, HttpServletRequest request, HttpServletResponse response) throws ToroException {
        try {
            Flux flux;
            // A blank or null filePath means the flux definition arrives in the request body and
            // is parsed directly; otherwise the path is resolved against the package's code home
            // and turned into a namespace for the loader, which may throw FluxNotFoundException.
            if (StringUtils.isBlank(filePath)) {
                flux = mapper.readValue(request.getReader(), Flux.class);
            } else {
                Path path = esbPackage.getCodeHome().resolve(filePath);
                flux = loader.getFlux(ServiceUtils.resolveNamespace(path));
            }


            List<Map<String, String>> errors;
            // Scope selection: with no "state" the whole flux is validated, "state" alone
            // validates that state, and "state" plus "transition" validates the transition with
            // that event. A "transition" parameter without "state" is ignored.
            String stateName = request.getParameter("state");
            if (stateName == null) {
                errors = convert(validator.validate(flux));
            } else {
                FluxState state = flux.getStateByName(stateName);
                // An unknown name raises IllegalArgumentException, which the catch below turns
                // into a 400 response rather than a 404.
                Preconditions.checkArgument(state != null, "No state with name '%s'", stateName);

                String event = request.getParameter("transition");
                if (event == null) {
                    errors = convert(validator.validate(state));
                } else {
                    FluxStateTransition transition = state.getFluxStateTransitionByEvent(event);
                    Preconditions.checkArgument(transition != null, "No transition with event '%s' for state '%s'", event, stateName);
                    errors = convert(validator.validate(transition));
                }
            }
            // An empty list sent with status 200 means no definition errors were found.
            return ResponseEntity.ok(errors);


        } catch (Exception e) {

            // Only a missing flux maps to 404; every other exception, including reader or parse
            // failures, becomes 400.
            if (e instanceof FluxNotFoundException) {
                return ResponseEntity.notFound().build();
            }

            return ResponseEntity.badRequest().body(new APIException(e));
        }


    }

    /**
     * Keeps the validator's error order; an empty input list gives an empty result list.
     */
    private List<Map<String, String>> convert(List<FluxDefinitionError> errors) {


        List<Map<String, String>> mapList = new ArrayList<>();
        for (FluxDefinitionError error : errors) {
            mapList.add(convert(error));

        }

        return mapList;
    }


    /**
     * Each map always has "offenderType" and "message". States add "name", and transitions add
     * "event" plus "state" when the transition has a parent state. For example, a transition on
     * event "done" in state "A" yields offenderType=transition, event=done, state=A and the
     * message. A null or any other offender is reported as "unknown" with no extra keys.
     */
    private Map<String, String> convert(FluxDefinitionError definitionError) {
        Map<String, String> map = new HashMap<>();

        Object offender = definitionError.getOffender();
        String offenderType = "unknown";
        if (offender instanceof FluxState) {
            offenderType = "state";

            map.put("name", ((FluxState)offender).getName());
        } else if (offender instanceof FluxStateTransition) {
            offenderType = "transition";

            FluxStateTransition transition = (FluxStateTransition)offender;

            map.put("event", transition.getEvent());
            FluxState state = transition.getState();
            if (state != null) {
                map.put("state", state.getName());
            }
        }


        map.put("offenderType", offenderType);
        map.put("message", definitionError.getMessage());

        return map;
    }
}
