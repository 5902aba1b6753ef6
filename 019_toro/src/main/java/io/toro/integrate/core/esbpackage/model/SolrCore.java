package io.toro.integrate.core.esbpackage.model;

/**
 * A Solr core a package declares ({@code solr/<name>} in the package); started with it when enabled.
 */
public class SolrCore {

    private String name;
    private Boolean enabled = Boolean.TRUE;

    public SolrCore() {
    }

    public SolrCore(String name, Boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled == null || enabled;
    }
}
