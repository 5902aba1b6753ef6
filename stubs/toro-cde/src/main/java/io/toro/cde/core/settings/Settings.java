// Stand-in for io.toro.cde.core.settings.Settings of the maker's cde console library (not
// served): the settings the console's web client reads: the web socket path and named entries.
package io.toro.cde.core.settings;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Settings {
    private final String websocketBasePath;
    private final Map<String, Object> entries;

    private Settings(Builder builder) {
        this.websocketBasePath = builder.websocketBasePath;
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(builder.entries));
    }

    @JsonProperty
    public String getWebsocketBasePath() {
        return websocketBasePath;
    }

    @JsonAnyGetter
    public Map<String, Object> getEntries() {
        return entries;
    }

    public Object get(String key) {
        return entries.get(key);
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.websocketBasePath = websocketBasePath;
        builder.entries.putAll(entries);
        return builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String websocketBasePath;
        private final Map<String, Object> entries = new LinkedHashMap<>();

        public Builder websocketBasePath(String websocketBasePath) {
            this.websocketBasePath = websocketBasePath;
            return this;
        }

        public Builder entry(String key, Object value) {
            entries.put(key, value);
            return this;
        }

        public Settings build() {
            return new Settings(this);
        }
    }
}
