/*
 * A thin layer over ESBSolrServer that starts and stops a package's Solr cores, and passes client
 * lookup, mode and shutdown straight through. start and stop turn the server's checked
 * ToroException into an unchecked ToroRuntimeException whose message names the core and the
 * package.
 */
package io.toro.integrate.core.solr.service;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.exception.ToroRuntimeException;
import io.toro.integrate.core.solr.ESBSolrServer;

import java.util.Optional;

import org.apache.solr.client.solrj.SolrClient;

/**
 * Starts and stops the Solr cores of packages on the configured Solr server (embedded, remote or
 * cloud).
 */
public class SolrService {

    private final ESBSolrServer solrServer;

    public SolrService(ESBSolrServer solrServer) {
        this.solrServer = solrServer;
    }

    public void start(ESBPackage esbPackage, String coreName) {
        try {
            solrServer.startCore(esbPackage, coreName);
        } catch (ToroException e) {
            // The caught exception is kept as the cause, so its detail survives under the core and
            // package names.
            throw new ToroRuntimeException(String.format("Unable to start solr core [%s] of Integrate Package [%s]", coreName, esbPackage.getName()), e);
        }
    }

    public void stop(ESBPackage esbPackage, String coreName) {
        try {
            solrServer.stopCore(esbPackage, coreName);
        } catch (ToroException e) {
            throw new ToroRuntimeException(String.format("Unable to stop solr core [%s] of Integrate Package [%s]", coreName, esbPackage.getName()), e);
        }
    }

    /**
     * The lookup is by package name and core name; whether the result is empty is decided by the
     * server.
     */
    public Optional<SolrClient> getSolrClient(String packageName, String coreName) {
        return solrServer.getSolrServer(packageName, coreName);
    }

    public String getMode() {
        return solrServer.getMode();
    }

    public void destroy() {
        solrServer.destroy();
    }
}
