package com.datastax.bdp.graph.api.model.config;

import java.util.Map;

/**
 * The options set on one graph, by option name.
 */
public interface GraphConfig {

    Map<String, Object> options();

    void set(String option, Object value);

    void unset(String option);
}
