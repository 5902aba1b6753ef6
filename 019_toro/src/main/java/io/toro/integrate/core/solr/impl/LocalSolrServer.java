/*
 * Runs Solr embedded in the process, with one CoreContainer per package and one client per started
 * core. startCore creates the package's container on first use from the package's solr directory,
 * then wraps the core whose descriptor name equals the prefixed key in an embedded client.
 * stopCore unloads that core and shuts the container down once nothing in it is open or
 * registered. Cores are discovered through the inner locator, which fills in default data
 * directories and load settings.
 */
package io.toro.integrate.core.solr.impl;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.core.util.ESBUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

import org.apache.solr.client.solrj.SolrClient;
import org.apache.solr.client.solrj.embedded.ESBEmbeddedSolrServer;
import org.apache.solr.core.CoreContainer;
import org.apache.solr.core.CoreDescriptor;
import org.apache.solr.core.CorePropertiesLocator;
import org.apache.solr.core.NodeConfig;
import org.apache.solr.core.SolrCore;
import org.apache.solr.core.SolrResourceLoader;
import org.apache.solr.core.SolrXmlConfig;

/**
 * embedded SolrServer
 */
public class LocalSolrServer extends AbstractSolrServer {
	protected final ESBLogger logger = new ESBLogger(getClass());
	/**
	 * One container per package, created lazily in startCore and removed when stopCore finds it
	 * idle, or in destroy.
	 */
	private Map<ESBPackage, CoreContainer> containerMap = new HashMap<>();
	/**
	 * Embedded clients keyed by getKey(package, core); each one shares its package's container.
	 */
	private Map<String, SolrClient> solrServerMap = new HashMap<>();

	public void init() throws ToroException {
	}

	@Override
	public String getMode() {
		return "embedded";
	}

	@Override
	public void startCore(ESBPackage esbPackage, String coreName) throws ToroException {
		String key = getKey(esbPackage.getName(), coreName);
		logger.infoIfEnabled("Starting core: " + esbPackage.getName() + "/" + coreName);
		CoreContainer cc = containerMap.get(esbPackage);
		if (cc == null) {
			// Creates the solr directory if it is missing so the resource loader and core
			// discovery have a root to work from.
			File dir = Paths.get(esbPackage.getHome() + "solr/").toFile();
			if (!dir.exists()) {
				dir.mkdirs();
			}
			SolrResourceLoader resourceLoader = new SolrResourceLoader(Paths.get(esbPackage.getHome() + "solr/"));
			NodeConfig nodeConfig;
			// A solr.xml in that directory configures the node; without one, a default config with
			// no shared lib directory is used.
			if (new File(esbPackage.getHome() + "solr/solr.xml").exists()) {
				nodeConfig = SolrXmlConfig.fromSolrHome(resourceLoader, resourceLoader.getInstancePath());
			} else {
				nodeConfig = new NodeConfig.NodeConfigBuilder(null, resourceLoader).setSharedLibDirectory(null).build();
			}
			cc = new CoreContainer(nodeConfig, new Properties(), new ESBCorePropertiesLocator(nodeConfig.getCoreRootDirectory()));
			// Loading discovers core.properties files but, with loadOnStartup defaulting to false,
			// does not open those cores yet.
			cc.load();
			containerMap.put(esbPackage, cc);
		}
		// The core's name in its properties must be the prefixed key, e.g. "dev_crm_orders", not
		// the bare core name, or startCore throws.
		CoreDescriptor cd = cc.getCoreDescriptor(getKey(esbPackage.getName(), coreName));
		if (cd != null) {
			ESBEmbeddedSolrServer solrServer = new ESBEmbeddedSolrServer(cc, getKey(esbPackage.getName(), coreName));
			solrServerMap.put(key, solrServer);
			logger.infoIfEnabled("Starting core: " + esbPackage.getName() + "/" + coreName + " completed");
		} else {
			throw new ToroException("No core with name " + coreName + " in package " + esbPackage.getName() + " exists");
		}

	}

	@Override
	public void stopCore(ESBPackage esbPackage, String coreName) throws ToroException {
		CoreContainer cc = containerMap.get(esbPackage);
		logger.infoIfEnabled("Stopping core: " + esbPackage.getName() + "/" + coreName);
		// Does nothing but log when the package has no container or the core is not loaded.
		if (cc != null && cc.isLoaded(getKey(esbPackage.getName(), coreName))) {
			// getCore takes a reference, which close releases before unload.
			SolrCore sc = cc.getCore(getKey(esbPackage.getName(), coreName));
			if (sc != null) {
				sc.close();
				cc.unload(getKey(esbPackage.getName(), coreName));
			}
			if (!sc.isClosed()) {
				logger.warn("Did not close core " + esbPackage.getName() + "/" + coreName + " after 5 attempts");
			}
			solrServerMap.remove(getKey(esbPackage.getName(), coreName));
			// shut the container down once none of its cores is open anymore
			boolean stillRunning = false;
			// The container stays up while any of its cores is open or any client still registered
			// maps to one of its descriptors.
			for (SolrCore solrCore : cc.getCores()) {
				if (!solrCore.isClosed()) {
					stillRunning = true;
					break;
				}
			}
			for (String registeredKey : solrServerMap.keySet()) {
				if (cc.getCoreDescriptor(registeredKey) != null) {
					stillRunning = true;
					break;
				}
			}
			if (!stillRunning) {
				// Removing and shutting down together means the next startCore for this package
				// builds a fresh container.
				containerMap.remove(esbPackage).shutdown();
			}
		}
		logger.infoIfEnabled("Stopping core: " + esbPackage.getName() + "/" + coreName + " completed");
	}

	@Override
	public Optional<SolrClient> getSolrServer(String packageName, String coreName) {
		return Optional.ofNullable(solrServerMap.get(getKey(packageName, coreName)));
	}

	@Override
	public void destroy() {
		// Clients are closed before their containers shut down; close errors are ignored.
		for (String coreName : solrServerMap.keySet()) {
			logger.infoIfEnabled("Stopping search server " + coreName);
			try {
				solrServerMap.get(coreName).close();
			} catch (IOException e) {
			}
			logger.infoIfEnabled("Stopping search server " + coreName + " completed");
		}
		solrServerMap.clear();
		for (ESBPackage esbPackage : containerMap.keySet()) {
			logger.infoIfEnabled("Stopping core container for package " + esbPackage.getName());
			containerMap.get(esbPackage).shutdown();
			logger.infoIfEnabled("Stopping core container for package " + esbPackage.getName() + " completed");
		}
		containerMap.clear();
	}

	class ESBCorePropertiesLocator extends CorePropertiesLocator {
		public ESBCorePropertiesLocator(Path coreDiscoveryRoot) {
			super(coreDiscoveryRoot);
		}

		@Override
		protected CoreDescriptor buildCoreDescriptor(Path propertiesFile,
													 CoreContainer cc) {
			Path instanceDir = propertiesFile.getParent();
			Properties coreProperties = new Properties();
			try (InputStream is = Files.newInputStream(propertiesFile)) {
				coreProperties.load(new InputStreamReader(is, StandardCharsets.UTF_8));
				String name = createName(coreProperties, instanceDir);
				// Without an explicit dataDir, index data goes under data/solr/<name>/ in the ESB
				// home rather than inside the package.
				if (!coreProperties.containsKey(CoreDescriptor.CORE_DATADIR)) {
					String dataDir = ESBUtils.getHome("data/solr/" + name + "/");
					coreProperties.setProperty(CoreDescriptor.CORE_DATADIR, dataDir);
				}
				// Defaults to false so the container does not open the core when it loads.
				if (!coreProperties.containsKey(CoreDescriptor.CORE_LOADONSTARTUP)) {
					coreProperties.setProperty(CoreDescriptor.CORE_LOADONSTARTUP, "false");
				}
				return new CoreDescriptor(cc, name, instanceDir, (Map) coreProperties);
			} catch (IOException e) {
				// An unreadable file yields null instead of failing discovery.
				LocalSolrServer.this.logger.error("Couldn't load core descriptor from {}:{}", propertiesFile, e.toString());
				return null;
			}
		}

		/**
		 * Does nothing, so unloading a core leaves its files on disk.
		 */
		@Override
		public void delete(CoreContainer cc, CoreDescriptor... coreDescriptors) {
		}
	}
}
