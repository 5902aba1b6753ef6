package io.toro.integrate.common;

import java.util.Collection;
import java.util.Iterator;

/**
 * Items processed in chunks: a name, the number of items, and the chunks.
 */
public interface Batch<T> {

    String name();

    long totalItems();

    Iterator<Collection<T>> iterator();

    /** Progress of a batch. */
    interface Processing {

        long getTotalItems();

        long getProcessedItems();

        boolean isDone();

        /** The status of a batch that is not running. */
        static Processing completed() {
            return new Processing() {
                @Override
                public long getTotalItems() {
                    return 0;
                }

                @Override
                public long getProcessedItems() {
                    return 0;
                }

                @Override
                public boolean isDone() {
                    return true;
                }
            };
        }
    }
}
