package io.toro.integrate.core.jndi;

import org.springframework.context.support.GenericApplicationContext;

/**
 * The first Spring context of the server: the parent of the root context, holding the beans made
 * before it (none by default).
 */
public final class ToroESBSpringInitialBeanFactory {

    private static GenericApplicationContext context;

    private ToroESBSpringInitialBeanFactory() {
    }

    public static synchronized GenericApplicationContext getContext() {
        if (context == null || !context.isActive()) {
            context = new GenericApplicationContext();
            context.setDisplayName("TORO Integrate initial context");
            context.refresh();
        }
        return context;
    }
}
