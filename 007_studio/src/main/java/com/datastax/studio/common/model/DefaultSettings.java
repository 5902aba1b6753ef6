/*
 * Holds default settings per graph as a Jackson-bound tree. A map from string keys leads to
 * GraphSettings, and each GraphSettings holds a list of LabelSetting key/value pairs and a
 * string-to-string icon mapping. Each constructor is a @JsonCreator, so deserialization fills the
 * final fields through it. References are stored as passed, so a missing property stays null.
 */
package com.datastax.studio.common.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

public class DefaultSettings {
    @JsonProperty("graphSettings")
    public final Map<String, GraphSettings> graphSettings;

    @JsonCreator
    public DefaultSettings(@JsonProperty("graphSettings") Map<String, GraphSettings> graphSettings) {
        this.graphSettings = graphSettings;
    }

    /**
     * Its labelSettings list and iconMapping map are serialized under their own field names.
     */
    public static class GraphSettings {
        @JsonProperty
        public final List<LabelSetting> labelSettings;
        @JsonProperty
        public final Map<String, String> iconMapping;

        @JsonCreator
        public GraphSettings(@JsonProperty("labelSettings") List<LabelSetting> labelSettings,
                @JsonProperty("iconMapping") Map<String, String> iconMapping) {
            this.labelSettings = labelSettings;
            this.iconMapping = iconMapping;
        }

        @Override
        public String toString() {
            // Nested lists and maps render through their own toString, so LabelSetting entries
            // show inline.
            return "GraphSettings{" + "labelSettings=" + labelSettings + ", iconMapping=" + iconMapping + '}';
        }
    }


    public static class LabelSetting {
        @JsonProperty
        public final String key;
        @JsonProperty
        public final String value;

        @JsonCreator
        public LabelSetting(@JsonProperty("key") String key, @JsonProperty("value") String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            // Key and value are wrapped in single quotes, and null prints as 'null'.
            return "LabelSetting{" + "key='" + key + '\'' + ", value='" + value + '\'' + '}';
        }
    }

    @Override
    public String toString() {
        return "DefaultSettings{" + "graphSettings=" + graphSettings + '}';
    }
}
