/*
 * Caches script service groups and evicts each one when its source file is modified or deleted.
 * One directory watch per parent directory is shared by all cached groups in that directory. The
 * outer class only delegates to an inner map holding the cache, a reverse index from source path
 * to key, and the lock guarding both. A watch is added when the first group from a directory is
 * cached and removed when the last one leaves, whether by key, by predicate or by a file event.
 */
package io.toro.integrate.core.service;

import io.toro.integrate.core.event.FileEvent;
import io.toro.integrate.core.event.FileEvent.Action;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.exception.ToroRuntimeException;
import io.toro.integrate.core.poll.DirectoryWatcher;
import io.toro.integrate.core.poll.FileWatcher;
import io.toro.integrate.core.service.CachingServiceGroupFactory.CacheStrategy;
import io.toro.integrate.core.util.ESBLogger;

import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

final class DirectoryWatcherCacheStrategy implements CacheStrategy<ScriptServiceGroup> {
    /**
     * It implements both the watcher callback and the cache contract, so it can register itself as
     * the listener for its own directory watches.
     */
    private class InternalCachingMap implements FileWatcher, CacheStrategy<ScriptServiceGroup> {
        private final Map<String, ScriptServiceGroup> cache = new HashMap<>();
        /**
         * Inverse of cache, by source path; every change to one map is mirrored in the other under
         * the lock.
         */
        private final Map<Path, String> mappings = new HashMap<>();
        private final Object lock = new Object();

        @Override
        public void remove(final String key) {
            synchronized (lock) {
                // Removing an absent key does nothing, so repeated events for one file are
                // harmless.
                final ScriptServiceGroup serviceGroup = cache.remove(key);
                if (serviceGroup != null) {
                    // The path is dropped first so that containsPathWithParent no longer counts
                    // the group being removed.
                    mappings.remove(serviceGroup.getSourcePath());
                    // special case, we are using the dir as the watcher, and avoid inserting file or
                    // other copy.
                    final Path parentPath = serviceGroup.getSourcePath().getParent();
                    // The directory watch is dropped only once no remaining mapped path lies directly
                    // in that directory.
                    if (!containsPathWithParent(parentPath)) {
                        try {
                            watchService.removeWatch(DIR_WATCHER_NAME_FUNCTION.apply(parentPath));
                        } catch (final ToroException e) {
                            // This is thrown after both maps were updated, so the entry is gone
                            // even if the watch remains.
                            throw new ToroRuntimeException("Unable to remove watcher service. Unncessary resource usage might occur", e);
                        }
                    }
                }
            }
        }

        private boolean containsPathWithParent(final Path parentPath) {
            for (final Path path : mappings.keySet()) {
                if (parentPath.equals(path.getParent())) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public ScriptServiceGroup computeIfAbsent(final String key, final Supplier<ScriptServiceGroup> supplier) {
            synchronized (lock) {
                ScriptServiceGroup serviceGroup = cache.get(key);
                if (serviceGroup != null) {
                    return serviceGroup;
                }
                // The supplier runs while the lock is held, so building a group blocks all other
                // cache calls.
                serviceGroup = supplier.get();
                final Path parentPath = serviceGroup.getSourcePath().getParent();
                try {
                    // This is checked before the new path enters mappings, so a watch is
                    // registered only for the first group cached from a directory.
                    if (!containsPathWithParent(parentPath)) {
                        watchService.addWatch(DIR_WATCHER_NAME_FUNCTION.apply(parentPath), parentPath.toString(), false, this,
                                FileEvent.Action.DELETED, FileEvent.Action.MODIFIED);
                    }
                } catch (final ToroException e) {
                    logger.error("Fail to register file watcher. Unable to cache ServiceGroup ["
                            + serviceGroup.getServiceGroupMeta().toString() + "]", e);
                    // On failure the group is returned uncached, so each later call rebuilds it
                    // until a watch can be registered.
                    return serviceGroup;
                }
                synchronized (lock) {
                    cache.put(key, serviceGroup);
                    mappings.put(serviceGroup.getSourcePath(), key);
                    return serviceGroup;
                }
            }
        }

        @Override
        public Object eventReceived(final File file, final Action fileAction) throws ToroException {
            switch (fileAction) {
            case MODIFIED:
            case DELETED:
                final Path path = file.toPath();
                final String key;
                synchronized (lock) {
                    key = mappings.get(path);
                }
                // Files in a watched directory that are not cached sources are ignored.
                if (key == null) {
                    return null;
                }
                // Between the lookup and this call the key may already have been removed, which
                // remove tolerates.
                remove(key);
                return null;
            default:
                // The watch was registered for DELETED and MODIFIED only.
                throw new AssertionError("Should never reached here. Only allow delete or modified");
            }
        }

        @Override
        public void removeIf(final Predicate<ScriptServiceGroup> condition) {
            synchronized (lock) {
                final Iterator<Entry<String, ScriptServiceGroup>> entryIt = cache.entrySet().iterator();
                while (entryIt.hasNext()) {
                    final Entry<String, ScriptServiceGroup> entry = entryIt.next();
                    final ScriptServiceGroup group = entry.getValue();
                    if (condition.test(group)) {
                        // Removing through the iterator avoids ConcurrentModificationException,
                        // and mappings is updated alongside so the directory check below sees the
                        // current state.
                        entryIt.remove();
                        mappings.remove(group.getSourcePath());
                        final Path parentPath = group.getSourcePath().getParent();
                        if (!containsPathWithParent(parentPath)) {
                            try {
                                watchService.removeWatch(DIR_WATCHER_NAME_FUNCTION.apply(parentPath));
                            } catch (final ToroException e) {
                                throw new ToroRuntimeException("Unable to remove watcher service. Unncessary resource usage might occur", e);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: directory /pkg/code gives the watch name "serviceGroupCaching_/pkg/code"; adding
     * and removing a watch both build the name here, so they match.
     */
    private static final Function<Path, String> DIR_WATCHER_NAME_FUNCTION = path -> "serviceGroupCaching_" + path.toString();
    private final ESBLogger logger = new ESBLogger(this.getClass());
    private final DirectoryWatcher watchService;
    private final InternalCachingMap map;

    public DirectoryWatcherCacheStrategy(final DirectoryWatcher watchService) {
        this.watchService = watchService;
        map = new InternalCachingMap();
    }

    @Override
    public void remove(final String key) {
        map.remove(key);
    }

    @Override
    public ScriptServiceGroup computeIfAbsent(final String key, final Supplier<ScriptServiceGroup> supplier) {
        return map.computeIfAbsent(key, supplier);
    }

    @Override
    public void removeIf(final Predicate<ScriptServiceGroup> condition) {
        map.removeIf(condition);
    }
}
