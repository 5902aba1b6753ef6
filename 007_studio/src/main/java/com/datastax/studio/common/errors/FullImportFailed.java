/*
 * An import failure with a fixed message pointing to the logs: HTTP 400, code ImportFailed.
 */
package com.datastax.studio.common.errors;

public class FullImportFailed extends StudioError {
    public FullImportFailed() {
        super(400, ErrorCodes.ImportFailed(), "Error importing notebook from notebook.bin, please see the logs");
    }
}
