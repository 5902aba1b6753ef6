// Stand-in for io.toro.gloop.service.step.map.MapStep of the maker's gloop library (not served): a
// group of map lines and set steps run together, with variables it declares.
package io.toro.gloop.service.step.map;

import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.service.step.GloopStep;
import io.toro.gloop.object.GloopObjectUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MapStep extends GloopStep {
    private final List<GloopObject> declaredVariables = new ArrayList<>();

    public MapStep() {
    }

    /** The map lines and set steps. */
    public List<GloopStep> getLines() {
        return getChildren();
    }

    public void setLines(List<? extends GloopStep> lines) {
        getChildren().clear();
        getChildren().addAll(lines);
    }

    public List<GloopObject> getDeclaredVariables() {
        return declaredVariables;
    }

    public void addDeclaredVariable(GloopObject variable) {
        declaredVariables.add(variable);
    }

    /** The variables this step declares. */
    public List<GloopObject> declare() {
        return declaredVariables;
    }

    public void add(GloopStep line) {
        addChild(line);
    }

    public void setLines(GloopStep... lines) {
        setLines(java.util.Arrays.asList(lines));
    }

    @Override
    protected Map<String, Object> settings() {
        Map<String, Object> settings = new LinkedHashMap<>();
        if (!declaredVariables.isEmpty()) {
            List<Object> declared = new ArrayList<>();
            for (GloopObject variable : declaredVariables) {
                declared.add(GloopObjectUtils.definition(variable));
            }
            settings.put("declare", declared);
        }
        return settings;
    }
}
