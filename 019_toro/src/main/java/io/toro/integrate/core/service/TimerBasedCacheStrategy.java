/*
 * Caches script service groups by key and drops an entry once its source file's modification time
 * differs from the one recorded when the entry was created. Staleness is checked in two places. A
 * daemon timer sweeps the whole map at a fixed rate, and computeIfAbsent rechecks the requested
 * entry before returning it, so a change made between sweeps is still caught on the next lookup.
 */
package io.toro.integrate.core.service;

import com.google.common.base.Preconditions;

import java.io.File;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.function.Supplier;

final class TimerBasedCacheStrategy implements CachingServiceGroupFactory.CacheStrategy<ScriptServiceGroup> {
    private final Map<String, CacheEntry> cacheMap = new ConcurrentHashMap<>();

    public TimerBasedCacheStrategy(long intervalInMillis) {
        // A daemon timer thread does not keep the JVM alive. The first sweep runs immediately and
        // later ones run every intervalInMillis.
        Timer timer = new Timer(true);
        timer.scheduleAtFixedRate(new CacheCleaner(), 0, intervalInMillis);
    }

    private class CacheCleaner extends TimerTask {
        @Override
        public void run() {
            cacheMap.entrySet().removeIf(entry -> entry.getValue().isChanged());
        }
    }

    @Override
    public void removeIf(Predicate<ScriptServiceGroup> condition) {
        cacheMap.values().removeIf((entry) -> condition.test(entry.serviceGroup));
    }

    @Override
    public void remove(String key) {
        cacheMap.remove(key);
    }

    @Override
    public ScriptServiceGroup computeIfAbsent(String key, Supplier<ScriptServiceGroup> supplier) {
        CacheEntry cache = cacheMap.get(key);
        // A stale entry is discarded and rebuilt from the supplier in the same call.
        if (cache != null && cache.isChanged()) {
            cacheMap.remove(key);
            cache = null;
        }
        if (cache == null) {
            ScriptServiceGroup scriptServiceGroup = supplier.get();
            cache = new CacheEntry(scriptServiceGroup);
            cacheMap.put(key, cache);
        }
        return cache.serviceGroup;
    }

    private static class CacheEntry {
        private final ScriptServiceGroup serviceGroup;
        private final File sourceFile;
        private long lastCompiledTime;

        public CacheEntry(ScriptServiceGroup serviceGroup) {
            Preconditions.checkNotNull(serviceGroup, "Cache entry service group must not be null");
            this.serviceGroup = serviceGroup;
            this.sourceFile = serviceGroup.getSourcePath().toFile();
            // The timestamp is taken when the entry is built, which is after the supplier has
            // produced the group.
            lastCompiledTime = sourceFile.lastModified();
        }

        public boolean isChanged() {
            long currentModified = sourceFile.lastModified();
            // File.lastModified returns 0 when the file is missing or cannot be read, so a deleted
            // source counts as changed.
            if (currentModified == 0) {
                return true;
            }
            // Any difference counts, not only a newer time. With 2000 recorded and 1500 current,
            // as after restoring an older copy, the entry is still evicted.
            if (lastCompiledTime != currentModified) {
                return true;
            }
            return false;
        }
    }
}
