/*
 * Converts default settings in both directions between the serialized V1 form and the current
 * model by rebuilding the per-graph map. Each graph's label settings are copied key and value into
 * new objects, and its icon mapping is carried across. A null input gives null, and null entries
 * inside are filled differently in each direction.
 */
package com.datastax.studio.common.serialization;

import com.datastax.studio.common.model.DefaultSettings;
import com.datastax.studio.common.serialization.model.V1DefaultSettings;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Maps between the V1DefaultSettings and the DefaultSettings types.
 */
public class V1DefaultSettingsMapper {

    public DefaultSettings toCurrent(final V1DefaultSettings _defaultSettings) {
        if(_defaultSettings == null) {
            return null;
        }
        // A LinkedHashMap keeps graphs in the order the source map iterates them.
        Map<String, DefaultSettings.GraphSettings> graphSettings = new LinkedHashMap<>();
        if (_defaultSettings.graphSettings != null) {
            _defaultSettings.graphSettings.forEach((_graphName, _graphSettings) -> {
                // These defaults hold when the graph entry or its parts are null, so the current
                // model never gets a null label list or icon map.
                List<DefaultSettings.LabelSetting> labelSettings = new LinkedList<>();
                Map<String, String> iconMapping = new HashMap<>();
                if (_graphSettings != null) {
                    if (_graphSettings.labelSettings != null) {
                        _graphSettings.labelSettings.forEach(_labelSetting -> {
                            DefaultSettings.LabelSetting labelSetting = new DefaultSettings.LabelSetting(
                                _labelSetting.key,
                                _labelSetting.value
                            );
                            labelSettings.add(labelSetting);
                        });
                    }
                    if (_graphSettings.iconMapping != null) {
                        // The serialized map object itself is passed on rather than a new map
                        // built from it.
                        iconMapping = _graphSettings.iconMapping;
                    }
                }
                // A graph name with a null value still gets an entry, holding an empty list and an
                // empty map.
                graphSettings.put(_graphName, new DefaultSettings.GraphSettings(labelSettings, iconMapping));
            });
        }
        return new DefaultSettings(graphSettings);
    }

    public V1DefaultSettings toSerialized(DefaultSettings defaultSettings) {
        if(defaultSettings == null) {
            return null;
        }
        // This keeps the source iteration order, like toCurrent.
        Map<String, V1DefaultSettings.GraphSettings> _graphSettingsMap = new LinkedHashMap<>();
        if(defaultSettings.graphSettings != null) {
            defaultSettings.graphSettings.forEach((graphName, graphSettings) -> {
                List<V1DefaultSettings.LabelSetting> _labelSettings = new LinkedList<>();
                if(graphSettings != null && graphSettings.labelSettings != null) {
                    graphSettings.labelSettings.forEach(labelSetting -> {
                        V1DefaultSettings.LabelSetting _labelSetting = new V1DefaultSettings.LabelSetting();
                        _labelSetting.key = labelSetting.key;
                        _labelSetting.value = labelSetting.value;
                        _labelSettings.add(_labelSetting);
                    });
                }
                V1DefaultSettings.GraphSettings _graphSettings = new V1DefaultSettings.GraphSettings();
                _graphSettings.labelSettings = _labelSettings;
                // A null graph entry is written with an empty label list and a null icon mapping.
                // Reading that back through toCurrent gives an empty list and an empty map.
                _graphSettings.iconMapping = graphSettings != null ? graphSettings.iconMapping : null;
                _graphSettingsMap.put(graphName, _graphSettings);
            });
        }
        V1DefaultSettings _defaultSettings = new V1DefaultSettings();
        _defaultSettings.graphSettings = _graphSettingsMap;
        return _defaultSettings;
    }
}
