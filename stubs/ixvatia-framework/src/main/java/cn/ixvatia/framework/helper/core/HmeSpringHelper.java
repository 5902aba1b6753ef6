/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.helper.core;

import org.springframework.context.ApplicationContext;

/** Beans of the running Spring context, for code that is not a bean itself. */
public class HmeSpringHelper {

    private static ApplicationContext context;

    /** Set when the context is made (HmeFrameInitializer) and again once it is ready. */
    public static void setApplicationContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }

    public static <T> T getBean(Class<T> type) {
        if (context == null) {
            throw new IllegalStateException("No Spring context is running");
        }
        return context.getBean(type);
    }
}
