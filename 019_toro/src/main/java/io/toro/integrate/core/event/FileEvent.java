/*
 * Reports one action applied to a list of files, made through a builder that copies the list at
 * build time so the event's list cannot change afterwards.
 */
package io.toro.integrate.core.event;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.toro.integrate.core.fs.FileInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Files of a package were added, modified or deleted.
 */
public final class FileEvent extends IntegrateEvent {

    public enum Action {
        ADDED, MODIFIED, DELETED
    }

    @JsonProperty
    private final Action action;
    @JsonProperty
    private final List<FileInfo> files;

    private FileEvent(Builder builder) {
        super(builder);
        this.action = builder.action;
        // The copy is wrapped unmodifiable, so files() can hand it out directly without letting
        // callers alter it.
        this.files = Collections.unmodifiableList(new ArrayList<>(builder.files));
    }

    public static Builder builder() {
        return new Builder();
    }

    public Action action() {
        return action;
    }

    public List<FileInfo> files() {
        return files;
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    public static final class Builder extends IntegrateEvent.Builder<Builder> {
        private Action action;
        private List<FileInfo> files = new ArrayList<>();

        private Builder() {
        }

        /**
         * Copies the files into a new mutable list so the builder can be edited without touching
         * the source event; the source's member and timestamp are kept.
         */
        private Builder(FileEvent event) {
            super(event);
            this.action = event.action;
            this.files = new ArrayList<>(event.files);
        }

        public Builder action(Action action) {
            this.action = action;
            return this;
        }

        public Builder files(List<FileInfo> files) {
            // Null is turned into an empty list so build never copies null; a non-null list is
            // kept by reference until build copies it.
            this.files = files == null ? new ArrayList<>() : files;
            return this;
        }

        @Override
        public FileEvent build() {
            return new FileEvent(this);
        }
    }
}
