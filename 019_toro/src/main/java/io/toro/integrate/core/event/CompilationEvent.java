/*
 * Records the outcome of compiling one file, with its error and warning messages, as an immutable
 * event made through a builder whose lists are copied at build time. The file is serialized as its
 * string form under "file". toBuilder lets a copy be made with changed fields while keeping the
 * original member and timestamp.
 */
package io.toro.integrate.core.event;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A source file was compiled, successfully or with errors.
 */
public final class CompilationEvent extends IntegrateEvent {

    public enum Event {
        SUCCESS, ERROR
    }

    private final Path file;
    @JsonProperty
    private final Event event;
    @JsonProperty
    private final List<String> errors;
    @JsonProperty
    private final List<String> warnings;

    private CompilationEvent(Builder builder) {
        super(builder);
        this.file = builder.file;
        this.event = builder.event;
        // Copies into new unmodifiable lists so that later changes to lists passed to the builder
        // do not reach the event; the builder's lists must not be null at this point.
        this.errors = Collections.unmodifiableList(new ArrayList<>(builder.errors));
        this.warnings = Collections.unmodifiableList(new ArrayList<>(builder.warnings));
    }

    /**
     * Shortcut with empty error and warning lists and no member; the timestamp becomes the current
     * time because the builder's timestamp stays 0.
     */
    public static CompilationEvent create(Path file, Event event) {
        return new Builder().file(file).event(event).build();
    }

    public Path file() {
        return file;
    }

    /**
     * Serialized in place of the Path field, which has no JsonProperty; a null file yields null.
     */
    @JsonProperty("file")
    String fileName() {
        return file == null ? null : file.toString();
    }

    public Event event() {
        return event;
    }

    public List<String> errors() {
        return errors;
    }

    public List<String> warnings() {
        return warnings;
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    public static final class Builder extends IntegrateEvent.Builder<Builder> {
        private Path file;
        private Event event;
        private List<String> errors = new ArrayList<>();
        private List<String> warnings = new ArrayList<>();

        private Builder() {
        }

        /**
         * Keeps the source's timestamp, so a rebuilt event is not restamped; the lists taken over
         * are unmodifiable, and build copies them again.
         */
        private Builder(CompilationEvent source) {
            super(source);
            this.file = source.file;
            this.event = source.event;
            this.errors = source.errors;
            this.warnings = source.warnings;
        }

        public Builder file(Path file) {
            this.file = file;
            return this;
        }

        public Builder event(Event event) {
            this.event = event;
            return this;
        }

        public Builder errors(List<String> errors) {
            this.errors = errors;
            return this;
        }

        public Builder warnings(List<String> warnings) {
            this.warnings = warnings;
            return this;
        }

        @Override
        public CompilationEvent build() {
            return new CompilationEvent(this);
        }
    }
}
