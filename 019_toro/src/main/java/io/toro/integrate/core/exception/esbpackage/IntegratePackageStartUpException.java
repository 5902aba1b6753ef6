package io.toro.integrate.core.exception.esbpackage;

import io.toro.integrate.core.esbpackage.model.ESBPackageErrors;

/**
 * A package started, but some of its endpoints or start-up services failed.
 */
public class IntegratePackageStartUpException extends IntegratePackageException {

    private final transient ESBPackageErrors errors;

    public IntegratePackageStartUpException(ESBPackageErrors errors) {
        super("Integrate Package started with errors: " + errors);
        this.errors = errors;
    }

    public ESBPackageErrors getErrors() {
        return errors;
    }
}
