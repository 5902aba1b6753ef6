// Stand-in for io.toro.gloop.develop.util.GloopDevelopUtils of the maker's gloop library (not
// served): the service groups the IDE lists. A class is a group when it has public static methods;
// the built-in groups are the classes named by "serviceClasses" in META-INF/gloop/services.properties
// on the class path, and the extension module groups those named by "extensionClasses" and
// "staticExtensionClasses" in Groovy's META-INF/groovy/org.codehaus.groovy.runtime.ExtensionModule.
package io.toro.gloop.develop.util;

import io.toro.gloop.develop.model.GloopCodeServiceMetadata;
import io.toro.gloop.develop.model.GloopServiceGroup;
import io.toro.gloop.service.step.invoke.util.InvokeCodeUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public final class GloopDevelopUtils {
    private GloopDevelopUtils() {
    }

    /** The group of the class's public static methods; null when it has none. */
    public static GloopServiceGroup getServiceGroup(Class<?> type) {
        GloopServiceGroup group = new GloopServiceGroup(type.getSimpleName(), type.getName());
        Method[] methods = type.getMethods();
        Arrays.sort(methods, (a, b) -> a.getName().compareTo(b.getName()));
        for (Method method : methods) {
            if (InvokeCodeUtils.isMethodSupported(method)) {
                List<String> parameters = new ArrayList<>();
                for (Class<?> parameter : method.getParameterTypes()) {
                    parameters.add(parameter.getName());
                }
                group.getChildren().add(new GloopCodeServiceMetadata(method.getName(), parameters, method.getReturnType().getName()));
            }
        }
        return group.getChildren().isEmpty() ? null : group;
    }

    public static List<GloopServiceGroup> getServiceGroups(boolean extensionModules) {
        Set<String> classNames = new LinkedHashSet<>();
        if (extensionModules) {
            read("META-INF/groovy/org.codehaus.groovy.runtime.ExtensionModule", classNames, "extensionClasses", "staticExtensionClasses");
        } else {
            read("META-INF/gloop/services.properties", classNames, "serviceClasses");
        }
        List<GloopServiceGroup> groups = new ArrayList<>();
        for (String className : classNames) {
            try {
                GloopServiceGroup group = getServiceGroup(InvokeCodeUtils.getClass(className));
                if (group != null) {
                    groups.add(group);
                }
            } catch (ClassNotFoundException | LinkageError e) {
                // a listed class that is not on the class path offers no services
            }
        }
        return groups;
    }

    private static void read(String resource, Set<String> classNames, String... keys) {
        try {
            Enumeration<URL> urls = InvokeCodeUtils.getGloopLoader().getResources(resource);
            while (urls.hasMoreElements()) {
                Properties properties = new Properties();
                try (InputStream in = urls.nextElement().openStream()) {
                    properties.load(in);
                }
                for (String key : keys) {
                    for (String name : properties.getProperty(key, "").split("[,; ]")) {
                        if (!name.trim().isEmpty()) {
                            classNames.add(name.trim());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
