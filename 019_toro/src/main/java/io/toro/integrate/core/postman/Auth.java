/*
 * Describes a Postman auth block as an immutable value built through a Builder. Jackson writes
 * `type` as a normal property. It writes the settings list as an extra property whose key is the
 * type's own value, giving for example
 * `{"type":"basic","basic":[{"key":"username","value":"u","type":"string"}]}`.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * How a Postman request authenticates: a type ("basic", "bearer", "oauth2", ...) and its
 * key-value settings, written under the type's name.
 */
public final class Auth {

    @JsonProperty
    private final String type;

    private final List<Map<String, String>> settings;

    private Auth(Builder builder) {
        this.type = builder.type;
        // Copied and wrapped, so settings added to the builder after build do not reach this Auth.
        this.settings = Collections.unmodifiableList(new ArrayList<>(builder.settings));
    }

    public static Builder builder() {
        return new Builder();
    }

    public String type() {
        return type;
    }

    /**
     * Jackson writes each entry of this map as a top-level property, so the settings appear under
     * the type name instead of a fixed key.
     */
    @JsonAnyGetter
    Map<String, Object> settingsByType() {
        return Collections.singletonMap(type, settings);
    }

    public static final class Builder {
        private String type;
        private final List<Map<String, String>> settings = new ArrayList<>();

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder setting(String key, String value) {
            // A LinkedHashMap keeps the output order key, value, type; every setting is marked as
            // a string.
            Map<String, String> setting = new LinkedHashMap<>();
            setting.put("key", key);
            setting.put("value", value);
            setting.put("type", "string");
            settings.add(setting);
            return this;
        }

        public Auth build() {
            return new Auth(this);
        }
    }
}
