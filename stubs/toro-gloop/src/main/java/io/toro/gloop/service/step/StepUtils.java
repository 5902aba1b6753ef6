// Stand-in for io.toro.gloop.service.step.StepUtils of the maker's gloop library (not served):
// gloop expressions ("gloovy") are Groovy: the compiler configuration they are compiled with,
// evaluation of an expression against a model of variables, and where a compile error is.
package io.toro.gloop.service.step;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

import io.toro.gloop.engine.GloopExecutionContext;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;

import java.util.Map;

import org.codehaus.groovy.control.CompilerConfiguration;
import org.codehaus.groovy.control.MultipleCompilationErrorsException;
import org.codehaus.groovy.control.messages.SyntaxErrorMessage;
import org.codehaus.groovy.syntax.SyntaxException;

public final class StepUtils {
    private StepUtils() {
    }

    public static CompilerConfiguration compilerConfiguration() {
        CompilerConfiguration configuration = new CompilerConfiguration();
        configuration.setScriptBaseClass(groovy.lang.Script.class.getName());
        return configuration;
    }

    /** Evaluates a Groovy expression whose variables are the values of the model's properties. */
    public static Object eval(GloopExecutionContext context, GloopObject variables, String expression) {
        Binding binding = new Binding();
        if (variables instanceof GloopModel) {
            for (Map.Entry<String, Object> entry : ((GloopModel) variables).getProperties().entrySet()) {
                binding.setVariable(entry.getKey(), entry.getValue());
            }
        }
        binding.setVariable("context", context);
        return new GroovyShell(context.getClassLoader(), binding, compilerConfiguration()).evaluate(expression);
    }

    /** {line, column} of the first syntax error of a failed compile; {-1, -1} when not known. */
    public static int[] getExceptionLineAndColumnNumber(Exception exception) {
        if (exception instanceof MultipleCompilationErrorsException) {
            for (Object error : ((MultipleCompilationErrorsException) exception).getErrorCollector().getErrors()) {
                if (error instanceof SyntaxErrorMessage) {
                    SyntaxException cause = ((SyntaxErrorMessage) error).getCause();
                    return new int[] {cause.getLine(), cause.getStartColumn()};
                }
            }
        }
        if (exception instanceof SyntaxException) {
            return new int[] {((SyntaxException) exception).getLine(), ((SyntaxException) exception).getStartColumn()};
        }
        return new int[] {-1, -1};
    }
}
