package io.toro.integrate.tracker.model;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * The content kept with a document state, and the file name it came with.
 */
public class DocumentStateContent implements Serializable {

    private static final long serialVersionUID = 1L;
    private final String filename;
    private final byte[] content;

    public DocumentStateContent(final String filename, final byte[] content) {
        this.filename = filename;
        this.content = content == null ? new byte[0] : content;
    }

    public String getFilename() {
        return filename;
    }

    public byte[] getContent() {
        return content;
    }

    /**
     * The content read as UTF-8 text.
     */
    public String getContentAsString() {
        return new String(content, StandardCharsets.UTF_8);
    }
}
