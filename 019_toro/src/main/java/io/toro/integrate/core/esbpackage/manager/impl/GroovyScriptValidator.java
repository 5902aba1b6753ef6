/*
 * Rejects a .groovy script when another package already has a file at the same path under its code
 * directory. It finds that path relative to code/ and then checks each other package directory in
 * the packages home. A clash throws ToroRuntimeException; when there is nothing to compare, it
 * returns quietly.
 */
package io.toro.integrate.core.esbpackage.manager.impl;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroRuntimeException;
import io.toro.integrate.core.util.ESBUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

/**
 * A Groovy script's namespace (its path under {@code code/}) must not be taken by a script of
 * another package: all packages share one class namespace.
 */
public class GroovyScriptValidator implements ScriptValidator {

    @Override
    public boolean supports(Path file) {
        return file.getFileName() != null && file.getFileName().toString().endsWith(".groovy");
    }

    @Override
    public void validate(ESBPackage esbPackage, Path file) {
        Optional<Path> relative = ESBUtils.extractScriptRelativePath(file);
        // If no relative path under code/ can be found, there is nothing to compare, so the check
        // passes.
        if (!relative.isPresent()) {
            return;
        }
        File[] packages = ESBUtils.getPackagesHomeFile().listFiles(File::isDirectory);
        // listFiles returns null when the packages home is missing or cannot be listed, and the
        // check is then skipped.
        if (packages == null) {
            return;
        }
        for (File other : packages) {
            // The package's own directory is skipped, matched by exact, case-sensitive name.
            if (other.getName().equals(esbPackage.getName())) {
                continue;
            }
            // For example, relative path acme/Orders.groovy clashes when a package "billing" has
            // code/acme/Orders.groovy.
            if (Files.exists(other.toPath().resolve("code").resolve(relative.get()))) {
                throw new ToroRuntimeException(String.format("Namespace of [%s] is already used by Integrate Package [%s]",
                        relative.get(), other.getName()));
            }
        }
    }
}
