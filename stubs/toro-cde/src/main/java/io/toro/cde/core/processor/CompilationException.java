// Stand-in for io.toro.cde.core.processor.CompilationException of the maker's cde console library
// (not served): a console compiler could not compile or run what it was given.
package io.toro.cde.core.processor;

public class CompilationException extends Exception {
    public CompilationException(String message) {
        super(message);
    }

    public CompilationException(String message, Throwable cause) {
        super(message, cause);
    }
}
