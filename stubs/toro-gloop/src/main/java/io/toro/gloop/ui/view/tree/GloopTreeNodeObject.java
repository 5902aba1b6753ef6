// Stand-in for io.toro.gloop.ui.view.tree.GloopTreeNodeObject of the maker's gloop library (not
// served): a node of the IDE's service tree: a name, its source line and children.
package io.toro.gloop.ui.view.tree;

import java.util.ArrayList;
import java.util.List;

public class GloopTreeNodeObject {
    private final String name;
    private int lineNumber = -1;
    private final List<GloopTreeNodeObject> children = new ArrayList<>();

    public GloopTreeNodeObject(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }

    public List<GloopTreeNodeObject> getChildren() {
        return children;
    }
}
