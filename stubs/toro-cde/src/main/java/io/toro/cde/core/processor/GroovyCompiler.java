// Stand-in for io.toro.cde.core.processor.GroovyCompiler of the maker's cde console library (not
// served): runs a Groovy script with the options as its variables; the internal options
// KEY_COMPILER_CONFIG and KEY_CLASSLOADER give the compiler configuration and parent class loader.
package io.toro.cde.core.processor;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

import io.toro.cde.annotation.CompilerMetadata;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.groovy.control.CompilerConfiguration;

@CompilerMetadata(language = "Groovy", type = "script", ext = "groovy", order = 1000)
public class GroovyCompiler implements Compiler {
    public static final String KEY_COMPILER_CONFIG = Options.internalKey("compilerConfig");
    public static final String KEY_CLASSLOADER = Options.internalKey("classLoader");

    @Override
    public String compile(String content) throws CompilationException {
        return compile(content, new HashMap<String, Object>());
    }

    @Override
    public String compile(String content, Map<String, Object> options) throws CompilationException {
        StringWriter out = new StringWriter();
        compile(content, options, out);
        return out.toString();
    }

    @Override
    public void compile(String content, Map<String, Object> options, Writer out) throws CompilationException {
        Object config = options.get(KEY_COMPILER_CONFIG);
        Object loader = options.get(KEY_CLASSLOADER);
        Binding binding = new Binding();
        for (Map.Entry<String, Object> option : options.entrySet()) {
            if (!Options.isInternalKey(option.getKey())) {
                binding.setVariable(option.getKey(), option.getValue());
            }
        }
        PrintWriter printer = new PrintWriter(out, true);
        binding.setVariable("out", printer);
        GroovyShell shell = new GroovyShell(
                loader instanceof ClassLoader ? (ClassLoader) loader : getClass().getClassLoader(), binding,
                config instanceof CompilerConfiguration ? (CompilerConfiguration) config : CompilerConfiguration.DEFAULT);
        try {
            Object result = shell.evaluate(content);
            if (result != null) {
                printer.print(result);
            }
            printer.flush();
        } catch (RuntimeException e) {
            throw new CompilationException(String.valueOf(e.getMessage()), e);
        }
    }

    @Override
    public Collection<String> getSupportedLanguages() {
        return Collections.singleton("groovy");
    }
}
