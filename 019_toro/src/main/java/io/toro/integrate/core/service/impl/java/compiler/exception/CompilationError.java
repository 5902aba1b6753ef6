package io.toro.integrate.core.service.impl.java.compiler.exception;

import java.util.Collections;
import java.util.List;

/**
 * A Java source of a package did not compile; the message lists the compiler's errors.
 */
public class CompilationError extends RuntimeException {

    private final List<String> errors;

    public CompilationError(String message, List<String> errors) {
        super(message + (errors.isEmpty() ? "" : ": " + String.join("; ", errors)));
        this.errors = Collections.unmodifiableList(errors);
    }

    public List<String> getErrors() {
        return errors;
    }
}
