/*
 * Turns a JavaScript file into services: the file is evaluated once in a script engine made with
 * the package class loader, and each function in the engine-scope bindings becomes a service.
 * getServiceObject builds and caches that engine lazily, and both populateServices and every
 * function call go through it, so all functions share one evaluated script and its global state.
 * The constructor fails at once when the source is not a regular file.
 */
package io.toro.integrate.core.service;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.exception.ToroRuntimeException;
import io.toro.integrate.core.invocation.ServiceGroup.Type;
import io.toro.integrate.core.invoker.MethodParameter;
import io.toro.integrate.core.util.ServiceNameUtils;

import java.io.Reader;
import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.script.Bindings;
import javax.script.Invocable;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

/**
 * The services of a JavaScript file of the package ({@code .js}): each top-level function. A
 * function is called with the parameter map as its single argument {@code params}.
 */
public class JavaScriptServiceGroup extends ScriptServiceGroup {

    /**
     * Volatile so the unlocked read in getServiceObject sees an engine fully evaluated and
     * published by another thread.
     */
    private volatile ScriptEngine engine;

    JavaScriptServiceGroup(String groupName, ESBPackage esbPackage) {
        super(Type.JAVASCRIPT, "js", groupName, esbPackage);
        if (!Files.isRegularFile(getSourcePath())) {
            throw new ToroRuntimeException("Script " + getSourcePath() + " not found in Integrate Package [" + esbPackage.getName() + "]");
        }
    }

    @Override
    public Object getServiceObject() {
        // Only a thread that reads null takes the lock and checks again, so concurrent first calls
        // evaluate the file once; if evaluation throws, engine stays null and a later call tries
        // again.
        ScriptEngine found = engine;
        if (found == null) {
            synchronized (this) {
                if (engine == null) {
                    engine = evaluate();
                }
                found = engine;
            }
        }
        return found;
    }

    private ScriptEngine evaluate() {
        // The manager discovers engine factories through the package class loader; a null result
        // means no engine answers to the name "javascript".
        ScriptEngine scriptEngine = new ScriptEngineManager(getEsbPackage().getClassLoader()).getEngineByName("javascript");
        if (scriptEngine == null) {
            throw new ToroRuntimeException("No JavaScript engine on the class path");
        }
        try (Reader reader = Files.newBufferedReader(getSourcePath(), StandardCharsets.UTF_8)) {
            // Any failure while reading or running the script is rethrown as an unchecked
            // ToroRuntimeException carrying the file path.
            scriptEngine.eval(reader);
        } catch (Exception e) {
            throw new ToroRuntimeException("Unable to evaluate " + getSourcePath(), e);
        }
        return scriptEngine;
    }

    @Override
    protected List<Service> populateServices() {
        ScriptEngine scriptEngine = (ScriptEngine) getServiceObject();
        Bindings bindings = scriptEngine.getBindings(ScriptContext.ENGINE_SCOPE);
        List<Service> services = new ArrayList<>();
        // Only bindings whose value reports itself a function become services; top-level variables
        // are skipped, and the order follows the bindings' iteration order.
        for (Map.Entry<String, Object> entry : bindings.entrySet()) {
            if (isFunction(entry.getValue())) {
                services.add(new FunctionService(entry.getKey()));
            }
        }
        return services;
    }

    private static boolean isFunction(Object value) {
        if (value == null) {
            return false;
        }
        try {
            // The check is reflective, so no engine-specific type is needed; a value with no
            // isFunction method, or whose call fails, counts as not a function.
            return Boolean.TRUE.equals(value.getClass().getMethod("isFunction").invoke(value));
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    private final class FunctionService implements InvokeableService {
        private final String name;
        /**
         * With one Map parameter named params, Service.supports accepts only offered types that
         * include a params key of a Map type.
         */
        private final List<MethodParameter> parameters =
                Collections.singletonList(new MethodParameter("params", Map.class, new Annotation[0]));

        private FunctionService(String name) {
            this.name = name;
        }

        @Override
        public Object invoke(Map<String, Object> values) throws ToroException {
            try {
                // The whole values map is the function's single argument, and the engine is the
                // shared cached one, so globals changed by one call stay changed for the next.
                return ((Invocable) getServiceObject()).invokeFunction(name, values);
            } catch (ScriptException | NoSuchMethodException e) {
                throw new ToroException("Service [" + qualifiedName() + "] failed: " + e.getMessage(), e);
            }
        }

        @Override
        public String name() {
            return name;
        }

        @Override
        public String qualifiedGroupName() {
            return serviceGroupMeta.getQualifiedName();
        }

        @Override
        public String qualifiedName() {
            return ServiceNameUtils.service(qualifiedGroupName(), name);
        }

        @Override
        public List<MethodParameter> getMethodParameters() {
            return parameters;
        }
    }
}
