package io.toro.integrate.core.event;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An event of the server (file, compilation, package, endpoint), sent to the listeners and to the
 * web IDE. It names its kind and the marketplace member who caused it, if known.
 */
public abstract class IntegrateEvent {

    @JsonProperty
    private final Object member;

    @JsonProperty
    private final long timestamp;

    protected IntegrateEvent(Builder<?> builder) {
        this.member = builder.member;
        this.timestamp = builder.timestamp == 0 ? System.currentTimeMillis() : builder.timestamp;
    }

    @JsonProperty("type")
    public String type() {
        return getClass().getSimpleName();
    }

    public Object member() {
        return member;
    }

    public long timestamp() {
        return timestamp;
    }

    public abstract static class Builder<B extends Builder<B>> {
        private Object member;
        private long timestamp;

        protected Builder() {
        }

        protected Builder(IntegrateEvent event) {
            this.member = event.member;
            this.timestamp = event.timestamp;
        }

        @SuppressWarnings("unchecked")
        public B member(Object member) {
            this.member = member;
            return (B) this;
        }

        public abstract IntegrateEvent build();
    }
}
