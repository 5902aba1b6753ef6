// Stand-in for com.toro.annotation.customizer.SwaggerSpringCompilationCustomizer of the maker's
// annotation library (not served). The maker's customizer adds Swagger annotations to Spring
// controllers written in Groovy; the API documents here are built from the services themselves,
// so this one takes part in the compilation at its phase and leaves the classes as they are.
package com.toro.annotation.customizer;

import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.classgen.GeneratorContext;
import org.codehaus.groovy.control.CompilePhase;
import org.codehaus.groovy.control.SourceUnit;
import org.codehaus.groovy.control.customizers.CompilationCustomizer;

public class SwaggerSpringCompilationCustomizer extends CompilationCustomizer {

    public SwaggerSpringCompilationCustomizer() {
        super(CompilePhase.CANONICALIZATION);
    }

    @Override
    public void call(SourceUnit source, GeneratorContext context, ClassNode classNode) {
        // no Swagger annotations are added here
    }
}
