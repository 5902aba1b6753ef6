/*
 * Describes one file in the web IDE's file tree and is serialised by Jackson with null fields left
 * out. The five-argument constructor sets the kind, name, namespace, location and content. The
 * eight-argument constructor adds the last-modified time, read-only flag and size, which otherwise
 * stay 0, false and 0. Only readOnly can be changed after construction.
 */
package io.toro.integrate.coder.development.model.response;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A file as the web IDE lists it: its kind, name, namespace and location, optionally its parsed
 * content, and its time, size and whether it may be changed.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CoderFile {

    private final String type;
    private final String name;
    private final String namespace;
    private final String location;
    /**
     * Content is typed Object so any parsed form can be carried; when it is null, NON_NULL drops
     * it from the JSON.
     */
    private final Object content;
    /**
     * Primitive fields are never null, so NON_NULL always writes them out, even as 0 or false
     * after the short constructor.
     */
    private long lastModified;
    private boolean readOnly;
    private long size;

    public CoderFile(final String type, final String name, final String namespace, final String location,
                     final Object content) {
        this.type = type;
        this.name = name;
        this.namespace = namespace;
        this.location = location;
        this.content = content;
    }

    public CoderFile(final String type, final String name, final String namespace, final String location,
                     final Object content, final long lastModified, final boolean readOnly, final long size) {
        // Delegating sets the five shared fields in one place before the extra three are filled
        // in.
        this(type, name, namespace, location, content);
        this.lastModified = lastModified;
        this.readOnly = readOnly;
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getLocation() {
        return location;
    }

    public Object getContent() {
        return content;
    }

    public long getLastModified() {
        return lastModified;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(final boolean readOnly) {
        this.readOnly = readOnly;
    }

    public long getSize() {
        return size;
    }
}
