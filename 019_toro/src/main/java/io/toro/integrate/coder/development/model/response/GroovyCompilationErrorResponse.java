/*
 * Holds the error and warning lists that ScriptExceptionUtil fills. Both lists are created empty
 * with the object and returned live, so callers add to them directly.
 */
package io.toro.integrate.coder.development.model.response;

import java.util.ArrayList;
import java.util.List;

/**
 * The errors and warnings of a failed Groovy compilation.
 */
public class GroovyCompilationErrorResponse {

    private final List<ErrorModel> errors = new ArrayList<>();
    private final List<ErrorModel> warnings = new ArrayList<>();

    public List<ErrorModel> getErrors() {
        return errors;
    }

    public List<ErrorModel> getWarnings() {
        return warnings;
    }
}
