/*
 * Connects to a standalone Solr server over HTTP and keeps one client per started core, keyed by
 * the prefixed name. startCore pings the core before storing its client; stopCore and destroy
 * close and remove clients, ignoring close errors.
 */
package io.toro.integrate.core.solr.impl;

import io.toro.integrate.aspect.annotation.ToroInterceptor;
import io.toro.integrate.aspect.interceptor.license.impl.LicenseSolrInterceptor;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.util.ESBLogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.apache.solr.client.solrj.SolrClient;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.impl.HttpSolrClient;
import org.apache.solr.client.solrj.request.QueryRequest;
import org.apache.solr.common.SolrException;

public class RemoteSolrServer extends AbstractSolrServer {
	protected final ESBLogger logger = new ESBLogger(getClass());
	private String solrUrl;
	private Map<String, SolrClient> solrServers = new HashMap<>();

	@Override
	public String getMode() {
		return "remote";
	}

	public String getSolrUrl() {
		return solrUrl;
	}

	public void setSolrUrl(String solrUrl) {
		if (!solrUrl.endsWith("/")) {
			this.solrUrl = solrUrl + "/";
		} else {
			this.solrUrl = solrUrl;
		}
	}

	@ToroInterceptor(interceptor = LicenseSolrInterceptor.SolrStartLicenseInterceptor.class)
	@Override
	public void startCore(ESBPackage esbPackage, String coreName) throws ToroException {
		logger.infoIfEnabled("Starting core: " + esbPackage.getName() + "/" + coreName);
		String key = getKey(esbPackage.getName(), coreName);
		// Every core gets its own client on the base URL; the core is chosen per request by the
		// prefixed key.
		SolrClient s = new HttpSolrClient(getSolrUrl());
		try {
			QueryRequest request = new QueryRequest();
			request.setPath("/admin/ping");
			// Any IO, server or Solr error closes the new client and is rethrown as ToroException,
			// so nothing is stored.
			request.process(s, key);

		} catch (IOException | SolrServerException | SolrException ex) {
			try {
				s.close();
			} catch (IOException e) {
			}
			throw new ToroException(ex);
		}
		// A client already stored under this key is replaced by the new one.
		solrServers.put(key, s);
		logger.infoIfEnabled("Starting core: " + esbPackage.getName() + "/" + coreName + " completed");
	}

	@Override
	public void stopCore(ESBPackage esbPackage, String coreName) throws ToroException {
		logger.infoIfEnabled("Stopping core: " + esbPackage.getName() + "/" + coreName);
		// Unknown keys are ignored, so stopping a core twice only logs.
		SolrClient s = solrServers.remove(getKey(esbPackage.getName(), coreName));
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
		logger.infoIfEnabled("Stopping core: " + esbPackage.getName() + "/" + coreName + " completed");
	}

	@Override
	public Optional<SolrClient> getSolrServer(String packageName, String coreName) {
		return Optional.ofNullable(solrServers.get(getKey(packageName, coreName)));
	}

	@Override
	public void destroy() {
		// Closes every stored client and empties the map, so getSolrServer returns empty for all
		// cores afterwards.
		for (SolrClient s : solrServers.values()) {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
		solrServers.clear();
	}

}
