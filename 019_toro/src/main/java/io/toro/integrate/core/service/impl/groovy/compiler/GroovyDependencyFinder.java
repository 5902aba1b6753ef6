package io.toro.integrate.core.service.impl.groovy.compiler;

import groovy.lang.GroovyClassLoader;

import java.nio.file.Path;

import org.codehaus.groovy.control.CompilationUnit;
import org.codehaus.groovy.control.CompilePhase;
import org.codehaus.groovy.control.CompilerConfiguration;
import org.codehaus.groovy.control.SourceUnit;

/**
 * Reads what a Groovy script declares and uses, by compiling it part way.
 */
public final class GroovyDependencyFinder {

    private GroovyDependencyFinder() {
    }

    /** Compiling up to a phase, to read the AST. */
    public static final class Meta {

        private Meta() {
        }

        /**
         * The script's source unit compiled up to the phase (nothing is written).
         *
         * @throws org.codehaus.groovy.control.CompilationFailedException when it does not compile that far
         */
        public static SourceUnit getSourceUnit(CompilerConfiguration configuration, CompilePhase phase, Path file) {
            CompilerConfiguration config = new CompilerConfiguration(configuration);
            config.setTargetDirectory((java.io.File) null);
            ClassLoader parent = Thread.currentThread().getContextClassLoader();
            CompilationUnit unit = new CompilationUnit(config, null, new GroovyClassLoader(parent, config));
            SourceUnit source = unit.addSource(file.toFile());
            unit.compile(phase.getPhaseNumber());
            return source;
        }
    }
}
