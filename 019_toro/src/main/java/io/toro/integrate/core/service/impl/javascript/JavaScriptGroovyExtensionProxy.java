package io.toro.integrate.core.service.impl.javascript;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

import java.util.Map;

import org.codehaus.groovy.control.CompilerConfiguration;
import org.codehaus.groovy.runtime.InvokerHelper;

/**
 * The {@code esb} object of the JavaScript console: runs Groovy (with the package class loader
 * and compiler settings, so Groovy extension methods apply) from JavaScript.
 */
public class JavaScriptGroovyExtensionProxy {

    private final ClassLoader classLoader;
    private final CompilerConfiguration compilerConfiguration;

    public JavaScriptGroovyExtensionProxy(ClassLoader classLoader, CompilerConfiguration compilerConfiguration) {
        this.classLoader = classLoader;
        this.compilerConfiguration = compilerConfiguration;
    }

    /** Runs a Groovy script with the given variables and returns its result. */
    public Object groovy(String script, Map<String, Object> variables) {
        Binding binding = variables == null ? new Binding() : new Binding(variables);
        return new GroovyShell(classLoader, binding, compilerConfiguration).evaluate(script);
    }

    public Object groovy(String script) {
        return groovy(script, null);
    }

    /** Calls a method, Groovy extension methods included, on an object. */
    public Object invoke(Object target, String method, Object... args) {
        return InvokerHelper.invokeMethod(target, method, args);
    }
}
