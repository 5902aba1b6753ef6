// Stand-in for io.toro.cde.core.CdeModel of the maker's cde console library (not served): the
// base of the console's stored items (scripts, widgets): an id, a name, a type, meta data and the
// files, keyed by name.
package io.toro.cde.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds an item's id, name, type, meta data and files as plain mutable fields. setMeta(null) puts
 * in an empty Meta, so getVersion never meets a null meta. setFiles copies the map into a new
 * LinkedHashMap, or an empty one on null, yet getFiles hands out that live map. Each builder fills
 * one instance and build returns that same object, so later builder calls still change it.
 */
public abstract class CdeModel {
    private String id;
    private String name;
    private String type;
    private Meta meta = new Meta();
    private Map<String, File> files = new LinkedHashMap<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta == null ? new Meta() : meta;
    }

    /** The version the meta data names. */
    public String getVersion() {
        return meta.getVersion();
    }

    public Map<String, File> getFiles() {
        return files;
    }

    public void setFiles(Map<String, File> files) {
        this.files = files == null ? new LinkedHashMap<String, File>() : new LinkedHashMap<>(files);
    }

    /** Meta data of an item. */
    public static class Meta {
        private String version;
        private String author;
        private String description;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            private final Meta meta = new Meta();

            public Builder version(String version) {
                meta.version = version;
                return this;
            }

            public Builder author(String author) {
                meta.author = author;
                return this;
            }

            public Builder description(String description) {
                meta.description = description;
                return this;
            }

            public Meta build() {
                return meta;
            }
        }
    }

    /** One file of an item: its name, language, editor mode, extension and text. */
    public static class File {
        private String filename;
        private String language;
        private String content;
        private String ext;
        private String mode;

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            private final File file = new File();

            public Builder filename(String filename) {
                file.filename = filename;
                return this;
            }

            public Builder language(String language) {
                file.language = language;
                return this;
            }

            public Builder content(String content) {
                file.content = content;
                return this;
            }

            public Builder ext(String ext) {
                file.ext = ext;
                return this;
            }

            public Builder mode(String mode) {
                file.mode = mode;
                return this;
            }

            public File build() {
                return file;
            }
        }
    }
}
