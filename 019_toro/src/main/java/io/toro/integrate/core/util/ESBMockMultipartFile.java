/*
 * Adapts a name and an input stream to Spring's MultipartFile. Every content method goes through
 * content(), which drains the stream into a cached byte array on first use.
 */
package io.toro.integrate.core.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * A file read from a stream, offered to services as a {@link MultipartFile}. The stream is read
 * at most once, when the content is first asked for.
 */
public class ESBMockMultipartFile implements MultipartFile {

    private final String name;
    private final InputStream in;
    private byte[] content;

    public ESBMockMultipartFile(String name, InputStream in) {
        this.name = name;
        this.in = in;
    }

    /**
     * Synchronized so that two first callers do not both read the stream; after the first read the
     * stream is not touched again.
     */
    private synchronized byte[] content() throws IOException {
        if (content == null) {
            content = IOUtils.toByteArray(in);
        }
        return content;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getOriginalFilename() {
        return name;
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public boolean isEmpty() {
        // Even this check reads the whole stream.
        return getSize() == 0;
    }

    @Override
    public long getSize() {
        try {
            return content().length;
        } catch (IOException e) {
            // getSize cannot throw IOException by its signature, so a read failure is rethrown
            // unchecked.
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Override
    public byte[] getBytes() throws IOException {
        // The array is cloned, so a caller who changes it cannot alter the cached content.
        return content().clone();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return new java.io.ByteArrayInputStream(content());
    }

    @Override
    public void transferTo(File dest) throws IOException {
        org.apache.commons.io.FileUtils.writeByteArrayToFile(dest, content());
    }
}
