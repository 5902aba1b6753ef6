// Stand-in for io.toro.gloop.service.step.invoke.util.InvokeCodeUtils of the maker's gloop library
// (not served): the code directories gloop loads artifacts and classes from (one per package), a
// class loader over them, class look-up, and the input and output models of a Java method.
package io.toro.gloop.service.step.invoke.util;

import io.toro.gloop.object.GloopObjectRegistry;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class InvokeCodeUtils {
    private static final Set<String> PATHS = new CopyOnWriteArraySet<>();
    private static final ConcurrentHashMap<String, Class<?>> CLASSES = new ConcurrentHashMap<>();
    private static volatile URLClassLoader loader;

    private InvokeCodeUtils() {
    }

    public static synchronized void addPath(String path) {
        if (PATHS.add(path)) {
            clearCaches();
        }
    }

    public static synchronized void removePath(String path) {
        if (PATHS.remove(path)) {
            clearCaches();
        }
    }

    public static Set<String> getPaths() {
        return Collections.unmodifiableSet(PATHS);
    }

    public static synchronized void clearCaches() {
        CLASSES.clear();
        loader = null;
    }

    /** A class loader over the code paths, below this library's loader. */
    public static synchronized ClassLoader getGloopLoader() {
        if (loader == null) {
            List<URL> urls = new ArrayList<>();
            for (String path : PATHS) {
                try {
                    urls.add(new File(path).toURI().toURL());
                } catch (MalformedURLException e) {
                    throw new IllegalArgumentException(path, e);
                }
            }
            loader = new URLClassLoader(urls.toArray(new URL[0]), Thread.currentThread().getContextClassLoader());
        }
        return loader;
    }

    public static Class<?> getClass(String name) throws ClassNotFoundException {
        Class<?> cached = CLASSES.get(name);
        if (cached == null) {
            cached = Class.forName(name, true, getGloopLoader());
            CLASSES.put(name, cached);
        }
        return cached;
    }

    /** Whether a method can be called from a gloop invoke step: public and static. */
    public static boolean isMethodSupported(Method method) {
        return Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers())
                && method.getDeclaringClass() != Object.class;
    }

    /** The model of a method's parameters (by their names when compiled with -parameters). */
    public static GloopModel getInputModel(Method method) {
        GloopModel input = new GloopModel("input");
        for (Parameter parameter : method.getParameters()) {
            input.addChild(propertyOf(parameter.getType(), parameter.getName()));
        }
        return input;
    }

    /** The model of a method's result, named "output" (empty for void). */
    public static GloopModel getOutputModel(Method method) {
        GloopModel output = new GloopModel("output");
        if (method.getReturnType() != void.class) {
            output.addChild(propertyOf(method.getReturnType(), "output"));
        }
        return output;
    }

    private static GloopObject propertyOf(Class<?> type, String name) {
        if (type.isArray() && type != byte[].class) {
            GloopObject element = propertyOf(type.getComponentType(), name);
            element.setArray(true);
            return element;
        }
        if (GloopModel.class.isAssignableFrom(type)) {
            GloopModel model = new GloopModel(name);
            model.setAllowExtraProperties(true);
            return model;
        }
        return GloopObjectRegistry.getRegisteredObjectByType(type == byte[].class ? "[B" : type.getName(), name);
    }
}
