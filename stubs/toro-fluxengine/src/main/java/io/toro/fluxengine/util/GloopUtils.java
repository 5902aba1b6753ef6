// Stand-in for io.toro.fluxengine.util.GloopUtils of the maker's flux engine (not served): copying
// gloop properties between models.
package io.toro.fluxengine.util;

import io.toro.gloop.object.GloopObjectUtils;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;

public final class GloopUtils {
    private GloopUtils() {
    }

    /** Puts the property (a copy) into the model, replacing one of the same name. */
    public static void put(GloopModel model, GloopObject property) {
        model.addChild(GloopObjectUtils.copyOf(property));
    }

    /** Copies into {@code target} the values of the properties of {@code source} that target already has. */
    public static void setExistingValue(GloopObject target, GloopObject source) {
        if (target instanceof GloopModel && source instanceof GloopModel && !target.isArray() && !source.isArray()) {
            GloopModel to = (GloopModel) target;
            GloopModel from = (GloopModel) source;
            for (GloopObject property : from.getGloopProperties()) {
                GloopObject existing = to.getProperty(property.getName());
                if (existing != null) {
                    setExistingValue(existing, property);
                }
            }
        } else {
            target.setValue(source.getValue());
        }
    }
}
