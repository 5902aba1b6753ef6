/*
 * Wraps ConfigurationImpl in a two-step fluent form: option(name) passes the chosen option name to
 * the implementation and returns a step whose exists, get, set and unset act on it, while describe
 * forwards directly.
 */
package com.datastax.bdp.graph.api.schema;

import com.datastax.bdp.graph.api.model.config.GraphConfig;

public class Configuration {
    private final com.datastax.bdp.graph.api.schema.ConfigurationImpl impl;

    public Configuration(GraphConfig configuration) {
        impl = new com.datastax.bdp.graph.api.schema.ConfigurationImpl(configuration);
    }

    public Configuration(com.datastax.bdp.graph.api.schema.ConfigurationImpl impl) {
        this.impl = impl;
    }

    public final class Configuration__0
    {


        public boolean exists() {
            return impl.exists();
        }

        public Object get() {
            return impl.get();
        }

        public void set(Object value) {
            impl.set(value);
        }

        public void unset() {
            impl.unset();
        }

    }

    /**
     * Created on the first option call and reused; it holds no state of its own, so every returned
     * step reads and writes whatever option impl recorded last.
     */
    private Configuration__0 step0 = null;

    private Configuration__0 getStep0()
    {
        if(step0 == null)
        {
            step0 = new Configuration__0();
        }
        return step0;
    }
    public Configuration__0 option(String configuration_option) {
        impl.option(configuration_option);
        return getStep0();
    }

    public String describe() {
        return impl.describe();
    }

}
