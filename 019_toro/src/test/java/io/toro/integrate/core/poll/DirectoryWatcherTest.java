/*
 * Registers two watches on one temporary directory, each counting down its own latch on every
 * ADDED event, then creates files and waits on the latches. Try-with-resources closes the watcher,
 * so every callback has to fire within the ten-second waits while the watcher is still open.
 */
package io.toro.integrate.core.poll;

import static org.junit.Assert.assertTrue;

import io.toro.integrate.core.event.FileEvent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DirectoryWatcherTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void twoWatchesOfOneDirectoryBothHearOfItsFiles() throws Exception {
        // Two counts, one per created file: this latch reaches zero only if this watch also hears
        // of Billing.groovy, which is created after the other watch is gone.
        CountDownLatch compiler = new CountDownLatch(2);
        CountDownLatch cache = new CountDownLatch(1);
        String directory = folder.getRoot().getPath();
        try (DirectoryWatcher watcher = new DirectoryWatcher()) {
            watcher.addWatch("compiler", directory, false, (file, action) -> { compiler.countDown(); return null; }, FileEvent.Action.ADDED);
            watcher.addWatch("cache", directory, false, (file, action) -> { cache.countDown(); return null; }, FileEvent.Action.ADDED);
            folder.newFile("Orders.groovy");
            assertTrue("the later watch missed the file", cache.await(10, TimeUnit.SECONDS));
            // removing one watch leaves the other watching
            watcher.removeWatch("cache");
            folder.newFile("Billing.groovy");
            assertTrue("the earlier watch missed a file", compiler.await(10, TimeUnit.SECONDS));
        }
    }
}
