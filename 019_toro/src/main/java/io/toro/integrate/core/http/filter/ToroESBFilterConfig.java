/*
 * Supplies a filter's name, servlet context and init parameters from values fixed at construction,
 * answering parameter lookups from the given map.
 */
package io.toro.integrate.core.http.filter;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;

import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;

/**
 * The configuration of a package's HTTP filter endpoint: its name and the endpoint properties as
 * init parameters.
 */
public class ToroESBFilterConfig implements FilterConfig {

    private final String filterName;
    private final ServletContext servletContext;
    private final Map<String, String> parameters;

    public ToroESBFilterConfig(String filterName, ServletContext servletContext, Map<String, String> parameters) {
        this.filterName = filterName;
        this.servletContext = servletContext;
        // The map is kept, not copied, so later changes to it show in the lookups below.
        this.parameters = parameters;
    }

    @Override
    public String getFilterName() {
        return filterName;
    }

    @Override
    public ServletContext getServletContext() {
        return servletContext;
    }

    @Override
    public String getInitParameter(String name) {
        // A name missing from the map gives null.
        return parameters.get(name);
    }

    @Override
    public Enumeration<String> getInitParameterNames() {
        // The enumeration walks the map's own key set.
        return Collections.enumeration(parameters.keySet());
    }
}
