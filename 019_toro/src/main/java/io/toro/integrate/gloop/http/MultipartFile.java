/*
 * Describes a file as a gloop model tagged with a fixed reference. createModel gives the empty
 * schema, and the builder gives a model filled with its values. isAssignableFrom tests only that
 * reference, so any model built here is recognised as a file whatever its name.
 */
package io.toro.integrate.gloop.http;

import io.toro.gloop.object.property.GloopBoolean;
import io.toro.gloop.object.property.GloopLong;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.object.property.GloopObjectObject;
import io.toro.gloop.object.property.GloopString;

import java.io.InputStream;

/**
 * An uploaded or downloaded file as a gloop model: {@code name}, {@code originalFileName},
 * {@code contentType}, {@code empty}, {@code size} and {@code inputStream}.
 */
public final class MultipartFile {

    public static final String REFERENCE = "io.toro.integrate.gloop.http.MultipartFile";

    private MultipartFile() {
    }

    /**
     * Whether the gloop object is a file model (made by {@link #createModel()} or the builder).
     */
    public static boolean isAssignableFrom(final GloopObject object) {
        // Matches on the reference only, not the children. A model whose reference is changed is
        // no longer a file, and a null object is not a GloopModel, so it gives false.
        return object instanceof GloopModel && REFERENCE.equals(((GloopModel) object).getReference());
    }

    public static GloopModel createModel() {
        final GloopModel model = new GloopModel("file");
        model.setReference(REFERENCE);
        model.addChild(new GloopString("name"));
        model.addChild(new GloopString("originalFileName"));
        model.addChild(new GloopString("contentType"));
        model.addChild(new GloopBoolean("empty"));
        model.addChild(new GloopLong("size"));
        model.addChild(new GloopObjectObject("inputStream"));
        return model;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String name;
        private String originalFilename;
        private String contentType;
        /**
         * Left unset, empty is false and size is 0; nothing checks that they agree with the
         * stream.
         */
        private boolean empty;
        private long size;
        private InputStream inputStream;

        public Builder name(final String name) {
            this.name = name;
            return this;
        }

        public Builder originalFilename(final String originalFilename) {
            this.originalFilename = originalFilename;
            return this;
        }

        public Builder contentType(final String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder empty(final boolean empty) {
            this.empty = empty;
            return this;
        }

        public Builder size(final long size) {
            this.size = size;
            return this;
        }

        public Builder inputStream(final InputStream inputStream) {
            this.inputStream = inputStream;
            return this;
        }

        public GloopModel buildModel() {
            final GloopModel model = createModel();
            // Without a name the model itself is called file, but its name property stays null.
            model.setName(name == null ? "file" : name);
            model.put("name", name);
            // The builder's originalFilename goes into the originalFileName child declared by
            // createModel.
            model.put("originalFileName", originalFilename);
            model.put("contentType", contentType);
            model.put("empty", empty);
            model.put("size", size);
            // The stream is stored unread; whoever uses the model reads and closes it.
            model.put("inputStream", inputStream);
            return model;
        }
    }
}
