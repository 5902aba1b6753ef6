// Stand-in for io.toro.gloop.object.builder.GloopModelBuilder of the maker's gloop library (not
// served): builds a model from its properties (or property builders).
package io.toro.gloop.object.builder;

import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;

import java.util.Collection;
import java.util.List;

public class GloopModelBuilder extends GloopObjectBuilder<GloopModelBuilder, GloopModel> {
    private GloopModelBuilder(String name) {
        super(new GloopModel(name));
    }

    public static GloopModelBuilder New(String name) {
        return new GloopModelBuilder(name);
    }

    public static GloopModelBuilder New(String name, GloopObject... properties) {
        return new GloopModelBuilder(name).properties(properties);
    }

    public GloopModelBuilder reference(String reference) {
        object.setReference(reference);
        return this;
    }

    public GloopModelBuilder allowExtraProperties(boolean allow) {
        object.setAllowExtraProperties(allow);
        return this;
    }

    public GloopModelBuilder description(String description) {
        object.setDescription(description);
        return this;
    }

    public GloopModelBuilder property(GloopObject property) {
        object.addChild(property);
        return this;
    }

    public GloopModelBuilder property(GloopObjectBuilder<?, ?> property) {
        return property(property.build());
    }

    public GloopModelBuilder properties(GloopObject... properties) {
        for (GloopObject property : properties) {
            object.addChild(property);
        }
        return this;
    }

    public GloopModelBuilder properties(Collection<? extends GloopObject> properties) {
        object.addChildren(properties);
        return this;
    }

    public GloopModelBuilder properties(GloopObjectBuilder<?, ?>... properties) {
        for (GloopObjectBuilder<?, ?> property : properties) {
            object.addChild(property.build());
        }
        return this;
    }

    public List<GloopObject> getGloopProperties() {
        return object.getGloopProperties();
    }
}
