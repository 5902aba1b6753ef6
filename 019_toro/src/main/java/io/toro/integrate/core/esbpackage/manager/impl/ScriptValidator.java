package io.toro.integrate.core.esbpackage.manager.impl;

import io.toro.integrate.core.esbpackage.model.ESBPackage;

import java.nio.file.Path;

/**
 * Checks a script of a package before it is saved or compiled; throws (unchecked) when it is not
 * acceptable.
 */
public interface ScriptValidator {

    boolean supports(Path file);

    void validate(ESBPackage esbPackage, Path file);
}
