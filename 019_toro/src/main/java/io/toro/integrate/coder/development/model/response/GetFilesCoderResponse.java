/*
 * A directory node in a tree of file API responses, holding child directories and CoderFile
 * entries in insertion order. getChild descends by name and creates any missing nodes on the way.
 * A caller can therefore place a file at any depth by passing the split path and calling addFile
 * on the result. Each node getChild creates gets its parent's path plus "/" and its own name.
 */
package io.toro.integrate.coder.development.model.response;

import java.util.ArrayList;
import java.util.List;

/**
 * A directory of the web IDE's file tree: its files and subdirectories.
 */
public class GetFilesCoderResponse extends AbstractCoderResponse {

    private String path;
    /**
     * Defaults to "directory"; only the constructor taking a type string replaces it.
     */
    private String type = "directory";
    private long lastModified;
    /**
     * Both lists are created here and never null. The getters return the live lists, so adding
     * through them changes this node.
     */
    private final List<GetFilesCoderResponse> directories = new ArrayList<>();
    private final List<CoderFile> files = new ArrayList<>();

    public GetFilesCoderResponse(final String name) {
        super(name);
    }

    public GetFilesCoderResponse(final String name, final String path) {
        super(name);
        this.path = path;
    }

    public GetFilesCoderResponse(final String name, final String path, final long lastModified) {
        this(name, path);
        this.lastModified = lastModified;
    }

    public GetFilesCoderResponse(final String name, final String path, final String type) {
        this(name, path);
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(final long lastModified) {
        this.lastModified = lastModified;
    }

    public List<GetFilesCoderResponse> getDirectories() {
        return directories;
    }

    public List<CoderFile> getFiles() {
        return files;
    }

    public void addDirectory(final GetFilesCoderResponse directory) {
        directories.add(directory);
    }

    public void addFile(final CoderFile file) {
        files.add(file);
    }

    /**
     * The subdirectory reached by the names from {@code index} on, made where missing; for
     * example {@code getChild(["a","b"], 0)} gives directory {@code a/b}.
     */
    public GetFilesCoderResponse getChild(final String[] names, final int index) {
        // Null names, or an index at or past the end, stops the descent at this node; for example
        // getChild(names, names.length) returns this.
        if (names == null || index >= names.length) {
            return this;
        }
        GetFilesCoderResponse child = null;
        // Linear scan by name where the first match wins, so a later directory with the same name,
        // added through addDirectory, is never reached here.
        for (final GetFilesCoderResponse directory : directories) {
            if (names[index].equals(directory.getName())) {
                child = directory;
                break;
            }
        }
        if (child == null) {
            // A child of a node without a path also has no path; for example, parent path "root"
            // and name "a" give "root/a".
            child = new GetFilesCoderResponse(names[index], path == null ? null : path + "/" + names[index]);
            directories.add(child);
        }
        // Recurses once per remaining name, so the returned node lies names.length - index levels
        // below this one.
        return child.getChild(names, index + 1);
    }
}
