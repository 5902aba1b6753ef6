// Stand-in for io.toro.gloop.develop.model.GloopServiceGroup of the maker's gloop library (not
// served): a class whose public static methods are offered as gloop services.
package io.toro.gloop.develop.model;

import io.toro.gloop.ui.view.tree.GloopTreeNodeObject;

public class GloopServiceGroup extends GloopTreeNodeObject {
    private final String serviceGroupClassName;

    public GloopServiceGroup(String name, String serviceGroupClassName) {
        super(name);
        this.serviceGroupClassName = serviceGroupClassName;
    }

    public String getServiceGroupClassName() {
        return serviceGroupClassName;
    }
}
