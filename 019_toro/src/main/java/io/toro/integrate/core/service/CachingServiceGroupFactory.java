/*
 * Serves service groups from a cache keyed by package name and group name, and builds a missing
 * group through the wrapped reflective factory only on a cache miss. The cache is a pluggable
 * strategy, so that strategy decides when single entries are evicted. When a package is stopped or
 * compiled, a package listener asks every registered factory to drop the cached groups whose class
 * matches that factory's group class, so the next lookup rebuilds them.
 */
package io.toro.integrate.core.service;

import com.google.common.base.Preconditions;

import io.toro.integrate.core.esbpackage.event.PackageEventListener;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.event.IntegrateEventComponent;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.ipackage.Package.Event;

import java.util.Collection;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.springframework.core.Ordered;

public final class CachingServiceGroupFactory implements ServiceGroupFactory {
    private final ReflectiveServiceGroupFactory<? extends ScriptServiceGroup> scriptServiceGroupFactory;
    private final CacheStrategy<ScriptServiceGroup> cache;

    CachingServiceGroupFactory(final ReflectiveServiceGroupFactory<? extends ScriptServiceGroup> scriptServiceGroupFactory,
            final CacheStrategy<ScriptServiceGroup> cacheStrategy) {
        Preconditions.checkNotNull(scriptServiceGroupFactory, "Service Group factory must not be null");
        Preconditions.checkNotNull(cacheStrategy, "cacheStrategy factory must not be null");
        this.scriptServiceGroupFactory = scriptServiceGroupFactory;
        cache = cacheStrategy;
    }

    @Override
    public ServiceGroup getServiceGroup(final ESBPackage esbPackage, final String serviceGroupName) {
        // The supplier runs only when the key is absent; a cached group is returned as is.
        return cache.computeIfAbsent(getCacheKey(esbPackage, serviceGroupName),
                () -> scriptServiceGroupFactory.getServiceGroup(esbPackage, serviceGroupName));
    }

    private String getCacheKey(final ESBPackage esbPackage, final String groupName) {
        // Example: package "orders" and group "Billing" give the key "orders//Billing".
        return esbPackage.getName() + "//" + groupName;
    }

    public void clearCaches() {
        // Exact runtime classes are compared with ==, so instances of subclasses of the factory's
        // group class stay cached.
        cache.removeIf(sg -> scriptServiceGroupFactory.getServiceGroupClass() == sg.getClass());
    }

    interface CacheStrategy<T extends ServiceGroup> {
        void remove(String key);

        void removeIf(Predicate<T> condition);

        T computeIfAbsent(String key, Supplier<T> supplier);
    }

    /**
     * Placed just before the lowest precedence, so it runs after most other package listeners.
     */
    @IntegrateEventComponent(order = Ordered.LOWEST_PRECEDENCE - 1)
    static final class CacheCleanerEventListener implements PackageEventListener {
        private final Collection<CachingServiceGroupFactory> factories;

        public CacheCleanerEventListener(final Collection<CachingServiceGroupFactory> factories) {
            this.factories = factories;
        }

        @Override
        public void postHandle(final ESBPackage esbPackage, final Event packageEvent) throws ToroException {
            switch (packageEvent) {
            // Only STOPPED and COMPILED clear caches; every other event leaves them untouched.
            case STOPPED:
            case COMPILED:
                for (final CachingServiceGroupFactory factory : factories) {
                    factory.clearCaches();
                }
                break;
            default:
                break;
            }
        }
    }
}
