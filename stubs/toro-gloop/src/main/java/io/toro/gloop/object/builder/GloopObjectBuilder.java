// Stand-in for the property builders of the maker's gloop library (not served): the settings all
// property builders share.
package io.toro.gloop.object.builder;

import io.toro.gloop.object.property.GloopObject;

public abstract class GloopObjectBuilder<B extends GloopObjectBuilder<B, T>, T extends GloopObject> {
    protected final T object;

    protected GloopObjectBuilder(T object) {
        this.object = object;
    }

    @SuppressWarnings("unchecked")
    protected B self() {
        return (B) this;
    }

    public B array(boolean array) {
        object.setArray(array);
        return self();
    }

    public B comments(String comments) {
        object.setComments(comments);
        return self();
    }

    public B alias(String alias) {
        object.setAlias(alias);
        return self();
    }

    public B required(boolean required) {
        object.setRequired(required);
        return self();
    }

    public B allowNull(boolean allowNull) {
        object.setAllowNull(allowNull);
        return self();
    }

    public B defaultValue(Object defaultValue) {
        object.setDefaultValue(defaultValue);
        return self();
    }

    public T build() {
        return object;
    }
}
