/*
 * Runs one daemon thread that takes keys from a JDK WatchService and sends each create, delete or
 * modify event to every named watch that holds the key and wants that action. addWatch registers
 * directories and stores the watch under its name; removeWatch and a failed addWatch cancel keys.
 * A key is cancelled only when no remaining watch holds it, because registering the same directory
 * again with one service returns the same key. The maps are concurrent because the watcher thread
 * reads `watches` while callers change it.
 */
package io.toro.integrate.core.poll;

import io.toro.integrate.core.event.FileEvent;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.util.ESBLogger;

import java.io.File;
import java.io.IOException;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Watches directories (with the JDK watch service) under a name each, and tells the watch's
 * {@link FileWatcher} of the changes it asked for.
 */
public class DirectoryWatcher implements AutoCloseable {

    private static final ESBLogger logger = new ESBLogger(DirectoryWatcher.class);

    /**
     * One named watch: the callback, the actions it wants and every key registered for it.
     */
    private static final class Watch {
        private final FileWatcher watcher;
        private final Set<FileEvent.Action> actions;
        private final Set<WatchKey> keys = ConcurrentHashMap.newKeySet();

        private Watch(FileWatcher watcher, Set<FileEvent.Action> actions) {
            this.watcher = watcher;
            this.actions = actions;
        }
    }

    private final Map<String, Watch> watches = new ConcurrentHashMap<>();
    /**
     * Maps each key to its most recently registered watch; a key shared by two watches keeps only
     * the later one here.
     */
    private final Map<WatchKey, Watch> watchesByKey = new ConcurrentHashMap<>();
    private final WatchService watchService;
    private final Thread thread;

    /**
     * The thread starts at once and is a daemon, so it does not keep the JVM alive; close stops
     * it.
     */
    public DirectoryWatcher() throws IOException {
        watchService = FileSystems.getDefault().newWatchService();
        thread = new Thread(this::run, "directory-watcher");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Watches the directory (and its sub-directories when recursive) under the name, replacing a
     * watch of the same name.
     */
    public void addWatch(String name, String directory, boolean recursive, FileWatcher watcher, FileEvent.Action... actions) throws ToroException {
        // Drops any previous watch of this name first, so its keys are cancelled unless another
        // watch still holds them.
        removeWatch(name);
        // An empty varargs array means every action. EnumSet.copyOf on an empty list would throw,
        // hence the separate branch.
        Set<FileEvent.Action> wanted = actions.length == 0 ? EnumSet.allOf(FileEvent.Action.class) : EnumSet.copyOf(Arrays.asList(actions));
        Watch watch = new Watch(watcher, wanted);
        Path root = Paths.get(directory);
        try {
            if (recursive) {
                // Registers every directory that exists during the walk; the shown code registers
                // no directory created later.
                Files.walkFileTree(root, new SimpleFileVisitor<Path>() {
                    @Override
                    public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
                        register(watch, dir);
                        return FileVisitResult.CONTINUE;
                    }
                });
            } else {
                register(watch, root);
            }
        } catch (IOException e) {
            // Undoes the registrations made before the failure. The watch is not yet in `watches`,
            // so only keys that other watches share survive.
            watch.keys.forEach(this::cancel);
            throw new ToroException("Unable to watch " + directory, e);
        }
        // Published only after every directory is registered, so run never sees a half-registered
        // watch.
        watches.put(name, watch);
    }

    private void register(Watch watch, Path dir) throws IOException {
        WatchKey key = dir.register(watchService, StandardWatchEventKinds.ENTRY_CREATE,
                StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_MODIFY);
        watch.keys.add(key);
        watchesByKey.put(key, watch);
    }

    /**
     * Keeps the key while any watch in `watches` still contains it, so shared directories stay
     * watched.
     */
    private void cancel(WatchKey key) {
        if (watches.values().stream().noneMatch(w -> w.keys.contains(key))) {
            watchesByKey.remove(key);
            key.cancel();
        }
    }

    public void removeWatch(String name) throws ToroException {
        Watch watch = watches.remove(name);
        if (watch != null) {
            watch.keys.forEach(this::cancel);
        }
    }

    private void run() {
        while (true) {
            WatchKey key;
            try {
                // Blocks until a key is signalled; an interrupt or a closed service ends the
                // thread.
                key = watchService.take();
            } catch (InterruptedException | ClosedWatchServiceException e) {
                return;
            }
            for (WatchEvent<?> event : key.pollEvents()) {
                // OVERFLOW has no file context, so it is skipped and the events it stands for are
                // dropped.
                if (event.kind() == StandardWatchEventKinds.OVERFLOW) {
                    continue;
                }
                FileEvent.Action action = event.kind() == StandardWatchEventKinds.ENTRY_CREATE ? FileEvent.Action.ADDED
                        : event.kind() == StandardWatchEventKinds.ENTRY_DELETE ? FileEvent.Action.DELETED : FileEvent.Action.MODIFIED;
                // The event context is a path relative to the watched directory; for example,
                // `b.txt` under `/in` resolves to `/in/b.txt`.
                File file = ((Path) key.watchable()).resolve((Path) event.context()).toFile();
                for (Watch watch : watches.values()) {
                    if (!watch.keys.contains(key) || !watch.actions.contains(action)) {
                        continue;
                    }
                    try {
                        watch.watcher.eventReceived(file, action);
                    } catch (Exception e) {
                        logger.warn("File watcher failed on " + action + " of " + file, e);
                    }
                }
            }
            // Without a reset the key stays signalled and queues no further events.
            key.reset();
        }
    }

    @Override
    public void close() throws IOException {
        // Closing the service makes a blocked take throw ClosedWatchServiceException, which ends
        // run; the interrupt also stops it.
        watchService.close();
        thread.interrupt();
    }
}
