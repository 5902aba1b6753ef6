/*
 * Holds service groups by key in a concurrent map and drops them when a file event that is not an
 * addition names their source file or a directory above it. The constructor registers the instance
 * with the event registry, and handle() casts without checking, so it relies on running only for
 * events that supports() accepted.
 */
package io.toro.integrate.core.service;

import io.toro.integrate.core.event.FileEvent;
import io.toro.integrate.core.event.IntegrateEvent;
import io.toro.integrate.core.event.IntegrateEventListener;
import io.toro.integrate.core.event.IntegrateEventListenerRegistry;
import io.toro.integrate.core.fs.FileInfo;

import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Caches service groups until a file event (modified or deleted) names their source file.
 */
final class FileEventListenerCacheStrategy implements CachingServiceGroupFactory.CacheStrategy<ScriptServiceGroup>, IntegrateEventListener {

    private final Map<String, ScriptServiceGroup> cache = new ConcurrentHashMap<>();

    FileEventListenerCacheStrategy(IntegrateEventListenerRegistry registry) {
        registry.register(this);
    }

    @Override
    public void remove(String key) {
        cache.remove(key);
    }

    @Override
    public void removeIf(Predicate<ScriptServiceGroup> condition) {
        cache.values().removeIf(condition);
    }

    @Override
    public ScriptServiceGroup computeIfAbsent(String key, Supplier<ScriptServiceGroup> supplier) {
        return cache.computeIfAbsent(key, k -> supplier.get());
    }

    @Override
    public boolean supports(IntegrateEvent integrateEvent) {
        return integrateEvent instanceof FileEvent && ((FileEvent) integrateEvent).action() != FileEvent.Action.ADDED;
    }

    @Override
    public void handle(IntegrateEvent integrateEvent) {
        for (FileInfo file : ((FileEvent) integrateEvent).files()) {
            Path changed = file.path().toAbsolutePath().normalize();
            // Both sides are made absolute and normalized so relative or dotted paths still match;
            // Path.startsWith compares whole name elements, so a change to code/a removes groups
            // under code/a/b but not code/ab.
            cache.values().removeIf(group -> group.getSourcePath().toAbsolutePath().normalize().startsWith(changed));
        }
    }
}
