/*
 * Builds one Guava cache per name found in the configuration file at construction, kept in a map
 * sorted by name, and hands them out until close. After close, getCache finds nothing and every
 * cache is emptied, while the names stay listed.
 */
package io.toro.integrate.cache;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import io.toro.integrate.core.exception.ToroRuntimeException;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * Caches configured by a package's {@code conf/caches.conf}, a properties file that names each
 * cache and its limits:
 * <pre>
 * orders.maxEntries=1000
 * orders.expireAfterWriteSeconds=600
 * orders.expireAfterAccessSeconds=60
 * </pre>
 * A cache name with none of these keys set ({@code orders=}) is unbounded.
 */
public class DefaultCacheManager implements CacheManager {

    private final Map<String, Cache<Object, Object>> caches = new TreeMap<>();

    private final ClassLoader classLoader;

    /**
     * Volatile, so a close on one thread is seen by getCache on other threads.
     */
    private volatile boolean closed;

    public DefaultCacheManager(File conf, ClassLoader classLoader) {
        this.classLoader = classLoader;
        Properties properties = new Properties();
        // Read as UTF-8; a read failure becomes a ToroRuntimeException, so no manager exists
        // without its configuration.
        try (Reader reader = Files.newBufferedReader(conf.toPath(), StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException e) {
            throw new ToroRuntimeException("Unable to read cache configuration " + conf, e);
        }
        for (String key : properties.stringPropertyNames()) {
            // The cache name is the text before the first dot: "orders.maxEntries" gives "orders",
            // "a.b.c" gives "a", and a key without a dot is itself the name. computeIfAbsent
            // builds each name once, even when it appears under several keys.
            String name = key.contains(".") ? key.substring(0, key.indexOf('.')) : key;
            caches.computeIfAbsent(name, n -> build(n, properties));
        }
    }

    /**
     * Each limit is applied only when its key is present; a value that is not a long makes
     * parseLong throw NumberFormatException out of the constructor. For example, maxEntries=1000
     * with expireAfterWriteSeconds=600 gives a cache of at most 1000 entries, each dropped 600
     * seconds after it was written.
     */
    private static Cache<Object, Object> build(String name, Properties properties) {
        CacheBuilder<Object, Object> builder = CacheBuilder.newBuilder();
        String maxEntries = properties.getProperty(name + ".maxEntries");
        if (maxEntries != null) {
            builder.maximumSize(Long.parseLong(maxEntries.trim()));
        }
        String afterWrite = properties.getProperty(name + ".expireAfterWriteSeconds");
        if (afterWrite != null) {
            builder.expireAfterWrite(Long.parseLong(afterWrite.trim()), TimeUnit.SECONDS);
        }
        String afterAccess = properties.getProperty(name + ".expireAfterAccessSeconds");
        if (afterAccess != null) {
            builder.expireAfterAccess(Long.parseLong(afterAccess.trim()), TimeUnit.SECONDS);
        }
        return builder.build();
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    @Override
    public Optional<Cache<Object, Object>> getCache(String name) {
        return closed ? Optional.empty() : Optional.ofNullable(caches.get(name));
    }

    @Override
    public Collection<String> getCacheNames() {
        // Read-only view of the live key set, which close leaves unchanged.
        return Collections.unmodifiableCollection(caches.keySet());
    }

    @Override
    public void close() {
        closed = true;
        // Entries are discarded, but the caches stay in the map.
        caches.values().forEach(Cache::invalidateAll);
    }

    @Override
    public String toString() {
        return "DefaultCacheManager" + caches.keySet();
    }
}
