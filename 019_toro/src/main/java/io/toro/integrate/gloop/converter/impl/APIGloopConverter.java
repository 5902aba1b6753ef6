/*
 * Turns APIResponse and APIException objects into GloopModels built from referenced model
 * definitions, so callers get documents instead of Java objects. supports accepts only targets
 * that can hold a GloopModel. convertTo dispatches on the runtime type of the object. Both
 * converters hand their message lists to convertLogMessage, so responses and exceptions share one
 * log-message shape.
 */
package io.toro.integrate.gloop.converter.impl;

import io.toro.gloop.object.builder.GloopModelBuilder;
import io.toro.gloop.object.builder.GloopStringBuilder;
import io.toro.gloop.object.converter.GloopObjectConverter;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.object.property.GloopString;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.api.APILogMessage;
import io.toro.integrate.core.api.APIResponse;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class APIGloopConverter implements GloopObjectConverter {

    /**
     * The test is reversed on purpose: the target must be GloopModel or a supertype of it. For
     * example, (APIResponse.class, Object.class) gives true, while (APIResponse.class,
     * String.class) gives false.
     */
    public boolean supports(Class from, Class to) {
        //We only support model conversion
        if (to.isAssignableFrom(GloopModel.class)) {
            if (APIResponse.class.isAssignableFrom(from)) {
                return true;
            }
            if (APIException.class.isAssignableFrom(from)) {
                return true;
            }
        }
        return false;
    }

    public Object convertTo(Object object, Class targetType) {
        // Objects of any other type return null instead of throwing, so callers must check
        // supports first or handle null.
        if (object instanceof APIException) {
            return convertException((APIException) object);
        }
        if (object instanceof APIResponse) {
            return convertResponse((APIResponse) object);
        }
        return null;
    }

    /**
     * Copies result, apiErrorCode, message and payload, then appends list entries. The
     * "errorMessages" and "fieldErrors" children are read from the freshly built model and cast to
     * GloopModel, so the referenced definition must supply them as array models. Null lists leave
     * those children as built.
     */
    private GloopModel convertException(APIException apiException) {
        GloopModel exceptionModel = GloopModelBuilder.New("document").reference("io.toro.integrate.api.APIException").build();
        exceptionModel.put("result", apiException.getResult());
        exceptionModel.put("apiErrorCode", apiException.getApiErrorCode());
        exceptionModel.put("message", apiException.getMessage());
        exceptionModel.put("payload", apiException.getPayload());

        if (apiException.getErrorMessages() != null) {
            GloopModel errorMessages = (GloopModel) exceptionModel.get("errorMessages");
            for (APILogMessage apiErrorMessage : apiException.getErrorMessages()) {
                errorMessages.leftShift(convertLogMessage(apiErrorMessage));
            }
        }
        if (apiException.getFieldErrors() != null) {

            GloopModel errorMessages = (GloopModel) exceptionModel.get("fieldErrors");
            for (Map.Entry<String, List<String>> entry : apiException.getFieldErrors().entrySet()) {
                // Each map entry becomes its own "fieldError" model with a string "fieldName" and
                // a string array "errors". For example, the entry "email" -> ["required", "too
                // long"] gives fieldName "email" and an errors array of two strings.
                GloopModel fieldError = GloopModelBuilder.New("fieldError")
                        .properties(
                                new GloopObject[]{
                                        new GloopString("fieldName"),
                                        GloopStringBuilder.New("errors").array(true).build(),
                                }).build();

                fieldError.put("fieldName", entry.getKey());
                fieldError.put("errors", entry.getValue());
                errorMessages.leftShift(fieldError);
            }
            return exceptionModel;
        }
        return exceptionModel;

    }

    /**
     * Only result, message and warnings are carried over. Null warnings leave the "warnings" child
     * as the referenced definition built it.
     */
    private GloopModel convertResponse(APIResponse response) {
        GloopModel responseModel = GloopModelBuilder.New("document").reference("io.toro.integrate.api.APIResponse").build();
        responseModel.put("result", response.getResult());
        responseModel.put("message", response.getMessage());
        if (response.getWarnings() != null) {
            GloopModel logMessagesModel = (GloopModel) responseModel.get("warnings");

            for (APILogMessage apiLogMessage : response.getWarnings()) {
                logMessagesModel.leftShift(convertLogMessage(apiLogMessage));
            }
            return responseModel;

        }
        return responseModel;
    }

    /**
     * Keeps only the type and message of each log entry. It is the shared shape for exception
     * error messages and response warnings.
     */
    private GloopModel convertLogMessage(APILogMessage apiLogMessage) {
        GloopModel logModel = GloopModelBuilder.New("document").reference("io.toro.integrate.api.APILogMessage").build();
        logModel.put("type", apiLogMessage.getType());
        logModel.put("message", apiLogMessage.getMessage());
        return logModel;
    }


}
