package io.toro.integrate.core.solr;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;

import java.util.Optional;

import org.apache.solr.client.solrj.SolrClient;

/**
 * This interface defines generic access to solr server
 */
public interface ESBSolrServer {
	String getMode();

	void startCore(ESBPackage esbPackage, String name) throws ToroException;

	void stopCore(ESBPackage esbPackage, String name) throws ToroException;

	/**
	 * Returns empty when nothing is registered under the package and core name, such as before
	 * startCore or after stopCore.
	 */
	Optional<SolrClient> getSolrServer(String packageName, String coreName);

	/**
	 * This releases all connections and does other cleanup
	 */
	void destroy();
}
