package io.toro.integrate.context;

import java.util.function.Supplier;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Holds the server's web application context for code that is not a bean. Declared as a bean, it
 * is given the context that creates it.
 */
public class WebApplicationContextHolder implements ApplicationContextAware {

    private static volatile ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        setContext(applicationContext);
    }

    public static void setContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }

    /** Supplies the held context, or null while there is none. */
    public static Supplier<ApplicationContext> supplier() {
        return () -> context;
    }
}
