/*
 * A cancelled execution with the caller's message: HTTP 400, code ExecutionCanceled.
 */
package com.datastax.studio.common.errors;

public class ExecutionExplicitlyCanceled extends StudioError {
    public ExecutionExplicitlyCanceled(String message) {
        super(400, ErrorCodes.ExecutionCanceled(), message);
    }
}
