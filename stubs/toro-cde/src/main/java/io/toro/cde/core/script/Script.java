// Stand-in for io.toro.cde.core.script.Script of the maker's cde console library (not served): a
// console script with its files.
package io.toro.cde.core.script;

import io.toro.cde.core.CdeModel;

public class Script extends CdeModel {
    public static final String TYPE = "script";

    public Script() {
        setType(TYPE);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Script script = new Script();

        public Builder id(String id) {
            script.setId(id);
            return this;
        }

        public Builder name(String name) {
            script.setName(name);
            return this;
        }

        public Builder meta(Meta meta) {
            script.setMeta(meta);
            return this;
        }

        public Builder file(String name, File file) {
            script.getFiles().put(name, file);
            return this;
        }

        public Script build() {
            return script;
        }
    }
}
