package io.toro.integrate.core.service;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.invocation.ServiceGroup.Type;

import java.io.File;
import java.nio.file.Path;

/**
 * A service group made from one file of the package's code directory,
 * {@code code/<group as path>.<extension>}.
 */
public abstract class ScriptServiceGroup extends ServiceGroup {

    private final Path sourcePath;

    protected ScriptServiceGroup(Type type, String extension, String groupName, ESBPackage esbPackage) {
        super(type, groupName, esbPackage);
        this.sourcePath = esbPackage.getCodeHome().resolve(groupName.replace('.', File.separatorChar) + "." + extension);
    }

    public Path getSourcePath() {
        return sourcePath;
    }
}
