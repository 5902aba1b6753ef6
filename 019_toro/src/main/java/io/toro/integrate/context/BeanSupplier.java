/*
 * Supplies a Spring bean of one type from an application context that is fetched again from a
 * supplier at every lookup, by default the one WebApplicationContextHolder holds. A required
 * lookup throws when there is no context or no such bean, while an optional one gives null. The
 * memoized form keeps the first non-null bean it finds and keeps looking up while it has found
 * none.
 */
package io.toro.integrate.context;

import java.util.function.Supplier;

import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.context.ApplicationContext;

/**
 * Supplies a bean of a type from the application context, looked up at each call ({@link #of}) or
 * once on first success ({@link #memoized}).
 */
public final class BeanSupplier<T> implements Supplier<T> {

    private final Class<T> type;
    private final Supplier<ApplicationContext> context;
    private final boolean optional;

    private BeanSupplier(Class<T> type, Supplier<ApplicationContext> context, boolean optional) {
        this.type = type;
        this.context = context;
        this.optional = optional;
    }

    /**
     * Required lookup: a missing context or bean throws rather than giving null.
     */
    public static <T> Supplier<T> of(Class<T> type) {
        return of(type, false);
    }

    /** @param optional true to supply null instead of failing when there is no such bean */
    public static <T> Supplier<T> of(Class<T> type, boolean optional) {
        return new BeanSupplier<>(type, WebApplicationContextHolder.supplier(), optional);
    }

    public static <T> Supplier<T> memoized(Class<T> type) {
        return memoized(type, WebApplicationContextHolder.supplier());
    }

    /**
     * The inner lookup is optional, so a missing context or bean gives null and is retried on the
     * next call instead of failing; two threads may both look up before one stores the bean.
     */
    public static <T> Supplier<T> memoized(Class<T> type, Supplier<ApplicationContext> context) {
        BeanSupplier<T> lookup = new BeanSupplier<>(type, context, true);
        return new Supplier<T>() {
            private volatile T bean;

            @Override
            public T get() {
                T found = bean;
                if (found == null) {
                    found = lookup.get();
                    bean = found;
                }
                return found;
            }
        };
    }

    @Override
    public T get() {
        ApplicationContext applicationContext = context.get();
        // A null context is what the holder's supplier gives before any context has been set.
        if (applicationContext == null) {
            if (optional) {
                return null;
            }
            throw new IllegalStateException("No application context to look up a bean of type " + type.getName());
        }
        try {
            return applicationContext.getBean(type);
        } catch (NoSuchBeanDefinitionException e) {
            if (optional) {
                return null;
            }
            // Rethrown unchanged when the bean is required, so callers see Spring's own exception.
            throw e;
        }
    }
}
