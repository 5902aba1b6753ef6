/*
 * Connects to a SolrCloud cluster through its ZooKeeper address and keeps one client per started
 * collection. startCore checks the license's solrType, builds a CloudSolrClient (with an SSL
 * context when a keystore is configured), pings the collection and only then stores the client
 * under the prefixed key. getSolrServer, stopCore and destroy read, close and remove entries in
 * that same map. setSolrUrl must be called before startCore, since the value it stores is the
 * ZooKeeper host used for every new client.
 */
package io.toro.integrate.core.solr.impl;

import com.google.common.base.Strings;
import com.toro.licensing.License;
import com.toro.licensing.LicenseManager;
import com.toro.licensing.exception.InvalidLicenseException;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.core.util.PropertiesManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.solr.client.solrj.SolrClient;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.impl.CloudSolrClient;
import org.apache.solr.client.solrj.request.QueryRequest;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrException;
import org.apache.solr.common.util.URLUtil;

public class CloudSolrServer extends AbstractSolrServer {
	protected final ESBLogger logger = new ESBLogger(getClass());
	private String solrUrl;
	/**
	 * Clients keyed by getKey(package, core); it holds only clients whose ping succeeded.
	 */
	private Map<String, SolrClient> solrServers = new HashMap<>();
	/**
	 * Read once when the class loads; SSL is used only when both the keystore path and the
	 * password are non-empty.
	 */
	private static final String keystoredir = PropertiesManager.getProperty("solr.ssl.keystoreFile", null);
	private static final String passwordString = PropertiesManager.getProperty("solr.ssl.keystorePass", null);

	@Override
	public String getMode() {
		return "cloud";
	}

	public String getSolrUrl() {
		return solrUrl;
	}

	public void setSolrUrl(String solrUrl) {
		this.solrUrl = URLUtil.removeScheme(solrUrl);
	}

	@Override
	public void startCore(ESBPackage esbPackage, String coreName) throws ToroException {
		String localSolrString = "";
		License toroLicense;
		// A license that fails validation still supplies its properties, so the solrType check
		// applies to it too; with no license at all the check is skipped.
		try {
			toroLicense = LicenseManager.getInstance().getLicense();
		} catch (InvalidLicenseException ex) {
			toroLicense = ex.getLicense();
		}
		if (toroLicense != null) {
			localSolrString = toroLicense.getProperties().getProperty("solrType");
		}
		// Any solrType other than "local" or "remote", including a missing one, lets the core
		// start.
		if ("local".equals(localSolrString)) {
			throw new ToroException("Can not start core, only embedded solr instances are allowed");
		}
		if ("remote".equals(localSolrString)) {
			throw new ToroException("Can not start core, only standalone solr instances are allowed");
		}
		logger.infoIfEnabled("Starting core: " + esbPackage.getName() + "/" + coreName);
		String key = getKey(esbPackage.getName(), coreName);
		CloudSolrClient client = null;
		CloseableHttpClient httpClient = null;
		// Set only after a successful ping; the finally block uses it to close clients that were
		// built but never stored.
		boolean started = false;
		try {
			// use an SSL-enabled http client when a keystore is configured
			if (!Strings.isNullOrEmpty(keystoredir) && !Strings.isNullOrEmpty(passwordString)) {
				KeyStore keystore = KeyStore.getInstance("JKS");
				InputStream readStream = new FileInputStream(keystoredir);
				char[] secret = passwordString.toCharArray();
				try {
					keystore.load(readStream, secret);
				} catch (NoSuchAlgorithmException | CertificateException e) {
					throw new ToroException(e);
				} finally {
					readStream.close();
				}
				SolrSSLSocketFactory sslFactory = null;
				try {
					sslFactory = new SolrSSLSocketFactory(keystore);
				} catch (KeyManagementException | UnrecoverableKeyException | NoSuchAlgorithmException e) {
					throw new ToroException(e);
				}
				sslFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
				// The Solr client is built on this http client, so both are closed together if
				// startup fails.
				httpClient = HttpClients.custom().setSSLContext(sslFactory.sslContext).build();
				client = new CloudSolrClient.Builder().withZkHost(getSolrUrl()).withHttpClient(httpClient).build();
			} else {
				client = new CloudSolrClient.Builder().withZkHost(getSolrUrl()).build();
			}
			String solrUser = PropertiesManager.getProperty("solr.user", "");
			String solrPassword = PropertiesManager.getProperty("solr.password", "");
			QueryRequest request = new QueryRequest();
			request.setPath("/admin/ping");
			request.setBasicAuthCredentials(solrUser, solrPassword);
			// The collection name sent to Solr is the prefixed key, not the bare core name; a
			// status other than 0 counts as failure.
			QueryResponse response = request.process(client, key);
			int status = response.getStatus();
			if (status != 0) {
				throw new ToroException("Ping request to collection " + key
						+ " indicates it is in bad state. Status: " + status);
			}
			started = true;
		} catch (SolrException | SolrServerException | IOException | KeyStoreException ex) {
			throw new ToroException(ex);
		} finally {
			if (!started) {
				if (client != null) {
					try {
						client.close();
					} catch (IOException e) {
					}
				}
				if (httpClient != null) {
					try {
						httpClient.close();
					} catch (IOException e) {
					}
				}
			}
		}
		// Reached only when started is true, since every failure path above throws.
		solrServers.put(key, client);
		logger.infoIfEnabled("Starting core: " + esbPackage.getName() + "/" + coreName + " completed");
	}

	@Override
	public void stopCore(ESBPackage esbPackage, String coreName) throws ToroException {
		logger.infoIfEnabled("Stopping core: " + esbPackage.getName() + "/" + coreName);
		// The entry is removed before closing, so a failed close still leaves the core
		// unregistered.
		SolrClient s = solrServers.remove(getKey(esbPackage.getName(), coreName));
		if (s != null) {
			try {
				s.close();
			} catch (IOException ex) {
				throw new ToroException(ex);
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
		// Close errors are ignored so that one failing client does not keep the rest open.
		for (SolrClient s : solrServers.values()) {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
		solrServers.clear();
	}

}
