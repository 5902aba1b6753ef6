/*
 * Records tracker documents and their states for services and scripts. Every write, synchronous or
 * async, goes through one shared single-thread executor. Async callers return at once and a failed
 * write is only logged. Other callers block until their write is done and get its exception.
 */
package io.toro.integrate;

import io.toro.integrate.context.BeanSupplier;
import io.toro.integrate.tracker.model.Document;
import io.toro.integrate.tracker.model.DocumentStateContent;
import io.toro.integrate.tracker.model.DocumentType;
import io.toro.integrate.tracker.service.TrackerService;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tracker helpers offered to services and scripts: record a document and the states it goes
 * through. With {@code async} the record is written on a background thread.
 */
public final class TrackerMethods {

    private static final Logger logger = LoggerFactory.getLogger(TrackerMethods.class);
    /**
     * A daemon thread, so it does not keep the JVM alive. One thread means writes run one at a
     * time in submission order.
     */
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(r -> {
        final Thread thread = new Thread(r, "tracker-writer");
        thread.setDaemon(true);
        return thread;
    });

    private TrackerMethods() {
    }

    /**
     * The bean is looked up when each write runs, on the writer thread, not when the call is made.
     */
    private static TrackerService service() {
        return BeanSupplier.of(TrackerService.class).get();
    }

    public static void addDocument(final String internalId, final String externalId, final String documentType,
                                   final String senderId, final String receiverId, final String stateName,
                                   final byte[] content, final String filename, final boolean async) {
        // The type's two fields both get the given string. The date is taken when the lambda runs,
        // so an async document is stamped with its write time. A null content stores no state
        // content.
        final Runnable write = () -> service().addDocument(
                new Document(internalId, externalId, new DocumentType(documentType, documentType), senderId,
                        receiverId, null, new Date(), null),
                stateName, content == null ? null : new DocumentStateContent(filename, content));
        run(write, async, internalId);
    }

    public static void addDocumentState(final String internalId, final String stateName) {
        // Always synchronous and without content.
        run(() -> service().addDocumentState(internalId, stateName, null), false, internalId);
    }

    public static void addDocumentState(final String internalId, final String stateName, final String filename,
                                        final byte[] content, final boolean async) {
        // Unlike the other overloads, this one wraps the content even when it is null.
        run(() -> service().addDocumentState(internalId, stateName, new DocumentStateContent(filename, content)),
                async, internalId);
    }

    public static void addDocumentState(final String internalId, final String stateName, final String filename,
                                        final String content) {
        // Text content is stored as its UTF-8 bytes; null text gives a content object with null
        // bytes.
        run(() -> service().addDocumentState(internalId, stateName, new DocumentStateContent(filename,
                content == null ? null : content.getBytes(StandardCharsets.UTF_8))), false, internalId);
    }

    /**
     * All writes go through one thread, so a document's states are stored in the order they were
     * recorded; a call that is not async waits for its write and gets its failure.
     */
    private static void run(final Runnable write, final boolean async, final String internalId) {
        // The exception is logged with the internal id, and the caller never sees it.
        if (async) {
            WRITER.execute(() -> {
                try {
                    write.run();
                } catch (final RuntimeException e) {
                    logger.warn("Unable to track document {}", internalId, e);
                }
            });
            return;
        }
        // Blocks until done. It is queued behind every earlier async write, so it sees them stored
        // first.
        try {
            WRITER.submit(write).get();
        } catch (final InterruptedException e) {
            // Restores the interrupt flag before giving up. The write may still run later on the
            // writer thread.
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Interrupted while tracking document " + internalId, e);
        } catch (final ExecutionException e) {
            // A Runnable cannot throw checked exceptions, so a cause that is not a
            // RuntimeException is an Error, which is wrapped here.
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new IllegalStateException(e.getCause());
        }
    }
}
