/*
 * An immutable piece of a search match, made of a number, the text, and start and end positions,
 * which Jackson writes from the annotated fields. TextSearchResult.Entry uses one Marker for the
 * matched token and a list of them for the lines around it. Values are set through the Builder,
 * and any left unset are 0 or null.
 */
package io.toro.integrate.core.search.code;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A piece of a search match: its line or column number, its text, and where it starts and ends.
 */
public final class Marker {

    @JsonProperty
    private final long number;
    @JsonProperty
    private final String content;
    @JsonProperty
    private final long start;
    @JsonProperty
    private final long end;

    /**
     * Nothing checks that start is at most end or that the length of content fits between them.
     */
    private Marker(Builder builder) {
        this.number = builder.number;
        this.content = builder.content;
        this.start = builder.start;
        this.end = builder.end;
    }

    public static Builder builder() {
        return new Builder();
    }

    public long number() {
        return number;
    }

    public String content() {
        return content;
    }

    public long start() {
        return start;
    }

    public long end() {
        return end;
    }

    /**
     * Each setter overwrites its value and returns this builder, so fields may be set in any order
     * before build().
     */
    public static final class Builder {
        private long number;
        private String content;
        private long start;
        private long end;

        public Builder number(long number) {
            this.number = number;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder start(long start) {
            this.start = start;
            return this;
        }

        public Builder end(long end) {
            this.end = end;
            return this;
        }

        public Marker build() {
            return new Marker(this);
        }
    }
}
