// Stand-in for io.toro.gloop.object.cursor.GloopCursor of the maker's gloop library (not served):
// reads records one at a time: hasNext, nextRecord, and the current record as getValue.
package io.toro.gloop.object.cursor;

import java.io.Closeable;

public interface GloopCursor<T> extends Closeable {

    boolean hasNext();

    /** Moves to the next record. */
    void nextRecord();

    /** The current record. */
    T getValue();
}
