package io.toro.integrate.core.service.impl.groovy.compiler;

import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.classgen.GeneratorContext;
import org.codehaus.groovy.control.CompilationFailedException;
import org.codehaus.groovy.control.CompilePhase;
import org.codehaus.groovy.control.SourceUnit;
import org.codehaus.groovy.control.customizers.CompilationCustomizer;

/**
 * Refuses a Groovy script of a package that declares a class in a package of the server itself
 * ({@code io.toro.*}), which would shadow server classes.
 */
public class ESBCompilerCustomizer extends CompilationCustomizer {

    public ESBCompilerCustomizer() {
        super(CompilePhase.CONVERSION);
    }

    @Override
    public void call(SourceUnit source, GeneratorContext context, ClassNode classNode) throws CompilationFailedException {
        String name = classNode.getName();
        if (name.startsWith("io.toro.") || name.startsWith("com.toro.")) {
            source.addError(new org.codehaus.groovy.syntax.SyntaxException(
                    "Class " + name + " may not be declared in a server package", classNode.getLineNumber(), classNode.getColumnNumber()));
        }
    }
}
