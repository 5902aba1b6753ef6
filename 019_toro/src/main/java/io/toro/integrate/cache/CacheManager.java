package io.toro.integrate.cache;

import com.google.common.cache.Cache;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;

/**
 * The named caches of a package.
 */
public interface CacheManager extends AutoCloseable {

    /** The cache of that name, if configured. */
    Optional<Cache<Object, Object>> getCache(String name);

    Collection<String> getCacheNames();

    @Override
    void close();

    /** A package without a cache configuration: no caches. */
    enum None implements CacheManager {
        INSTANCE;

        @Override
        public Optional<Cache<Object, Object>> getCache(String name) {
            return Optional.empty();
        }

        @Override
        public Collection<String> getCacheNames() {
            return Collections.emptyList();
        }

        @Override
        public void close() {
        }
    }
}
