/*
 * An import failure with the caller's message: HTTP 400, code ImportFailed.
 */
package com.datastax.studio.common.errors;

public class CodeOnlyImportFailed extends StudioError {
    public CodeOnlyImportFailed(String message) {
        super(400, ErrorCodes.ImportFailed(), message);
    }
}
