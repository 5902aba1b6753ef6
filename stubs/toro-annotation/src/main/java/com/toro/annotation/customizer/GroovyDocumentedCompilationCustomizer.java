// Stand-in for com.toro.annotation.customizer.GroovyDocumentedCompilationCustomizer of the maker's
// annotation library (not served). The maker's customizer adds documentation metadata to the
// classes a package's Groovy compiler makes; nothing in this server reads that metadata, so this
// one takes part in the compilation at its phase and leaves the classes as they are.
package com.toro.annotation.customizer;

import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.classgen.GeneratorContext;
import org.codehaus.groovy.control.CompilePhase;
import org.codehaus.groovy.control.SourceUnit;
import org.codehaus.groovy.control.customizers.CompilationCustomizer;

public class GroovyDocumentedCompilationCustomizer extends CompilationCustomizer {

    public GroovyDocumentedCompilationCustomizer() {
        super(CompilePhase.CANONICALIZATION);
    }

    @Override
    public void call(SourceUnit source, GeneratorContext context, ClassNode classNode) {
        // no documentation metadata is added here
    }
}
