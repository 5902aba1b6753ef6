/*
 * Represents a failed API call and is also the JSON error body, so its getters decide what clients
 * see. The HTTP code defaults to 500 and the result to ERROR unless a constructor or setter
 * changes them. Jackson skips the Throwable properties named in @JsonIgnoreProperties, and
 * NON_EMPTY leaves out null or empty values such as an unset apiErrorCode, payload or empty error
 * lists.
 */
package io.toro.integrate.core.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.http.HttpStatus;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;

/**
 * A failed API call; it is also the error body sent back: result "ERROR", the message, the HTTP
 * status, an optional API error code, error messages and field errors.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties({"cause", "stackTrace", "localizedMessage", "suppressed"})
public class APIException extends RuntimeException {

    public static final String ERROR = "ERROR";

    // 500 unless a constructor or setHttpErrorCode gives another code.
    private int httpErrorCode = HttpStatus.INTERNAL_SERVER_ERROR.value();
    private Integer apiErrorCode;
    private String result = ERROR;
    private List<APILogMessage> errorMessages = new ArrayList<>();
    // A LinkedHashMap, so fields appear in the order their first error was added.
    private Map<String, List<String>> fieldErrors = new LinkedHashMap<>();
    private Object payload;

    public APIException(String message) {
        super(message);
    }

    public APIException(Throwable cause) {
        // The message is taken from the cause, so the body shows the cause's message; a null cause
        // gives a null message.
        super(cause == null ? null : cause.getMessage(), cause);
    }

    public APIException(String message, int httpErrorCode) {
        super(message);
        this.httpErrorCode = httpErrorCode;
    }

    public APIException(String message, Throwable cause) {
        super(message, cause);
    }

    public APIException(String message, int httpErrorCode, Throwable cause) {
        super(message, cause);
        this.httpErrorCode = httpErrorCode;
    }

    /** With an error code of the API (e.g. the status a remote service answered). */
    public APIException(String message, int httpErrorCode, Integer apiErrorCode) {
        super(message);
        this.httpErrorCode = httpErrorCode;
        this.apiErrorCode = apiErrorCode;
    }

    public APIException(String message, HttpStatus status) {
        this(message, status.value());
    }

    public APIException(String message, HttpStatus status, Throwable cause) {
        this(message, status.value(), cause);
    }

    // The only constructor that replaces the ERROR result; the HTTP code stays 500.
    public APIException(String message, String result, Throwable cause) {
        super(message, cause);
        this.result = result;
    }

    public APIException setHttpErrorCode(int httpErrorCode) {
        this.httpErrorCode = httpErrorCode;
        return this;
    }

    /** Field and global errors of a failed validation. */
    public APIException setFieldErrors(BindingResult bindingResult) {
        // Each field error is filed under its field name; global errors, which belong to no field,
        // go to errorMessages as ERROR messages. Both add to what is already there.
        for (FieldError error : bindingResult.getFieldErrors()) {
            addFieldError(error.getField(), error.getDefaultMessage());
        }
        for (ObjectError error : bindingResult.getGlobalErrors()) {
            errorMessages.add(new APILogMessage(APILogMessageType.ERROR, error.getDefaultMessage()));
        }
        return this;
    }

    public APIException setFieldErrors(Map<String, List<String>> fieldErrors) {
        // The given map is kept, not copied, so addFieldError later writes into the caller's map;
        // null restarts with an empty ordered map.
        this.fieldErrors = fieldErrors == null ? new LinkedHashMap<>() : fieldErrors;
        return this;
    }

    public APIException addFieldError(String field, String message) {
        // Repeated messages for a field are all kept: two calls for field "name" with "a" then "b"
        // give name → [a, b].
        fieldErrors.computeIfAbsent(field, key -> new ArrayList<>()).add(message);
        return this;
    }

    public int getHttpErrorCode() {
        return httpErrorCode;
    }

    public Integer getApiErrorCode() {
        return apiErrorCode;
    }

    public String getResult() {
        return result;
    }

    public List<APILogMessage> getErrorMessages() {
        return errorMessages;
    }

    public APIException setErrorMessages(List<APILogMessage> errorMessages) {
        // Unlike setFieldErrors, this copies the list, so later changes to the caller's list do
        // not show here.
        this.errorMessages = errorMessages == null ? new ArrayList<>() : new ArrayList<>(errorMessages);
        return this;
    }

    public Map<String, List<String>> getFieldErrors() {
        return fieldErrors;
    }

    public Object getPayload() {
        return payload;
    }

    public APIException setPayload(Object payload) {
        this.payload = payload;
        return this;
    }
}
