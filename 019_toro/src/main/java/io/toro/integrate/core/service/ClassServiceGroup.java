/*
 * Exposes each public method of a class as a service, loading the class from the package's class
 * loader with the group name as its fully qualified class name. The class is resolved once and
 * remembered, and a @Singleton annotation on it makes the service object be created once and
 * reused. Classes annotated with @Component or @RequestMapping are instantiated through the
 * package's Spring bean factory so injection is applied; others go through their no-argument
 * constructor.
 */
package io.toro.integrate.core.service;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroRuntimeException;
import io.toro.integrate.core.invocation.ServiceGroup.Type;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestMapping;

public class ClassServiceGroup extends ScriptServiceGroup {
    /**
     * Null until resolveClass first loads the class, and never reset afterwards.
     */
    private Class<?> serviceObjectClazz;
    /**
     * Set only when isSingleton is true, holding the first object created.
     */
    private Object singletonObject;
    private boolean isSingleton;

    ClassServiceGroup(final String groupName, final ESBPackage esbPackage) {
        this(Type.CLASS, groupName, esbPackage);
    }

    ClassServiceGroup(final Type type, final String groupName, final ESBPackage esbPackage) {
        super(type, getExtFromType(type), groupName, esbPackage);
        // Resolving here makes construction fail with ToroRuntimeException when the class is
        // missing, rather than at first use.
        resolveClass();
    }

    protected List<Service> populateServices() {
        final Class<?> clazz = resolveClass();
        // getMethods also returns inherited public methods, such as those of Object, and each of
        // them becomes a service too.
        final Method[] methods = clazz.getMethods();
        final List<Service> services = new ArrayList<>(methods.length);
        for (final Method method : methods) {
            // Each service gets its own getServiceObject call, so for a non-singleton class every
            // method receives a separate instance.
            services.add(
                    new JavaInvokeableService.Builder(
                            getEsbPackage(),
                            getServiceObject(),
                            getServiceGroupMeta(),
                            method)
                                    .build());
        }
        return services;
    }

    private static String getExtFromType(final Type type) {
        switch (type) {
        case JAVA:
            return "java";
        case GROOVY:
            return "groovy";
        case CLASS:
            return "class";
        // Any other type is rejected, which makes construction fail.
        default:
            throw new IllegalArgumentException("ServiceGroup must be type JAVA | GROOVY | CLASS");
        }
    }

    @Override
    public final Object getServiceObject() {
        final Class<?> clazz = resolveClass();
        // A singleton class whose object has not been made yet falls through, and the object
        // created below is stored.
        if (isSingleton && singletonObject != null) {
            return singletonObject;
        }
        Object object;
        // special case the component object so that all the spring annotations are already wired
        // into the object.
        final boolean isSpringBean = AnnotationUtils.findAnnotation(clazz, Component.class) != null
                || AnnotationUtils.findAnnotation(clazz, RequestMapping.class) != null;
        if (isSpringBean) {
            final AutowireCapableBeanFactory factory = getEsbPackage().getSpringContext().getAutowireCapableBeanFactory();
            object = factory.createBean(clazz);
        } else {
            try {
                object = clazz.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new ToroRuntimeException("Unable to generate service object [" + serviceGroupMeta.toString() + "]", e);
            }
        }
        if (isSingleton) {
            singletonObject = object;
        }
        return object;
    }

    protected final Class<?> resolveClass() {
        if (serviceObjectClazz == null) {
            try {
                serviceObjectClazz = getEsbPackage().getClassLoader().loadClass(getGroupName());
                // getDeclaredAnnotation sees only an annotation declared on the class itself, not
                // one on a superclass.
                isSingleton = serviceObjectClazz.getDeclaredAnnotation(Singleton.class) != null;
            } catch (final ClassNotFoundException e) {
                throw new ToroRuntimeException("Class " + getGroupName() + " not found in Integrate Package [" + getEsbPackage().getName() + "] classloader");
            }
        }
        return serviceObjectClazz;
    }
}
