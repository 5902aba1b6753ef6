// Stand-in for the step base of the maker's gloop library (not served): a step of a gloop service,
// with an optional label, key (the fork case it answers), comments and child steps; a step's
// definition is plain data so the service it belongs to can be saved.
package io.toro.gloop.service.step;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class GloopStep {
    private String label;
    private String key;
    private String comments;
    private final List<GloopStep> children = new ArrayList<>();

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public List<GloopStep> getChildren() {
        return children;
    }

    public void addChild(GloopStep step) {
        children.add(step);
    }

    /** The step's own settings, for its definition. */
    protected abstract Map<String, Object> settings();

    public Map<String, Object> definition() {
        Map<String, Object> definition = new LinkedHashMap<>();
        definition.put("step", getClass().getSimpleName());
        if (label != null) {
            definition.put("label", label);
        }
        if (key != null) {
            definition.put("key", key);
        }
        if (comments != null) {
            definition.put("comments", comments);
        }
        definition.putAll(settings());
        if (!children.isEmpty()) {
            List<Object> steps = new ArrayList<>();
            for (GloopStep child : children) {
                steps.add(child.definition());
            }
            definition.put("children", steps);
        }
        return definition;
    }
}
