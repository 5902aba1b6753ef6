// Stand-in for io.toro.search.core.searchengine.ide.index.unit.PathIndexUnit of the maker's search
// library (not served): a source file as an index unit. Its id is the file's path; its content
// type is the file's extension; inside a package ("<package>/code/<rest>") it claims the namespace
// "<rest>" and lies at "<package>/code/<rest>".
package io.toro.search.core.searchengine.ide.index.unit;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class PathIndexUnit extends SourceIndexUnit {
    private final Path path;

    public PathIndexUnit(Path path) {
        super(path.toString(), path.getFileName() == null ? path.toString() : path.getFileName().toString(),
                extension(path), null, namespaceOf(path), null);
        this.path = path;
    }

    public Path getPath() {
        return path;
    }

    @Override
    public String getContent() {
        if (!Files.isRegularFile(path)) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String getLocation() {
        int code = codeIndex(path);
        return code < 1 ? null : join(path.subpath(code - 1, path.getNameCount()));
    }

    private static String extension(Path path) {
        String name = path.getFileName() == null ? "" : path.getFileName().toString();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    private static String namespaceOf(Path path) {
        int code = codeIndex(path);
        return code < 0 || code + 1 >= path.getNameCount() ? null : join(path.subpath(code + 1, path.getNameCount()));
    }

    private static int codeIndex(Path path) {
        for (int i = path.getNameCount() - 2; i >= 0; i--) {
            if ("code".equals(path.getName(i).toString())) {
                return i;
            }
        }
        return -1;
    }

    private static String join(Path relative) {
        StringBuilder text = new StringBuilder();
        for (Path name : relative) {
            if (text.length() > 0) {
                text.append('/');
            }
            text.append(name);
        }
        return text.toString();
    }
}
