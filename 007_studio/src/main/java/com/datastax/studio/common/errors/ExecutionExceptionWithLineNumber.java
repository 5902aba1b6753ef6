package com.datastax.studio.common.errors;

/**
 * The failure of a statement of a cell, with the line the statement starts at.
 */
public class ExecutionExceptionWithLineNumber extends RuntimeException {
    public final int lineNumber;

    public ExecutionExceptionWithLineNumber(Throwable cause, int lineNumber) {
        super(String.format("Line %d => %s", lineNumber, rootMessage(cause)), cause);
        this.lineNumber = lineNumber;
    }

    private static String rootMessage(Throwable cause) {
        // an ExecutionException only wraps the driver's error
        Throwable error = cause instanceof java.util.concurrent.ExecutionException && cause.getCause() != null
                ? cause.getCause() : cause;
        return error.getMessage();
    }
}
