/*
 * Runs JavaScript source on a shared Nashorn engine and returns the script's console output
 * followed by its result value as text, rather than compiled output. Each call builds fresh
 * bindings from the options map. It adds an "esb" binding built from the compiler configuration
 * and class loader, each taken from options or from defaults. The script's writer and error writer
 * both go to one buffer. Exceptions are printed into that same buffer after StackTraces.sanitize
 * is applied with the listed package prefixes. After every run, AutoCloseable and Sql bindings are
 * closed and removed.
 */
package io.toro.integrate.processor;

import com.google.common.base.Throwables;
import com.google.common.collect.ImmutableSet;

import groovy.lang.GString;
import groovy.sql.Sql;

import io.toro.cde.annotation.CompilerMetadata;
import io.toro.cde.core.common.util.StackTraces;
import io.toro.cde.core.processor.CompilationException;
import io.toro.cde.core.processor.GroovyCompiler;
import io.toro.integrate.core.service.impl.javascript.JavaScriptGroovyExtensionProxy;
import io.toro.integrate.core.util.ESBLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.script.Bindings;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.SimpleScriptContext;

import org.codehaus.groovy.control.CompilerConfiguration;

@CompilerMetadata(language = "JavaScript", type = "script", ext = "js", order = 5100)
public class JavaScriptServiceRunner implements io.toro.cde.core.processor.Compiler {

    public static final String LANGUAGE = "esbjs";
    private static final ESBLogger LOGGER = new ESBLogger(JavaScriptServiceRunner.class);

    /**
     * A single static engine is shared by all instances and calls; each evaluation supplies its
     * own ScriptContext and bindings.
     */
    private static final ScriptEngine ENGINE
            = new ScriptEngineManager().getEngineByName("nashorn");

    private final String[] prefixesToExclude = {"sun", "javax", "com.toro", "io.toro", "org.apache",
            "org.springframework"}; // package prefixes stripped from stack traces

    private final CompilerConfiguration compilerConfiguration = new CompilerConfiguration(CompilerConfiguration.DEFAULT);

    public JavaScriptServiceRunner() {
        // Debug is enabled on the default configuration, which is used whenever options supply
        // none.
        compilerConfiguration.setDebug(true);
    }

    @Override
    public String compile(String content) throws CompilationException {
        // A new mutable map is passed because getInternalOption removes the entries it consumes.
        return compile(content, new LinkedHashMap<>());
    }

    @Override
    public void compile(String content, Map<String, Object> options, Writer out) throws CompilationException {
        try {
            out.write(compile(content, options));
        } catch (IOException ex) {
            throw Throwables.propagate(ex);
        }
    }

    @Override
    public String compile(String content, Map<String, Object> options) throws CompilationException {
        // These lookups run before buildContext and remove matched keys from options, so the
        // compiler configuration and class loader are not also exposed as script bindings.
        CompilerConfiguration compilerConfig = getInternalOption(options,
                GroovyCompiler.KEY_COMPILER_CONFIG, CompilerConfiguration.class, compilerConfiguration);
        ClassLoader parentClassLoader = getInternalOption(options,
                GroovyCompiler.KEY_CLASSLOADER, ClassLoader.class, getClass().getClassLoader());
        Bindings bindings = buildContext(options);
        bindings.put("esb", new JavaScriptGroovyExtensionProxy(parentClassLoader, compilerConfig));

        // This one buffer collects the script's normal output, its error output and any exception
        // trace.
        OutputStream stream = new ByteArrayOutputStream(1024);
        Writer writer = new OutputStreamWriter(stream);

        ScriptContext context = new SimpleScriptContext();
        context.setWriter(writer);
        context.setErrorWriter(writer);
        context.setBindings(bindings, SimpleScriptContext.ENGINE_SCOPE);

        try {
            Object result = ENGINE.eval(content, context);

            // GString results are returned as plain strings
            if (result instanceof GString) {
                return result.toString();
            }

            return buildResponse(stream, result);
        } catch (Exception ex) {
            // Exceptions do not reach the caller; the returned text holds the printed trace with
            // an empty result part.
            handleException(new PrintStream(stream), ex);
            return buildResponse(stream, null);
        } finally {
            destroy(bindings); // close resources created in the sandbox
        }
    }

    @Override
    public Collection<String> getSupportedLanguages() {
        return ImmutableSet.of(LANGUAGE);
    }

    protected void destroy(Bindings bindings) {
        // Because bindings hold every option entry, any AutoCloseable passed in through options is
        // also closed here after the run.
        Iterator<Map.Entry<String, Object>> it = bindings.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> next = it.next();
            // Close AutoCloseable values (such as database connections)
            // after the script has finished running
            if (next.getValue() instanceof AutoCloseable) {
                try {
                    AutoCloseable.class.cast(next.getValue()).close();
                } catch (Exception ignore) {
                }
                it.remove();
            } else if (next.getValue() instanceof Sql) {
                Sql.class.cast(next.getValue()).close();
                it.remove();
            }
        }
    }

    protected void handleException(PrintStream printStream, Exception ex) {
        StackTraces.sanitize(ex, prefixesToExclude).printStackTrace(printStream);
    }

    protected String buildResponse(OutputStream stream, Object shellOutput) {
        String console = stream.toString();
        // Example: console "hi\n" and result 42 give "hi\n\n42"; a null result gives "hi\n\n".
        return String.format("%s\n%s", console, (shellOutput == null ? "" : shellOutput));
    }

    protected Bindings buildContext(Map<String, Object> options) {
        Bindings bindings = ENGINE.createBindings();
        // expose every option to the script as a binding
        for (Map.Entry<String, Object> entry : options.entrySet()) {
            bindings.put(entry.getKey(), entry.getValue());
        }
        return bindings;
    }

    /**
     * Returns the default when the key is missing or its value has the wrong type, and a value of
     * the wrong type stays in options, so it later becomes a binding. A matching value is cast,
     * returned and removed from the map.
     */
    protected <T> T getInternalOption(Map<String, Object> options, String key, Class<T> clazz, T defaultValue) {
        Object obj = options.get(key);
        if (obj == null) {
            return defaultValue;
        } else {
            T option = defaultValue;
            if (clazz.isAssignableFrom(obj.getClass())) {
                option = clazz.cast(obj);
                // It was found and will be used from the options, so remove it from
                // there.
                LOGGER.debug("Using found '{}' from options", key);
                options.remove(key);
            }
            return option;
        }
    }
}
