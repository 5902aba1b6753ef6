/*
 * Snapshots a file's kind, size and modification time, either read from disk by create or set
 * through a builder. Jackson serializes these three attributes plus a path with forward slashes
 * and the bare file name, both derived from the Path rather than stored.
 */
package io.toro.integrate.core.fs;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

/**
 * A file or directory as the API and the events show it.
 */
public final class FileInfo {

    private final Path path;
    @JsonProperty
    private final boolean directory;
    @JsonProperty
    private final long size;
    @JsonProperty
    private final long lastModified;

    private FileInfo(Builder builder) {
        this.path = builder.path;
        this.directory = builder.directory;
        this.size = builder.size;
        this.lastModified = builder.lastModified;
    }

    /** The file's attributes read from disk. */
    public static FileInfo create(Path path) throws IOException {
        // Throws IOException when the file's attributes cannot be read, for example when the file
        // does not exist; the path call sets the same path that initialize already set.
        return builder().initialize(path).path(path).build();
    }

    public static Builder builder() {
        return new Builder();
    }

    public Path path() {
        return path;
    }

    @JsonProperty("path")
    String pathName() {
        // Normalizes Windows separators, e.g. pkg\code\A.gs becomes pkg/code/A.gs.
        return path == null ? null : path.toString().replace('\\', '/');
    }

    @JsonProperty("name")
    String name() {
        // A root path such as "/" has no file name, so null is reported.
        return path == null || path.getFileName() == null ? null : path.getFileName().toString();
    }

    public boolean directory() {
        return directory;
    }

    public long size() {
        return size;
    }

    public long lastModified() {
        return lastModified;
    }

    /**
     * Copies all four fields, so a changed copy can be built without reading the disk again.
     */
    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.path = path;
        builder.directory = directory;
        builder.size = size;
        builder.lastModified = lastModified;
        return builder;
    }

    public static final class Builder {
        private Path path;
        private boolean directory;
        private long size;
        private long lastModified;

        /** Takes the attributes (kind, size, modification time) of the file on disk. */
        public Builder initialize(Path file) throws IOException {
            BasicFileAttributes attributes = Files.readAttributes(file, BasicFileAttributes.class);
            this.path = file;
            this.directory = attributes.isDirectory();
            // Directories report size 0 whatever the file system says.
            this.size = attributes.isDirectory() ? 0 : attributes.size();
            // Milliseconds since the epoch.
            this.lastModified = attributes.lastModifiedTime().toMillis();
            return this;
        }

        public Builder path(Path path) {
            this.path = path;
            return this;
        }

        /**
         * Without initialize, directory is false and size and lastModified are 0.
         */
        public FileInfo build() {
            return new FileInfo(this);
        }
    }
}
