// Stand-in for io.toro.search.core.index.exception.IndexUnitException of the maker's search
// library (not served): an index unit could not be made.
package io.toro.search.core.index.exception;

public class IndexUnitException extends RuntimeException {
    public IndexUnitException(String message, Throwable cause) {
        super(message, cause);
    }
}
