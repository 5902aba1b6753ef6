/*
 * Protostuff data model for version 1 serialized default settings: a string-keyed,
 * insertion-ordered map of GraphSettings, each with an ordered list of key/value LabelSetting
 * pairs and a string-to-string icon mapping.
 */
package com.datastax.studio.common.serialization.model;

import io.protostuff.Tag;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Object model to represent V1 serialized DefaultSettings using protostuff.
 */
public class V1DefaultSettings
{
    @Tag(1)
    public Map<String, GraphSettings> graphSettings = new LinkedHashMap<>();

    public static class GraphSettings
    {
        @Tag(1)
        public List<LabelSetting> labelSettings = new LinkedList<>();
        @Tag(2)
        public Map<String, String> iconMapping = new LinkedHashMap<>();
    }

    public static class LabelSetting
    {
        @Tag(1)
        public String key;
        @Tag(2)
        public String value;
    }
}
